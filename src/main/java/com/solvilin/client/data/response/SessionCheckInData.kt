package com.solvilin.client.data.response

import java.io.Serializable

/** The booking handed to the slide check-in screen. */
data class SessionCheckInData(
    val sessionName: String,
    val instructorName: String,
    val bookingID: String,
    val siteName: String?,
    val roomName: String,
    val sessionTime: String,
    val digitalSessionTime: String,
    val duration: String
) : Serializable
