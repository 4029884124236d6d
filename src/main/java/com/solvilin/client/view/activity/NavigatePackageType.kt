package com.solvilin.client.view.activity

/** The screen a package purchase was started from; its ordinal is stored in parentBuyPackage. */
enum class NavigatePackageType {
    Home, More, PushNotification, Digital
}
