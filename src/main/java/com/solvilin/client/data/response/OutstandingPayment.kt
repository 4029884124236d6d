/*
 * A payment still owed, by description; Serializable so it fits a Bundle.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class OutstandingPayment(val paymentDescription: String) : Serializable
