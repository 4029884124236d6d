package com.solvilin.client.view.fragment.cms

/** Where the video library was opened from. */
enum class CMSFrom(val value: String) {
    Home("home"),
    Deeplink("deeplink"),
    Digital("digital")
}
