package com.solvilin.client.view.activity

/** How a booking is paid, as the club server names it. */
enum class PaymentModeType(val value: String) {
    FreeSession("freeSession"),
    JoinPayLater("joinPayLater"),
    ValidCredits("validCredits")
}
