package com.solvilin.client.data.response

/** A package the site sells, as the package banners' links name it. */
data class BuyPackagesInfo(
    val name: String?,
    val packageID: String?
)
