package com.solvilin.client.view.fragment

/** The content service's banner types: a headline, or a body banner of the given ratio. */
enum class BannerType(val value: String) {
    BannerHeadline("BannerHeadline"),
    Banner21("Banner21"),
    Banner31("Banner31"),
    Banner41("Banner41"),
    BannerSmall11("BannerSmall11")
}
