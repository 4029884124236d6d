package com.solvilin.client.view.fragment

/** What a contactless check-in scan is for. */
enum class CheckInType(val value: String) {
    SessionCheckin("sessionCheckin"),
    GeneralCheckin("generalCheckin")
}
