package com.solvilin.client.data.response

import java.io.Serializable

/** The agreement text of a package. */
data class PackageAgreementInfo(val agreementContent: String)

/** The stored signature of an agreement. */
data class SignatureInfo(val signatureID: String?)

/** A package credit that a session is paid with. */
data class ValidCredit(val packageSubscriptionID: String)

/** How a bought package renews; handed on to the payment screen. */
data class AutoRenewInfo(val autoRenew: Boolean?, val renewDate: String?) : Serializable
