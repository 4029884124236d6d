package com.solvilin.client.data.network

/**
 * Books a session or accepts an invite (checkoutID is the session or the invite's booking), paid
 * as paymentMode says: free, join-pay-later, or with the credits of packageSubscriptionID.
 */
data class BookingRequest(
    val clientID: String,
    val paymentType: String,
    val checkoutID: String,
    val paymentMode: String,
    val sessionDate: String,
    val siteID: String,
    val packageSubscriptionID: String?,
    val spotID: String,
    val spotName: String
)
