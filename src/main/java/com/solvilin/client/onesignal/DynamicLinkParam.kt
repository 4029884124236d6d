/*
 * Holds the key strings under which push payloads and dynamic links carry their parameters.
 * MyNotificationExtenderService reads PUSH_TYPE from a push's additional data. Keys must match
 * exactly, case included.
 */
package com.solvilin.client.onesignal

object DynamicLinkParam {
    const val SESSION_ID      = "sessionID"
    const val SESSION_NAME    = "sessionName"
    const val SESSION_DATE    = "sessionDate"
    const val SESSION_TIME    = "sessionTime"
    const val OPEN_URL        = "openURL"
    /**
     * The value under this key is stored with each received notification and is empty when absent.
     */
    const val PUSH_TYPE       = "pushType"
    const val PUSH_TITLE      = "pushTitle"
    const val PUSH_NOTIFICATION       = "pushNotification"
    const val ARTICLE_ID      = "articleID"
    const val ARTICLE_NAME    = "articleName"
    const val CATEGORY_ID     = "categoryID"
    const val CATEGORY_NAME   = "categoryName"
    const val PACKAGE_ID      = "packageID"
    const val PACKAGE_NAME    = "packageName"
    const val INVITE_LOCATION = "inviteLocation"
    /**
     * Unlike its neighbours, this value is all lowercase, so a lookup with "invitedBy" would not
     * find it.
     */
    const val INVITED_BY      = "invitedby"
    const val SITE_ID         = "siteID"
    const val MOSO            = "moso"
    const val REFERRAL_ID     = "referralId"
    const val REFERRAL_BIZ_ID = "referralBizId"
    const val INVITE_SITE_COUNTRY_NAME = "inviteSiteCountryName"
    const val INVITE_SITE_NAME         = "inviteSiteName"

    const val TAGS                     = "tags"

    const val PUSH_DATA                = "pushData"

    // Member ID
    const val MEMBER_ID                = "memberID"
}
