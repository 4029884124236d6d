package com.solvilin.client.view.activity

/** What a payment is for: sent to the payment screen as the ordinal, to the server as the value. */
enum class PaymentType(val value: String) {
    Packages("package"), Sessions("session"), Invites("invite"), RetryPayment("retryPayment")
}
