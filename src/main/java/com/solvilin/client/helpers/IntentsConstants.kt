/*
 * Collects shared keys and codes as compile-time constants: most are string keys and a few are
 * integer codes. Because const values are inlined where they are used, a sender and a receiver
 * that name the same constant agree on the key. Changing a value takes effect only in code
 * compiled against the new value. Keys are matched as exact, case-sensitive strings, so their
 * spelling and capitals matter.
 */
package com.solvilin.client.helpers

object IntentsConstants {
    const val MORE = "more"
    const val SIGN_UP = "signUp"
    const val PAYMENT_TYPE = "paymentType"
    const val HOME = "home"
    /**
     * Integer codes 2001, 2002 and 3001 mixed in among the string keys; they are compared as
     * numbers, not text.
     */
    const val SITE_CHANGE = 2001
    const val FILTERS_CONSTANTS  = 2002
    const val EDIT_CARD = 3001

    const val SCREEN_TYPE = "screenType"
    const val GIFT_CARD_VALUE = "giftCardValue"
    const val PLAYER_URL = "playerUrl"
    const val JOIN_DATE = "joinDate"
    const val RELOAD_SCREEN = "reload_screen"
    const val EVOLT_RESULT_LIST = "evoltResultList"
    const val POLICY_SCREEN_TYPE = "policyScreenType"
    const val BARCODE = "barcode"
    const val CHECK_IN_TYPE = "checkInType"
    const val SESSION_ID = "sessionID"
    const val SESSION_TIME = "sessionTime"
    const val SESSION_NAME = "sessionName"
    const val SESSION_LOCATION_TYPE = "sessionLocationType"
    const val ANY_AVAILABLE_INSTRUCTOR = "anyAvailableInstructor"
    const val PACKAGE_ID = "packageID"
    const val PACKAGE_VALID_CREDIT = "packageValidCredit"
    const val TAG_ARRAY = "tagsArray"
    /**
     * Holds the same text, "siteID", as Constants.OS_SITE_ID, so both names address one key.
     */
    const val SITE_ID = "siteID"
    const val SITE_NAME = "siteName"
    const val VIDEO_SCREEN_TYPE = "videoScreenType"
    /**
     * The key text starts with a capital, "VideoList", and any lookup has to use exactly that
     * spelling.
     */
    const val MORE_VIDEO_LIST = "VideoList"
    const val INSTRUCTOR_SCREEN_TYPE = "instructorScreenType"
    const val INSTRUCTOR_OBJECT = "instructorObject"
    const val INSTRUCTOR_ID = "instructorID"
    const val SESSION_DATE = "sessionDate"
    const val SESSION_TYPE_ID = "sessionTypeID"
    const val SPOT_NAME = "spotName"
    const val SPOT_ID = "spotID"
    const val INSTRUCTOR_INFO_DATA = "instructorInfoData"
    const val INSTRUCTOR_LIST = "instructorList"
    const val BILLING_INFO = "billingInfo"
    const val CHECKOUT_ID = "checkoutID"
    const val PACKAGE_NAME = "packageName"
    const val CONTINUOUS_SESSION_SCHEDULE_DETAIL = "scheduleDetailContinueSession"
    const val CONTACT_LESS_CHECK_IN_STATUS = "checkInStatus"
    const val CONTACT_LESS_STATUS_COLOR = "checkInStatusColor"
    const val CHECKOUT_PRICE = "CheckoutPrice"
    const val STATS_LIFETIME = "StatsLifetime"
    const val OUTSTANDING_PAYMENT = "outstandingPayment"
    const val ADDRESS_TYPE = "addressType"
    const val MILESTONE_DATA = "MileStoneData"
    const val EDIT_PROFILE = "editProfile"
    const val SPOT_EVENT = "spotEvent"
    const val GIFT_CARD_TYPE_INFO = "giftCardInfo"
    const val GIFT_CARD_SCREEN_TYPE = "giftCardScreenType"
    const val GIFT_PARAMS = "giftParams"
    const val POLICY_ID = "policyID"
    const val POLICIES_LIST = "policiesList"
    const val PRIVATE_SESSION_TYPE_INFO = "privateSessionTypeInfo"
    const val SELECTED_SITE_COUNTRY = "selectedSiteCountry"
    const val SITE_LIST = "siteList"
    const val SELECTED_FILTERS = "selectedFilters"
    const val SELECT_ADDRESS_STRING = "selectAddressString"
    const val BUY_PACKAGE_SCREEN_TYPE = "buyPackageScreenType"
    const val USER_ADDRESS = "userAddress"
    const val STATE_SHORT_NAME = "stateShortName"
    const val CUSTOM_PROPERTY = "customProperty"
    const val COUNTRY_SHORT_NAME = "countryShortName"
    const val PACKAGE_SUBSCRIPTION_ID = "packageSubscriptionID"
    const val BANNER_LINK = "bannerLink"
    const val AGREEMENT_SIGNATURE = "agreementSignature"
    const val CITY = "city"
    const val SIGN_UP_POST_FIELDS = "signUpPostFields"
    /**
     * PUSH_TYPE and NEWS_PUSH_TYPE further down both equal "pushType", so a value stored under
     * either name is read back through the other.
     */
    const val PUSH_TYPE = "pushType"
    const val SESSION_SPOT_STATE = "SessionSpotState"
    const val SESSION_INVITES = "sessionInvites"
    const val SELECTED_DATE = "selectedDate"
    /**
     * The key is the bare word "title", not a banner-specific text, so it shares its spelling with
     * any other use of "title".
     */
    const val BANNER_TITLE = "title"
    const val PKG_AGREEMENT_TEXT = "pkgAgreementText"
    const val NEWS_CONTENT_VIEW_TYPE = "newsContentType"
    const val MORE_CAROUSEL_BANNERS_LIST_STRING = "moreCarouselBannersListString"
    const val MORE_BANNERS_LIST_STRING = "moreBannersListString"
    const val NEWS_FEED_OBJECT = "newsFeedObj"
    const val IS_FEEDBACK_SUBMITTED = "isFeedBackSubmitted"
    const val SELECT_GIFT_CARDS = "selectGiftCards"
    const val SELECT_VISIT_HISTORY = "selectVisitHistory"
    const val PKG_AUTO_RENEW_INFO = "pkgAutoRenewInfo"
    /**
     * An integer code equal to EDIT_CARD (3001); code that branches on the number treats both
     * names as one value.
     */
    const val PKG_AGREEMENT_ACCEPTED = 3001
    const val AGREEMENT_ID = "agreementID"
    const val PKG_SIGNATURE_ID = "packageSignatureID"
    const val NEWS_SUBCATEGORY_OBJECT = "subCategoryObj"
    const val NEWS_TITLE = "newsTitle"
    const val NEWS_PUSH_TYPE = "pushType"
    const val PENDING_AGREEMENT = "pendingAgreement"
    const val FAILED_PAYMENT = "failedPayment"
    const val SELECTED_PACKAGE = "selectedPackage"
    /**
     * An integer code, 2145, among the string keys.
     */
    const val MY_PACKAGE_REQUEST_CODE = 2145
    const val PKG_SCREEN_MODE = "pkgScreenMode"
    /**
     * Equals 1100, the same number as Constants.AUTO_COMPLETE_REQUEST_CODE_RESULT.
     */
    const val CMS_LIST_REQUEST_CODE = 1100
    const val SESSION_DETAIL_OBJECT = "sessionDetailObject"
    const val SESSION_CHECK_IN_DATA = "sessionCheckInData"
    const val CMS_CATEGORY_ID = "cmsCategoryId"
    const val CMS_ARTICLE_ID = "cmsArticleId"
    const val NEWS_SUBCATEGORY_ARTICLE_LIST = "subCategoryArticlesList"
    const val NEWS_CATEGORY_TITLE = "newsCategoryTitle"
    const val NEWS_CATEGORY_ARTICLE_LIST = "categoryArticlesList"
    const val NEWS_CONTENT_TYPE_ARRAY = "newsContentTypeArray"
    const val CMS_FROM_SCREEN = "fromScreen"
    const val CMS_ACTIVE_PACKAGE_NAME_LIST_STRING = "cmsActivePackageNamesListString"
    const val CMS_ARTICLE_NAME = "cmsArticleName"
    const val NEWS_ARTICLE_TAGS = "newsArticleTags"
    const val FRAGMENT_NAME = "fragmentName"
    /**
     * A key added here shares its stored value with any existing entry of the same text, as
     * PUSH_TYPE and NEWS_PUSH_TYPE already do.
     */
    const val SLOT_DURATION = "slotDuration"
}
