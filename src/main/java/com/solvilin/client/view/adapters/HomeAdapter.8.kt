/*
 * Supplies view holders for a home-screen RecyclerView made of several block types (intro offers,
 * body metrics, news, banner carousels, session invites) and sets up a quick-access row. Each
 * holder reads its child views from a view binding once, so later binding code reuses the same
 * references instead of looking them up again. initLayoutQuickAccess takes two flags from
 * siteDetailsInfo and picks which of the refer-a-friend and gift-card buttons are shown and
 * styled, then wires each one to open its activity.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.databinding.EvoltBannerBlockBinding
import com.solvilin.client.databinding.IntroofferPackagesBlockBinding
import com.solvilin.client.databinding.LayoutHomeBannerCarouselBinding
import com.solvilin.client.databinding.LayoutHomeBannerSmallCarouselBinding
import com.solvilin.client.databinding.NewsFeedBlockBinding
import com.solvilin.client.databinding.SessionInviteBlockBinding
import com.solvilin.client.extensions.buyGiftSetOutlinedButton
import com.solvilin.client.extensions.referFriendSetContainedButton
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.view.activity.BuyAGiftCardActivity
import com.solvilin.client.view.activity.ReferAFriendActivity

/**
 * The context must be an Activity, not just a Context, because the click handlers call
 * startActivity and overridePendingTransition on it.
 */
class HomeAdapter(val mContext: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object

    /**
     * Must be non-null before initLayoutQuickAccess runs; every branch there reads it with !! and
     * would throw NullPointerException otherwise.
     */
    private var siteDetailsInfo: SiteDetailsInfo? = null

    /**
     * The two flags give four cases, one per branch; e.g. referFriend=true, buyGiftCard=false
     * shows only the refer button and sets the gift button to GONE so it takes no space.
     */
    private fun initLayoutQuickAccess(quickAccessHolder: QuickAccessHolder, position: Int) {

        // compoundDrawableTintList needs API 23, so on older devices the gift card drawable keeps
        // its untinted look; Color.parseColor throws IllegalArgumentException if the primary color
        // string cannot be parsed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            quickAccessHolder.txvBuyGiftCard.compoundDrawableTintList =
                ColorStateList.valueOf(Color.parseColor(ColorHelper.getPrimaryColor()))
        }
        // When both are enabled, refer-a-friend gets the contained style and the gift card gets
        // the outlined style.
        if (siteDetailsInfo!!.referFriend && siteDetailsInfo!!.buyGiftCard) {
            quickAccessHolder.btnReferFriend.visibility = View.VISIBLE
            quickAccessHolder.btnBuyGiftCard.visibility = View.VISIBLE
            referFriendSetContainedButton(
                mContext,
                quickAccessHolder.btnReferFriend,
                quickAccessHolder.txvReferFriend
            )
            buyGiftSetOutlinedButton(
                mContext,
                quickAccessHolder.btnBuyGiftCard,
                quickAccessHolder.txvBuyGiftCard
            )
        } else if (siteDetailsInfo!!.referFriend && !siteDetailsInfo!!.buyGiftCard) {
            referFriendSetContainedButton(
                mContext,
                quickAccessHolder.btnReferFriend,
                quickAccessHolder.txvReferFriend
            )
            quickAccessHolder.btnReferFriend.visibility = View.VISIBLE
            quickAccessHolder.btnBuyGiftCard.visibility = View.GONE
        } else if (!siteDetailsInfo!!.referFriend && siteDetailsInfo!!.buyGiftCard) {
            // When only the gift card is enabled, it is passed to the same contained-style helper
            // used for the refer button, so the one visible button uses that style.
            referFriendSetContainedButton(
                mContext,
                quickAccessHolder.btnBuyGiftCard,
                quickAccessHolder.txvBuyGiftCard
            )
            quickAccessHolder.btnBuyGiftCard.visibility = View.VISIBLE
            quickAccessHolder.btnReferFriend.visibility = View.GONE
        } else {
            // GONE rather than INVISIBLE, so hidden buttons leave no empty space in the row.
            quickAccessHolder.btnBuyGiftCard.visibility = View.GONE
            quickAccessHolder.btnReferFriend.visibility = View.GONE
        }

        // Listeners are set in all four cases, even on hidden buttons. setOnClickListener replaces
        // any earlier listener, so binding a recycled holder again does not add a second one.
        quickAccessHolder.btnReferFriend.setOnClickListener {
            val intent = Intent(mContext, ReferAFriendActivity::class.java)
            mContext.startActivity(intent)
            // Called right after startActivity so the custom enter and exit animations apply to
            // this transition.
            mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }

        quickAccessHolder.btnBuyGiftCard.setOnClickListener {
            val intent = Intent(mContext, BuyAGiftCardActivity::class.java)
            mContext.startActivity(intent)
            mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

    /**
     * Holds two alternate layouts in one view type: a no-active-packages layout with its own
     * button, and an intro offer layout with title, price, description and button.
     */
    inner class IntroOfferPackagesHolder(itemView: IntroofferPackagesBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        //No Active Intro Offer- No Active Packages Layout
        val noActivePackagesLayout = itemView.noActivePackagesLayout
        val introOfferLayout = itemView.introOfferLayout

        val btnNoActPackages = itemView.btnNoActPackages

        //Intro Offer Layout
        val introOfferTitle = itemView.introOfferTitle
        val introOfferPrice = itemView.introOfferPrice
        val introOfferDescription = itemView.introOfferDescription
        val btnIntroOffer = itemView.btnIntroOffer
    }

    /**
     * Holds a block title and a see-all link, plus four metric rows, each with an amount text view
     * and its container layout.
     */
    inner class EvoltBannerHolder(itemView: EvoltBannerBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val blockTitle = itemView.blockTitle
        val seeAllResults = itemView.seeAllResults
        val tvWeightAmount = itemView.tvWeightAmount
        val tvBodyFatPercentAmount = itemView.tvBodyFatPercentAmount
        val tvLbmAmount = itemView.tvLbmAmount
        val tvVflAmount = itemView.tvVflAmount
        val weightLayout = itemView.weightLayout
        val bodyFatLayout = itemView.bodyFatLayout
        val lbmLayout = itemView.lbmLayout
        val vflLayout = itemView.vflLayout
    }

    inner class NewsFeedHolder(itemView: NewsFeedBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {

        // News Feed Layout
        val mainRelativeLayout = itemView.mainRelativeLayout
        val cardViewLayout = itemView.cardViewLayout
        val headlineCardView = itemView.cardView
        val newsTitle = itemView.newsTitle
        val newsTitleLayout = itemView.newsTitleLayout
        val newsCoverImage = itemView.newsCover
        val progressBar = itemView.progressBar
    }

    /**
     * Holds a group title and a nested RecyclerView, which needs its own adapter and layout
     * manager to show items.
     */
    inner class HomeBannerSmallCarouselHolder(itemView: LayoutHomeBannerSmallCarouselBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        var textViewCarouselGroupTitle: TextView = itemView.textViewCarouselGroupTitle
        var recyclerViewSmallCarousel: RecyclerView = itemView.recyclerViewSmallCarousel
    }

    inner class HomeBannerCarouselHolder(itemView: LayoutHomeBannerCarouselBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val viewPager = itemView.viewPager
    }

    /**
     * Being inner, this holder and the others keep a reference to the enclosing adapter.
     */
    inner class SessionInvitesHolder(itemView: SessionInviteBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val title = itemView.title
        val btnPayment = itemView.btnPayment
    }
}
