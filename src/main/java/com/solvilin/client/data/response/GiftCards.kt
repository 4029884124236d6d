package com.solvilin.client.data.response

/** A type of gift card a site sells. */
data class GiftCards(
    val giftCardID: String,
    val name: String
)
