package com.solvilin.client.data.response

/** An introductory package offered to a member without packages. */
data class IntroOffer(
    val packageName: String,
    val packageDescription: String,
    val packageID: String,
    val packagePrice: Double
)
