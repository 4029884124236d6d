package com.solvilin.client.data.response

/** The site's referral offer: the credits, as numeric text, of the invitee and of the member. */
data class ReferAFriendDataInfo(
    val receivingCredit: String,
    val referralCredit: String
)
