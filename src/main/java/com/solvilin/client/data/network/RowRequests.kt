package com.solvilin.client.data.network

/** Body of a contactless check-in: the scanned site and what the check-in is for (CheckInType). */
data class ContactLessCheckInRequest(val clientID: String, val siteID: String, val checkInType: String)

/** Body of a session rating. */
data class RateSessionRequest(val clientID: String, val sessionID: String, val siteID: String, val rating: Int, val feedback: String)

/** Body of a card payment: what is paid (PaymentType value) and its checkout. */
data class PaymentRequest(val clientID: String, val paymentType: String, val checkoutID: String, val siteID: String, val amount: Double)
