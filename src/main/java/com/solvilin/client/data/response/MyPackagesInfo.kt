package com.solvilin.client.data.response

/** A package or membership of the member. Dates and statuses are "" when not set. */
data class MyPackagesInfo(
    val packageSubscriptionID: String,
    val packageID: String,
    val siteID: String,
    val packageName: String?,
    val siteName: String?,
    val packageType: String,
    val packageStatus: String,
    val creditsRemaining: Int,
    val amount: Double,
    val nextBillingAmount: Double,
    val expirationDate: String,
    val nextBillingDate: String,
    val cancellationDate: String,
    val scheduledStatus: String,
    val suspensionEnd: String
)
