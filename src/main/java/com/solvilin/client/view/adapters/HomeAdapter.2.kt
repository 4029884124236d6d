/*
 * Fills a home screen list in which each row is a different kind of block, picked by an integer
 * that matches a HomeViewType ordinal. Two lists indexed by adapter position drive it:
 * homeViewList gives a row's type, and arrayofMultimap gives that row's data, stored under the
 * same ordinal. getItemViewType passes the stored type to RecyclerView, which hands the holder
 * back to onBindViewHolder; that method casts the holder and routes it to a per-type init method.
 * The Evolt block shows the first scan's figures and opens result and graph screens, passing the
 * whole scan list as JSON.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.response.EvoltScanInfo
import com.solvilin.client.databinding.FailedPaymentBlockBinding
import com.solvilin.client.databinding.InstructorBlockBinding
import com.solvilin.client.databinding.LayoutHomeBannerCarouselBinding
import com.solvilin.client.databinding.OutstandingPaymentBlockBinding
import com.solvilin.client.databinding.PackageOnholdBlockBinding
import com.solvilin.client.databinding.SessionInviteBlockBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.view.activity.BodyFatGraphActivity
import com.solvilin.client.view.activity.EvoltResultsActivity
import com.solvilin.client.view.activity.LbmGraphActivity
import com.solvilin.client.view.activity.VflGraphActivity
import com.solvilin.client.view.activity.WeightGraphActivity
import com.solvilin.client.view.fragment.HomeViewType
import com.solvilin.client.view.widgets.CustomTypefaceSpan
import com.solvilin.client.view.widgets.WrapContentViewPager

/**
 * Holds an Activity rather than a plain Context because it reads assets and resources, starts
 * activities and calls overridePendingTransition, which only Activity offers.
 */
