package com.solvilin.client.data.response

import java.io.Serializable

/** A package agreement the member has still to sign. */
data class PendingAgreement(
    val siteName: String,
    val packageName: String,
    val packageID: String,
    val packageSubscriptionID: String,
    val siteID: String
) : Serializable
