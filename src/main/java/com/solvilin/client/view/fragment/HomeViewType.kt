/*
 * Lists eighteen view types. Each constant's ordinal follows declaration order, so inserting or
 * reordering entries shifts every later ordinal.
 */
package com.solvilin.client.view.fragment

enum class HomeViewType {
    TYPE_FAILED_PAYMENT,
    TYPE_OUTSTANDING_PAYMENT,
    TYPE_SESSION_INVITE,
    TYPE_PACKAGE_ON_HOLD,
    TYPE_PENDING_AGREEMENT,
    TYPE_PACKAGES,
    TYPE_SESSIONS,
    TYPE_INSTRUCTORS,
    TYPE_RATING_SESSIONS,
    TYPE_HOME_BANNER,
    TYPE_HOME_BANNER_CAROUSEL,
    TYPE_HOME_BANNER_SMALL_CAROUSEL,
    TYPE_CONTENT_BANNER,
    TYPE_BODY_BANNER,
    TYPE_EVOLT_BANNER,
    TYPE_STATS,
    TYPE_MILESTONE,
    TYPE_QUICK_ACCESS
}
