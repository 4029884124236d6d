package com.solvilin.client.data.response

import java.io.Serializable

/** The agreement text of a package. */
data class PackageAgreementInfo(val agreementContent: String)

/** The stored signature of an agreement. */
data class SignatureInfo(val signatureID: String?)

/** How a bought package renews; handed on to the payment screen. */
data class AutoRenewInfo(val autoRenew: Boolean?, val renewDate: String?) : Serializable
