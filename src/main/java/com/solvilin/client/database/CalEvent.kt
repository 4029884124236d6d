package com.solvilin.client.database

/** A booked session that the app has written to the device calendar. */
data class CalEvent(
    val sessionDate: String,
    val startTime: String,
    val endTime: String,
    val timezone: String,
    val eventTitle: String
)
