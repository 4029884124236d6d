package com.solvilin.client.view.adapters

/** A booking's status as the server sends it. */
enum class SessionBookStatus(val value: String) {
    Booked("booked"),
    CheckedIn("checkedIn")
}
