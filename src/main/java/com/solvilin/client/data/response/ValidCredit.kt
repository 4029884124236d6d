package com.solvilin.client.data.response

/** A package of the member that can pay for a session. */
data class ValidCredit(
    val packageSubscriptionID: String,
    val packageName: String?,
    val creditsRemaining: Int?
)
