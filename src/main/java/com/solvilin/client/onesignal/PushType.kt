/*
 * Lists the screens a push can target, each with the string its payload carries.
 */
package com.solvilin.client.onesignal

/**
 * Match incoming strings against value, not name: names start uppercase while values start
 * lowercase, e.g. Sessions and "sessions".
 */
enum class PushType (val value: String) {
    Sessions("sessions"),
    Workshops("workshops"),
    Privates("privates"),
    SessionDetail("sessionDetail"),
    MyBooking("myBooking"),
    BuyPackage("buyPackage"),
    PackageDetail("packageDetail"),
    MyPackage("myPackage"),
    BillingHistory("billingHistory"),
    VisitHistory("visitHistory"),
    NewsHome("newsHome"),
    NewsDetail("newsDetail"),
    NewsCategoryDetail("newsCategoryDetail"),
    ReferFriend("referFriend"),
    Stats("stats"),
    More("more"),
    RedeemGiftCard("redeemGiftCard"),
    BillingInformation("billingInformation"),
    Help("help"),
    AboutUs("aboutUs"),
    ViewProfile("viewProfile"),
    EditProfile("editProfile"),
    Sites("sites"),
    BuyGiftCard("buyGiftCard"),
    ChangePassword("changePassword"),
}
