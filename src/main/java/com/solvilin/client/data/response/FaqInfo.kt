package com.solvilin.client.data.response

/** One question of the help screen. */
data class FaqInfo(
    val faqLabel: String?,
    val faqContent: String?
)
