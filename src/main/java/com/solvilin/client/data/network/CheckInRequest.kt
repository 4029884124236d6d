package com.solvilin.client.data.network

/** Body of a check-in. */
data class CheckInRequest(val bookingId: String, val clientId: String)
