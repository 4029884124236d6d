package com.solvilin.client.data.response

/**
 * The club server's home summary of a member at a site: what the home rows are built from.
 * packages is "activePackage", "introOffer" or "inactive"; sessions is "noBookings" or "upcoming".
 */
data class HomeInfo(
    val barcode: String = "",
    val joinDate: String = "",
    val packages: String = "",
    val sessions: String = "",
    val mosoStatus: String = "",
    val cmsActivePackages: List<ActivePackages> = arrayListOf(),
    val activePackages: List<ActivePackages> = arrayListOf(),
    val failedPayments: ArrayList<FailedPayment> = arrayListOf(),
    val pendingAgreement: ArrayList<PendingAgreement> = arrayListOf(),
    val outstandingPayments: ArrayList<OutstandingPayment> = arrayListOf(),
    val sessionInvite: ArrayList<SessionInvite> = arrayListOf(),
    val introOffer: List<IntroOffer> = arrayListOf(),
    var nextBooking: ArrayList<NextBooking> = arrayListOf(),
    val sessionFeedBackPending: Boolean = false,
    val statsLifetime: Int = 0,
    val statsLast30: Int = 0,
    val statsWeekly: Int = 0,
    val statsMoso: Int = 0
)
