package com.solvilin.client.data.response

/**
 * The member's last attended session, waiting for a rating. The digital* fields are filled on the
 * device, as for NextBooking.
 */
data class LastAttendanceFeedbackInfo(
    val timeZone: String = "",
    val sessionLocationType: String = "",
    val sessionDate: String = "",
    val startTime: String = "",
    val bookingStatus: String = "",
    val sessionName: String = "",
    val instructorName: String = "",
    val siteName: String = "",
    val sessionID: String = "",
    val siteID: String = "",
    val roomName: String = "",
    val sessionFeedback: String = "",
    var digitalSessionDate: String = "",
    var digitalStartTime: String = "",
    var digitalTimeZone: String = ""
)
