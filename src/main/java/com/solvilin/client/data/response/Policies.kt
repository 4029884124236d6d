package com.solvilin.client.data.response

/** A policy the member has to accept. */
data class Policies(
    val policyID: String?,
    val policyName: String?
)
