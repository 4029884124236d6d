package com.solvilin.client.data.network

/** Moves a booking to another spot of its room. */
data class UpdateResourceBookingRequest(
    val clientID: String,
    val bookingID: String,
    val spotID: String,
    val roomID: String
)
