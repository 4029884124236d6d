package com.solvilin.client.view.fragment

/** The explore list a link opens (stored in notificationType for the explore tab). */
enum class ExploreNotification(val value: String) {
    Sessions("sessions"),
    Workshops("workshops"),
    Privates("privates")
}
