/*
 * Builds the More tab in code as a vertical LinearLayout inside a ScrollView. showBanners fills it
 * from the moreBanners and moreCarouselBanners lists held by the BottomMenuTabsActivity host. Each
 * single banner becomes a one-item group, so both kinds share one row layout and adapter. Rows are
 * built on create and rebuilt each time the fragment is shown again.
 */
package com.solvilin.client.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.databinding.LayoutHomeBannerSmallCarouselBinding
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.adapters.MoreBannerSmallCarouselRowAdapter

/**
 * The More tab: the content service's More banners, one row each, and its More banner carousels,
 * as the home tab handed them to the tabs (onSetMoreBannerList).
 */
class MoreFragment : Fragment() {

    private lateinit var rows: LinearLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        rows = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        showBanners()
        return ScrollView(inflater.context).apply { addView(rows) }
    }

    /**
     * A tab that is hidden and shown again gets no new onCreateView, so this call is what shows
     * banners the host has replaced since.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) showBanners()
    }

    private fun showBanners() {
        // The host must be a BottomMenuTabsActivity; this cast throws otherwise.
        val tabs = activity as BottomMenuTabsActivity
        // Cleared first, so repeated calls do not stack duplicate rows.
        rows.removeAllViews()
        (tabs.moreBanners.map { arrayListOf(it) } + tabs.moreCarouselBanners).forEach { banners ->
            val row = LayoutHomeBannerSmallCarouselBinding.inflate(layoutInflater, rows, true)
            // The first banner speaks for its group: its displayTitle and bannerType apply to the
            // whole row. Each group must hold at least one banner, because banners[0] is read.
            row.textViewCarouselGroupTitle.text = if (banners[0].displayTitle) banners[0].carouselGroupTitle else ""
            row.recyclerViewSmallCarousel.layoutManager = LinearLayoutManager(tabs, LinearLayoutManager.HORIZONTAL, false)
            row.recyclerViewSmallCarousel.adapter = MoreBannerSmallCarouselRowAdapter(tabs, banners, banners[0].bannerType)
        }
    }
}
