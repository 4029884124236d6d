package com.solvilin.client.data.response

/** The text of one policy. */
data class PolicyDetailsTextInfo(
    val policyName: String?,
    val lastUpdatedDate: String?,
    val policyContent: String?
)
