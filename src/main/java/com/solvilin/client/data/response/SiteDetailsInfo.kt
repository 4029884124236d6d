package com.solvilin.client.data.response

/** The settings of one club site. */
data class SiteDetailsInfo(
    val siteName: String?,
    val siteRegion: String?,
    val siteCountry: String?,
    val currencySymbol: String?,
    val currencyCode: String?,
    val timezone: String,
    val decimalFormat: String?,
    val dateFormat: String?,
    val currentTime: String,
    val minimumAge: Int,
    val digitalLocation: Boolean,
    val pendingProperties: Boolean,
    val exploreClasses: Boolean,
    val explorePrivates: Boolean,
    val exploreWorkshop: Boolean,
    val referFriend: Boolean,
    val buyGiftCard: Boolean,
    val buyPackage: Boolean,
    val redeemGiftCard: Boolean,
    val editProfile: Boolean
)
