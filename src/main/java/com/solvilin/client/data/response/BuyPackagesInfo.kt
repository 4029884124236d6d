package com.solvilin.client.data.response

/** A package on sale at a site, with the agreement its purchase signs. */
data class BuyPackagesInfo(
    val packageID: String,
    val name: String,
    val description: String,
    val price: Double,
    val tags: ArrayList<String>,
    val agreementText: String,
    val autoRenew: Boolean,
    val renewDate: String?
)
