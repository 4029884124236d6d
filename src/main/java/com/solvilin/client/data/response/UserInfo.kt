package com.solvilin.client.data.response

/** The member a login returns. */
data class UserInfo(
    val clientID: String?,
    val mosoID: String?,
    val firstName: String?,
    val lastName: String?,
    val email: String,
    val recentSiteID: String?,
    val profileImage: String?,
    val accessToken: String?,
    val pendingProperties: Boolean?,
    val helpEnabled: Boolean?,
    val passwordReset: Boolean?,
    val siteCount: Int?,
    val pendingPolicies: ArrayList<Policies>?
)
