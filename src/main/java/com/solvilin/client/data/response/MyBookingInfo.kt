package com.solvilin.client.data.response

/** A booking of the member's schedule; the digital* fields are in the device's zone. */
data class MyBookingInfo(
    val bookingID: String = "",
    val sessionID: String = "",
    val siteID: String = "",
    val sessionName: String = "",
    val instructor: String = "",
    val siteName: String = "",
    val roomName: String = "",
    val address: String = "",
    val sessionDate: String = "",
    val startTime: String = "",
    val endTime: String = "",
    val timezone: String = "",
    val zoomJoinURL: String = "",
    val bookingStatus: String = "",
    val digitalSessionDate: String = "",
    val digitalSessionTime: String = ""
)
