package com.solvilin.client.data.response

/** The club's sites: siteList for choosing, siteListRows as handed to the site picker. */
data class SitesListResponse(
    val siteList: ArrayList<SiteInfo>,
    val siteListRows: ArrayList<SiteInfo>
)

data class SiteInfo(
    val siteID: String,
    val siteName: String,
    val siteCountry: String
)
