/*
 * Serializable response model that groups the banner lists, milestone and instructor data, and
 * carousel rows shown on a home screen, plus one news image URL.
 */
package com.solvilin.client.data.response

import java.io.Serializable
import java.util.ArrayList

/**
 * Each carousel property holds one inner list per carousel row.
 */
data class HomeBannerData(var homeBanners: ArrayList<HomeBannerInfo>,
                          var bodyBanners: ArrayList<HomeBannerInfo>,
                          var moreBanners: ArrayList<MoreBannerInfo>,
                          var milestones: ArrayList<MilestonesInfo>,
                          var instructors: ArrayList<ArticleInstructorInfo>,
                          var homeCarouselBanner: ArrayList<ArrayList<HomeBannerInfo>>,
                          var moreCarouselBanner: ArrayList<ArrayList<MoreBannerInfo>>,
                          var newsImageUrl: String) : Serializable
