package com.solvilin.client.view.adapters

/** The kinds of package a member holds, as the club server names them. */
enum class PackageType(val value: String) {
    SessionPackage("sessionPackage"),
    Membership("membership")
}

/** A package's status, as the club server names it (the home summary uses the same words). */
enum class PackageStatusType(val value: String) {
    Active("Active"),
    OnHold("onHold"),
    Suspended("Suspended")
}
