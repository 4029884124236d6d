package com.solvilin.client.data.response

import java.io.Serializable

/** A visit of the member's history, as the rating screen takes it. */
data class VisitHistoryInfo(
    val sessionID: String,
    val bookingID: String,
    val siteID: String,
    val instructorID: String,
    val roomID: String,
    val sessionName: String,
    val sessionDate: String,
    val startTime: String,
    val digitalSessionDate: String,
    val digitalStartTime: String,
    val siteName: String,
    val instructorName: String,
    val roomName: String,
    val bookingStatus: String,
    val sessionFeedback: String
) : Serializable
