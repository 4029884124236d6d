package com.solvilin.client.view.callbacks

import com.solvilin.client.data.response.MoreBannerInfo

/** Receives the More tab's banners and banner carousels found with the home banners. */
interface MoreBannerListListener {
    fun onSetMoreBannerList(moreBanners: ArrayList<MoreBannerInfo>, moreCarouselBanners: ArrayList<ArrayList<MoreBannerInfo>>)
}
