package com.solvilin.client.data.response

/** A booking the club server made. */
data class BookingInfo(
    val bookingID: String,
    val sessionID: String,
    val spotID: String?,
    val spotName: String?,
    val bookingStatus: String?
)
