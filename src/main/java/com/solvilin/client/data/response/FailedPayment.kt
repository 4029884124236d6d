package com.solvilin.client.data.response

import java.io.Serializable

/** A payment that failed; paymentDate in DateFormat2. */
data class FailedPayment(val paymentDate: String, val invoiceID: String, val siteID: String) : Serializable