class HomeAdapter(val mContext: Activity) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Entry i holds row i's payload under that row's view type ordinal, so init methods read
     * arrayofMultimap[position] and look up the ordinal. It must keep the same length and order as
     * homeViewList, or a row reads another row's data or goes out of bounds.
     */
    private var arrayofMultimap = arrayListOf<HashMap<Int, Any?>>()
    /**
     * Per-position view type ordinals; a null or unrecognised entry becomes type -1 in
     * getItemViewType.
     */
    private var homeViewList = arrayListOf<Int?>()

    /**
     * Each holder keeps the views it binds from its generated binding, so binding reads fields
     * instead of searching the view tree; as inner classes they keep a reference to the adapter.
     */
    inner class FailedPaymentHolder(itemView: FailedPaymentBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val title: TextView = itemView.title
        val btnPayment: Button = itemView.btnPayment
    }

    inner class OutstandingPaymentHolder(itemView: OutstandingPaymentBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val title: TextView = itemView.title
        val btnPayment: Button = itemView.btnPayment
    }

    inner class SessionInvitesHolder(itemView: SessionInviteBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val title: TextView = itemView.title
        val btnPayment: Button = itemView.btnPayment
    }

    inner class PackageOnHoldHolder(itemView: PackageOnholdBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val title: TextView = itemView.title
    }

    inner class HomeBannerCarouselHolder(itemView: LayoutHomeBannerCarouselBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val viewPager: WrapContentViewPager = itemView.viewPager
    }

    inner class InstructorViewHolder(itemView: InstructorBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val rvInstructorList: RecyclerView = itemView.rvInstructorList
    }

    /**
     * Returns the stored ordinal unchanged when it matches a listed HomeViewType value, and -1 for
     * anything else, including null. For example, a stored TYPE_STATS.ordinal comes back as the
     * same number, while an unlisted value yields -1, which no branch of onBindViewHolder handles,
     * so that row is left unbound.
     */
    override fun getItemViewType(position: Int): Int {
        return homeViewList[position].let {
            when (it) {
                HomeViewType.TYPE_FAILED_PAYMENT.ordinal -> HomeViewType.TYPE_FAILED_PAYMENT.ordinal
                HomeViewType.TYPE_OUTSTANDING_PAYMENT.ordinal -> HomeViewType.TYPE_OUTSTANDING_PAYMENT.ordinal
                HomeViewType.TYPE_SESSION_INVITE.ordinal -> HomeViewType.TYPE_SESSION_INVITE.ordinal
                HomeViewType.TYPE_PACKAGE_ON_HOLD.ordinal -> HomeViewType.TYPE_PACKAGE_ON_HOLD.ordinal
                HomeViewType.TYPE_PENDING_AGREEMENT.ordinal -> HomeViewType.TYPE_PENDING_AGREEMENT.ordinal
                HomeViewType.TYPE_HOME_BANNER.ordinal -> HomeViewType.TYPE_HOME_BANNER.ordinal
                HomeViewType.TYPE_HOME_BANNER_SMALL_CAROUSEL.ordinal -> HomeViewType.TYPE_HOME_BANNER_SMALL_CAROUSEL.ordinal
                HomeViewType.TYPE_HOME_BANNER_CAROUSEL.ordinal -> HomeViewType.TYPE_HOME_BANNER_CAROUSEL.ordinal
                HomeViewType.TYPE_PACKAGES.ordinal -> HomeViewType.TYPE_PACKAGES.ordinal
                HomeViewType.TYPE_SESSIONS.ordinal -> HomeViewType.TYPE_SESSIONS.ordinal
                HomeViewType.TYPE_INSTRUCTORS.ordinal -> HomeViewType.TYPE_INSTRUCTORS.ordinal
                HomeViewType.TYPE_RATING_SESSIONS.ordinal -> HomeViewType.TYPE_RATING_SESSIONS.ordinal
                HomeViewType.TYPE_CONTENT_BANNER.ordinal -> HomeViewType.TYPE_CONTENT_BANNER.ordinal
                HomeViewType.TYPE_BODY_BANNER.ordinal -> HomeViewType.TYPE_BODY_BANNER.ordinal
                HomeViewType.TYPE_EVOLT_BANNER.ordinal -> HomeViewType.TYPE_EVOLT_BANNER.ordinal
                HomeViewType.TYPE_STATS.ordinal -> HomeViewType.TYPE_STATS.ordinal
                HomeViewType.TYPE_MILESTONE.ordinal -> HomeViewType.TYPE_MILESTONE.ordinal
                HomeViewType.TYPE_QUICK_ACCESS.ordinal -> HomeViewType.TYPE_QUICK_ACCESS.ordinal
                else -> -1
            }
        }
    }

    /**
     * Uses holder.itemViewType rather than re-reading homeViewList, so each cast holds only if the
     * holder was created for that same type; a mismatched holder class throws ClassCastException.
     * The home, content and body banners share NewsFeedHolder but go to different init methods.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            HomeViewType.TYPE_FAILED_PAYMENT.ordinal -> {
                initLayoutFailedPayment(holder as FailedPaymentHolder, position)
            }
            HomeViewType.TYPE_OUTSTANDING_PAYMENT.ordinal -> {
                initLayoutOutstandingPayment(holder as OutstandingPaymentHolder, position)
            }
            HomeViewType.TYPE_SESSION_INVITE.ordinal -> {
                initLayoutSessionInvites(holder as SessionInvitesHolder, position)
            }
            HomeViewType.TYPE_PACKAGE_ON_HOLD.ordinal -> {
                initLayoutPackageOnHold(holder as PackageOnHoldHolder, position)
            }
            HomeViewType.TYPE_PENDING_AGREEMENT.ordinal -> {
                initLayoutPendingAgreement(holder as PendingAgreementHolder, position)
            }
            HomeViewType.TYPE_HOME_BANNER.ordinal -> {
                initLayoutHomeBanner(holder as NewsFeedHolder, position)
            }
            HomeViewType.TYPE_HOME_BANNER_SMALL_CAROUSEL.ordinal -> {
                initLayoutHomeBannerSmallCarousel(
                    holder as HomeBannerSmallCarouselHolder,
                    position
                )
            }
            HomeViewType.TYPE_HOME_BANNER_CAROUSEL.ordinal -> {
                initLayoutHomeBannerCarousel(holder as HomeBannerCarouselHolder, position)
            }
            HomeViewType.TYPE_PACKAGES.ordinal -> {
                initLayoutIntroOfferPackage(holder as IntroOfferPackagesHolder, position)
            }
            HomeViewType.TYPE_SESSIONS.ordinal -> {
                initLayoutUpcomingSession(holder as UpcomingSessionHolder, position)
            }
            HomeViewType.TYPE_INSTRUCTORS.ordinal -> {
                initLayoutInstructors(holder as InstructorViewHolder, position)
            }
            HomeViewType.TYPE_RATING_SESSIONS.ordinal -> {
                initLayoutRatingSession(holder as RatingSessionHolder, position)
            }
            HomeViewType.TYPE_CONTENT_BANNER.ordinal -> {
                initLayoutContentBanner(holder as NewsFeedHolder, position)
            }
            HomeViewType.TYPE_BODY_BANNER.ordinal -> {
                initLayoutBodyBanner(holder as NewsFeedHolder, position)
            }
            HomeViewType.TYPE_EVOLT_BANNER.ordinal -> {
                initLayoutEvoltBanner(holder as EvoltBannerHolder, position)
            }
            HomeViewType.TYPE_STATS.ordinal -> {
                initLayoutStats(holder as StatsHolder, position)
            }
            HomeViewType.TYPE_MILESTONE.ordinal -> {
                initLayoutMilestone(holder as MilestonesHolder, position)
            }
            HomeViewType.TYPE_QUICK_ACCESS.ordinal -> {
                initLayoutQuickAccess(holder as QuickAccessHolder, position)
            }
        }
    }

    /**
     * Binds the Evolt block from index 0 of the scan data, which is read for the title date and
     * all four figures, so the data must not be empty or the read throws
     * IndexOutOfBoundsException.
     */
    private fun initLayoutEvoltBanner(evoltHolder: EvoltBannerHolder, position: Int) {
        // Expects an EvoltScanInfo under TYPE_EVOLT_BANNER.ordinal; getValue throws
        // NoSuchElementException if the key is absent, and the cast throws ClassCastException if
        // another type is stored there.
        val mMultiMap = arrayofMultimap[position]
        val evoltList = (mMultiMap.getValue(HomeViewType.TYPE_EVOLT_BANNER.ordinal) as EvoltScanInfo).data
        // The date text comes from convertDate called with the DateFormat13 and DateFormat22
        // values, and it is appended straight after the label with no separator.
        val utcCreatedDayMonth =
            evoltList[0].utcCreated.convertDate(DateFormat.DateFormat13.value, DateFormat.DateFormat22.value)
        // Both typefaces are loaded from assets on every bind; createFromAsset throws if a font
        // file is missing.
        val face = Typeface.createFromAsset(mContext.assets, "fonts/averta_semibold.otf")
        val newFace = Typeface.createFromAsset(mContext.assets, "fonts/averta_regular.otf")
        val fontEvoltScanTitle = mContext.resources.getString(R.string.labelEvoltScan)
        val evoltScanTitle = "$fontEvoltScanTitle$utcCreatedDayMonth"
        val mNewTitle = SpannableString(evoltScanTitle)
        // Label in semibold, scan date in regular
        mNewTitle.setSpan(CustomTypefaceSpan("", face), 0, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        // The offsets are fixed numbers, not taken from the label's length: the first span covers
        // characters 0 to 9, this one runs from 11 to the end, and character 10 gets neither face.
        // If the label's length changes, the boundary between the two faces stays at these
        // positions. With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at a span's end joins that span.
        mNewTitle.setSpan(
            CustomTypefaceSpan("", newFace),
            11,
            mNewTitle.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        evoltHolder.blockTitle.text = mNewTitle
        // parseColor throws IllegalArgumentException if ColorHelper.secondaryColor is not a colour
        // string it accepts, such as #RRGGBB.
        evoltHolder.seeAllResults.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        // Each figure is shown through toString, so no unit or rounding is applied here.
        evoltHolder.tvWeightAmount.text = evoltList[0].weightResult.toString()
        evoltHolder.tvBodyFatPercentAmount.text = evoltList[0].bodyFatPercentage.toString()
        evoltHolder.tvLbmAmount.text = evoltList[0].leanBodyMassResult.toString()
        evoltHolder.tvVflAmount.text = evoltList[0].visceralFatLevel.toString()

        // Serialized once per bind and captured by all five click listeners, so every screen
        // opened from this block gets the same JSON of the whole list under the key
        // evoltResultList. The receiving activities must parse it back into a matching type.
        val evoltObject = Gson().toJson(evoltList)

        // overridePendingTransition is called right after startActivity so the activity_in and
        // activity_out animations apply to this launch; each listener below repeats the same
        // steps.
        evoltHolder.seeAllResults.setOnClickListener {
            val intent = Intent(mContext, EvoltResultsActivity::class.java)
            intent.putExtra("evoltResultList", evoltObject)
            mContext.startActivity(intent)
            mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
        // Each metric layout opens its own graph activity with the same extra; only the target
        // class differs.
        evoltHolder.weightLayout.setOnClickListener {
            val intent = Intent(mContext, WeightGraphActivity::class.java)
            intent.putExtra("evoltResultList", evoltObject)
            mContext.startActivity(intent)
            mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
        evoltHolder.bodyFatLayout.setOnClickListener {
            val intent = Intent(mContext, BodyFatGraphActivity::class.java)
            intent.putExtra("evoltResultList", evoltObject)
            mContext.startActivity(intent)
            mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
        evoltHolder.lbmLayout.setOnClickListener {
            val intent = Intent(mContext, LbmGraphActivity::class.java)
            intent.putExtra("evoltResultList", evoltObject)
            mContext.startActivity(intent)
            mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
        evoltHolder.vflLayout.setOnClickListener {
            val intent = Intent(mContext, VflGraphActivity::class.java)
            intent.putExtra("evoltResultList", evoltObject)
            mContext.startActivity(intent)
            mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

}
