package com.solvilin.client.data.response

/**
 * A booked session of the home summary. The digital* fields are filled on the device: the times
 * in the device's zone for a digital session in another zone, else the server's values.
 */
data class NextBooking(
    val timezone: String = "",
    val sessionLocationType: String = "",
    val sessionDate: String = "",
    val startTime: String = "",
    val endTime: String = "",
    val bookingStatus: String = "",
    val sessionName: String = "",
    val instructorName: String = "",
    val siteName: String = "",
    val roomName: String = "",
    val duration: String = "",
    val joinURL: String = "",
    val zoomJoinURL: String = "",
    val title: String = "",
    val spotName: String = "",
    val bookingID: String = "",
    val sessionID: String = "",
    val siteID: String = "",
    val digitalLocation: Boolean = false,
    val checkinStatus: Boolean = false,
    val paymentPending: Boolean = false,
    val spotID: Int = 0,
    val waitlistNumber: Int = 0,
    var digitalSessionDate: String = "",
    var digitalStartTime: String = "",
    var digitalEndTime: String = "",
    var digitalTimeZone: String = ""
)
