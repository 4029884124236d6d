package com.solvilin.client.data.network

/** Takes a wait-listed place, on the given spot, paid from the package ("" for the default). */
data class ConfirmWaitlistRequest(
    val clientID: String,
    val waitlistID: String,
    val packageSubscriptionID: String,
    val spotID: String,
    val spotName: String
)
