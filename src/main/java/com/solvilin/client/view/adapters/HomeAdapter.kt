/*
 * Drives the home screen list as a RecyclerView adapter that shows one block per position, such as
 * payment alerts, banners, carousels, the next session, stats and quick actions. For each
 * position, homeViewList gives the view type as a HomeViewType ordinal, and arrayofMultimap gives
 * a map whose entry under that same ordinal holds the block's data; several blocks read homeInfo
 * and siteDetailsInfo instead. onCreateViewHolder inflates a binding per type into an inner holder
 * class, and onBindViewHolder sends each holder to a matching initLayout method, which fills its
 * views and wires clicks that start activities, switch tabs, add a fragment or call the listeners
 * and view model. Carousel auto-scroll loops are kept in autoScrollStops and the next-session
 * countdown in countdownTimer, and onDetachedFromRecyclerView stops them all.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.ActivePackages
import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.data.response.EvoltScanInfo
import com.solvilin.client.data.response.HomeBannerInfo
import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.data.response.LastAttendanceFeedbackInfo
import com.solvilin.client.data.response.SessionCheckInData
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.data.response.VisitHistoryInfo
import com.solvilin.client.databinding.EvoltBannerBlockBinding
import com.solvilin.client.databinding.FailedPaymentBlockBinding
import com.solvilin.client.databinding.InstructorBlockBinding
import com.solvilin.client.databinding.IntroofferPackagesBlockBinding
import com.solvilin.client.databinding.LayoutHomeBannerCarouselBinding
import com.solvilin.client.databinding.LayoutHomeBannerSmallCarouselBinding
import com.solvilin.client.databinding.MilestoneBlockBinding
import com.solvilin.client.databinding.NewsFeedBlockBinding
import com.solvilin.client.databinding.OutstandingPaymentBlockBinding
import com.solvilin.client.databinding.PackageOnholdBlockBinding
import com.solvilin.client.databinding.PendingAgreementBlockBinding
import com.solvilin.client.databinding.QuickAccessBlockBinding
import com.solvilin.client.databinding.RatingSessionBlockBinding
import com.solvilin.client.databinding.SessionInviteBlockBinding
import com.solvilin.client.databinding.StatsBlockBinding
import com.solvilin.client.databinding.UpcomingSessionBlockBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.buyGiftSetOutlinedButton
import com.solvilin.client.extensions.calculateStartTimeDiff
import com.solvilin.client.extensions.calculateStartTimeDiffLiveSession
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.currentDate
import com.solvilin.client.extensions.getAcronyms
import com.solvilin.client.extensions.getAvertaSemiBoldFont
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.referFriendSetContainedButton
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.extensions.setRectangleContainedDrawable
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.setTextColorRes
import com.solvilin.client.extensions.tomorrowDate
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.onesignal.DeepLinkManager
import com.solvilin.client.view.activity.BannerDetailActivity
import com.solvilin.client.view.activity.BodyFatGraphActivity
import com.solvilin.client.view.activity.BuyAGiftCardActivity
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.activity.BuyPackageDetailActivity
import com.solvilin.client.view.activity.EvoltResultsActivity
import com.solvilin.client.view.activity.FailedPaymentsActivity
import com.solvilin.client.view.activity.LbmGraphActivity
import com.solvilin.client.view.activity.NavigatePackageType
import com.solvilin.client.view.activity.OutstandingPaymentActivity
import com.solvilin.client.view.activity.PackageAgreementMode
import com.solvilin.client.view.activity.PaymentActivity
import com.solvilin.client.view.activity.PaymentType
import com.solvilin.client.view.activity.PendingAgreementsActivity
import com.solvilin.client.view.activity.PkgAgreementActivity
import com.solvilin.client.view.activity.RateSessionActivity
import com.solvilin.client.view.activity.ReferAFriendActivity
import com.solvilin.client.view.activity.SessionDetailActivity
import com.solvilin.client.view.activity.SessionInvitesActivity
import com.solvilin.client.view.activity.SlideCheckInActivity
import com.solvilin.client.view.activity.StatsActivity
import com.solvilin.client.view.activity.VflGraphActivity
import com.solvilin.client.view.activity.VisitHistoryActivity
import com.solvilin.client.view.activity.WeightGraphActivity
import com.solvilin.client.view.activity.cms.CMSDetailActivity
import com.solvilin.client.view.activity.cms.VideoScreenType
import com.solvilin.client.view.callbacks.CheckInHomeListener
import com.solvilin.client.view.callbacks.ContentBannerListListener
import com.solvilin.client.view.callbacks.SwitchFragmentListener
import com.solvilin.client.view.fragment.BannerType
import com.solvilin.client.view.fragment.HomeViewType
import com.solvilin.client.view.fragment.cms.CMSFrom
import com.solvilin.client.view.fragment.cms.CMSHomeFragment
import com.solvilin.client.view.widgets.CustomTypefaceSpan
import com.solvilin.client.view.widgets.WrapContentViewPager
import com.solvilin.client.viewmodel.home.HomeViewModel
import java.io.Serializable
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

/**
 * mContext1 serves both as the generic Activity, through mContext, and for FragmentActivity-only
 * work such as the fragment manager. A position indexes homeViewList for the type and
 * arrayofMultimap for the data, while getItemCount counts only arrayofMultimap, so homeViewList
 * must hold at least as many entries in the same order. All listeners may be null except
 * checkInHomeListener. viewModel is only used to ask again for the last attendance feedback while
 * the rating block is still waiting for it.
 */
class HomeAdapter(
    private val mContext1: FragmentActivity,
    private var homeViewList: ArrayList<Int>,
    private var homeInfo: HomeInfo,
    private var arrayofMultimap: ArrayList<HashMap<Int, Any>>,
    private var switchFragmentListener: SwitchFragmentListener?,
    private var contentBannerListListener: ContentBannerListListener?,
    private var checkInHomeListener: CheckInHomeListener,
    private var siteDetailsInfo: SiteDetailsInfo,
    private var cmsActivePackageNames: ArrayList<String>,
    private var viewModel: HomeViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned only in startCountDownTimer. Before that, reading it throws, which is why
     * onDetachedFromRecyclerView checks isInitialized first. It holds the last timer started.
     */
    lateinit var countdownTimer: CountDownTimer
    /**
     * Holds the adapter created by the latest milestone bind; each bind replaces it with a new
     * one.
     */
    private var milestoneBlockAdapter: MilestoneBlockAdapter? = null
    /**
     * Stops the auto-scroll running on each carousel view, so that a rebind or a new adapter
     * leaves no second loop behind.
     */
    private val autoScrollStops = HashMap<View, () -> Unit>()
    /**
     * Remaining countdown in milliseconds. It is set from the starting seconds and then
     * overwritten on every tick with the value the label is drawn from.
     */
    var timeInMilliSeconds: Long = 0
    /**
     * Set once a countdown starts and cleared in onFinish. While it is true, rebinding the
     * next-session block does not start another timer, so only one countdown runs per adapter
     * until the current one ends.
     */
    private var timeWorking = false
    /**
     * Same object as mContext1, typed as a plain Activity; most views and intents use this one.
     */
    val mContext: Activity = mContext1
    val prefs: SharedPreferences
    val firstName: String?
    val siteName: String?

    init {
        // Preferences are read once at construction. firstName and siteName therefore hold the
        // values stored at that moment, and later changes to those keys are not seen by this
        // adapter.
        this.prefs = PreferenceHelper.defaultPrefs(mContext)
        this.firstName = prefs.getString("firstName", null)
        this.siteName = prefs.getString("siteName", null)
    }

    companion object {
        const val TAG = "HomeAdapter"
    }

    /**
     * Stops every carousel loop still registered and clears the map, then cancels the countdown if
     * one was ever created. Without this, the Timer and Handler posts would keep scrolling views
     * of a list that is no longer attached, and the countdown would keep writing its label.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        autoScrollStops.values.forEach { it() }
        autoScrollStops.clear()
        if (::countdownTimer.isInitialized) countdownTimer.cancel()
    }

    /**
     * Counts the data maps, not homeViewList, so the number of blocks follows arrayofMultimap.
     */
    override fun getItemCount(): Int {
        return arrayofMultimap.size
    }

    /**
     * Picks the binding by comparing viewType with each HomeViewType ordinal in turn. Each layout
     * is inflated with attachToRoot false because RecyclerView adds the item view to the parent
     * itself. A type that matches no branch, including the -1 that getItemViewType returns for
     * unknown values, gets a failed-payment holder, which onBindViewHolder then leaves untouched.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == HomeViewType.TYPE_FAILED_PAYMENT.ordinal) {
            FailedPaymentHolder(
                FailedPaymentBlockBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else if (viewType == HomeViewType.TYPE_OUTSTANDING_PAYMENT.ordinal) {
            OutstandingPaymentHolder(
                OutstandingPaymentBlockBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else if (viewType == HomeViewType.TYPE_SESSION_INVITE.ordinal) {
            SessionInvitesHolder(
                SessionInviteBlockBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else if (viewType == HomeViewType.TYPE_PACKAGE_ON_HOLD.ordinal) {
            PackageOnHoldHolder(
                PackageOnholdBlockBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else if (viewType == HomeViewType.TYPE_PENDING_AGREEMENT.ordinal) {
            PendingAgreementHolder(
                PendingAgreementBlockBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else if (viewType == HomeViewType.TYPE_HOME_BANNER.ordinal) {
            // The news-feed layout serves three types: this one, the content banner and the body
            // banner. RecyclerView pools recycled holders per view type, so a holder created for
            // one of them is only rebound as that same type.
            NewsFeedHolder(
                NewsFeedBlockBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else if (viewType == HomeViewType.TYPE_HOME_BANNER_SMALL_CAROUSEL.ordinal) {
            HomeBannerSmallCarouselHolder(
                LayoutHomeBannerSmallCarouselBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else if (viewType == HomeViewType.TYPE_HOME_BANNER_CAROUSEL.ordinal) {
            HomeBannerCarouselHolder(
                LayoutHomeBannerCarouselBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else if (viewType == HomeViewType.TYPE_PACKAGES.ordinal) {
            IntroOfferPackagesHolder(
                IntroofferPackagesBlockBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else if (viewType == HomeViewType.TYPE_SESSIONS.ordinal) {
            UpcomingSessionHolder(
                UpcomingSessionBlockBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else if (viewType == HomeViewType.TYPE_INSTRUCTORS.ordinal) {
            InstructorViewHolder(
                InstructorBlockBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else if (viewType == HomeViewType.TYPE_RATING_SESSIONS.ordinal) {
            RatingSessionHolder(
                RatingSessionBlockBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

        } else if (viewType == HomeViewType.TYPE_CONTENT_BANNER.ordinal) {
            NewsFeedHolder(
                NewsFeedBlockBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

        } else if (viewType == HomeViewType.TYPE_BODY_BANNER.ordinal) {
            NewsFeedHolder(
                NewsFeedBlockBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else if (viewType == HomeViewType.TYPE_EVOLT_BANNER.ordinal) {
            EvoltBannerHolder(
                EvoltBannerBlockBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else if (viewType == HomeViewType.TYPE_STATS.ordinal) {
            StatsHolder(
                StatsBlockBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else if (viewType == HomeViewType.TYPE_MILESTONE.ordinal) {
            MilestonesHolder(
                MilestoneBlockBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else if (viewType == HomeViewType.TYPE_QUICK_ACCESS.ordinal) {
            QuickAccessHolder(
                QuickAccessBlockBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            // Unknown view types fall back to the failed-payment block
            FailedPaymentHolder(
                FailedPaymentBlockBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * Holds the wrap-content pager that viewPagerAutoScroll pages through.
     */
    inner class HomeBannerCarouselHolder(itemView: LayoutHomeBannerCarouselBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val viewPager: WrapContentViewPager

        init {
            viewPager = itemView.viewPager
        }
    }

    /**
     * Also created for any view type that matches no known HomeViewType ordinal.
     */
    inner class FailedPaymentHolder internal constructor(itemView: FailedPaymentBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val title: TextView
        val btnPayment: Button

        init {
            title = itemView.title
            btnPayment = itemView.btnPayment
        }
    }

    inner class OutstandingPaymentHolder internal constructor(itemView: OutstandingPaymentBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val title: TextView
        val btnPayment: Button

        init {
            title = itemView.title
            btnPayment = itemView.btnPayment
        }
    }

    inner class PackageOnHoldHolder internal constructor(itemView: PackageOnholdBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val title: TextView

        init {
            title = itemView.title
        }
    }

    /**
     * btnPayment here carries the session-invites label and, when there are several invites, opens
     * the invites screen.
     */
    inner class SessionInvitesHolder internal constructor(itemView: SessionInviteBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val title: TextView
        val btnPayment: Button

        init {
            title = itemView.title
            btnPayment = itemView.btnPayment
        }
    }

    inner class InstructorViewHolder(itemView: InstructorBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val rvInstructorList: RecyclerView

        init {
            rvInstructorList = itemView.rvInstructorList
        }
    }

    /**
     * Passes every known HomeViewType ordinal through unchanged and turns any other stored value
     * into -1. The when only filters, because homeViewList[position] already is the type. A new
     * block type must therefore be added here, in onCreateViewHolder and in onBindViewHolder;
     * otherwise it falls back to the failed-payment holder and is never bound.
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
     * Dispatches on holder.itemViewType rather than reading homeViewList again, so each cast
     * matches the class that onCreateViewHolder made for that type. A type of -1 hits no branch,
     * so its fallback holder keeps the inflated layout as it is.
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
     * Fills the body-scan block from the first entry of the scan list, so the list must hold at
     * least one entry or the bind throws. The whole list is turned into one JSON string and handed
     * to each of the five result screens, each opened with the same slide animation.
     */
    private fun initLayoutEvoltBanner(evoltHolder: EvoltBannerHolder, position: Int) {
        val mMultiMap = arrayofMultimap[position]
        val evoltList = (mMultiMap.getValue(HomeViewType.TYPE_EVOLT_BANNER.ordinal) as EvoltScanInfo).data
        // The scan's creation time is reformatted from DateFormat13 to DateFormat22 and appended
        // directly after the label to form the block title.
        val utcCreatedDayMonth =
            evoltList[0].utcCreated.convertDate(DateFormat.DateFormat13.value, DateFormat.DateFormat22.value)
        val face = Typeface.createFromAsset(mContext.assets, "fonts/averta_semibold.otf")
        val newFace = Typeface.createFromAsset(mContext.assets, "fonts/averta_regular.otf")
        val fontEvoltScanTitle = mContext.resources.getString(R.string.labelEvoltScan)
        val evoltScanTitle = "$fontEvoltScanTitle$utcCreatedDayMonth"
        val mNewTitle = SpannableString(evoltScanTitle)
        // Label in semibold, scan date in regular
        mNewTitle.setSpan(CustomTypefaceSpan("", face), 0, 10, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        mNewTitle.setSpan(
            CustomTypefaceSpan("", newFace),
            11,
            mNewTitle.length,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        evoltHolder.blockTitle.text = mNewTitle
        // The link color follows the secondary color set at runtime through ColorHelper, as in the
        // other blocks.
        evoltHolder.seeAllResults.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        evoltHolder.tvWeightAmount.text = evoltList[0].weightResult.toString()
        evoltHolder.tvBodyFatPercentAmount.text = evoltList[0].bodyFatPercentage.toString()
        evoltHolder.tvLbmAmount.text = evoltList[0].leanBodyMassResult.toString()
        evoltHolder.tvVflAmount.text = evoltList[0].visceralFatLevel.toString()

        // Serialized once per bind and captured by all five listeners, so every screen receives
        // the full list under the key evoltResultList, not just the first scan.
        val evoltObject = Gson().toJson(evoltList)

        evoltHolder.seeAllResults.setOnClickListener {
            val intent = Intent(mContext, EvoltResultsActivity::class.java)
            intent.putExtra("evoltResultList", evoltObject)
            mContext.startActivity(intent)
            mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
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

    inner class MilestonesHolder(itemView: MilestoneBlockBinding) : RecyclerView.ViewHolder(itemView.root) {
        val rvMilestoneList: RecyclerView = itemView.rvMilestoneList
    }

    /**
     * Shows the milestones in a horizontal RecyclerView, building a fresh layout manager, animator
     * and MilestoneBlockAdapter on every bind. homeInfo.statsLifetime goes into the adapter
     * alongside the list.
     */
    private fun initLayoutMilestone(milestonesHolder: MilestonesHolder, position: Int) {
        val milestoneFeature = arrayofMultimap[position]
        // The cast is unchecked: the map entry is expected to be a mutable ArrayList.
        val milestone = milestoneFeature.getValue(HomeViewType.TYPE_MILESTONE.ordinal) as ArrayList<Any>
        // Sorts in place, so the list inside arrayofMultimap stays sorted after the first bind. A
        // list of zero or one entries is left alone.
        if (milestone.size > 1)
            milestone.sortWith(MilestoneSortComparator())

        var mLayoutManager = LinearLayoutManager(mContext1, LinearLayoutManager.HORIZONTAL, false)
        milestonesHolder.rvMilestoneList.layoutManager = mLayoutManager
        milestonesHolder.rvMilestoneList.itemAnimator = DefaultItemAnimator()
        milestoneBlockAdapter = MilestoneBlockAdapter(mContext1, milestone, homeInfo.statsLifetime)
        milestonesHolder.rvMilestoneList.adapter = milestoneBlockAdapter
    }

    /**
     * Binds a single home banner: the title area is hidden, a click is wired only when the banner
     * has a link, and the cover image is loaded with Glide. Each click first logs a banner event
     * through GTMLogger. It then picks one of three routes by substrings of the link: launching or
     * installing one fixed app, opening a member link in another fixed app or a browser, or
     * handing the link to DeepLinkManager.
     */
    private fun initLayoutHomeBanner(newsFeedHolder: NewsFeedHolder, position: Int) {
        var homeBannerFeature = arrayofMultimap[position]
        val banner = homeBannerFeature.getValue(HomeViewType.TYPE_HOME_BANNER.ordinal) as HomeBannerInfo
        newsFeedHolder.newsTitleLayout.visibility = View.GONE
        // With an empty link the click listener is cleared.
        if(banner.bannerLink.isNotEmpty()) {
            newsFeedHolder.headlineCardView.setOnClickListener {
                GTMLogger.logBannerEvent(mContext, "CMS Banner", "view", banner.title,"HomeBanner")
                // First route: when the fixed app is installed, its launch intent is started, and
                // a null launch intent does nothing. Otherwise the app's store page opens.
                if (banner.bannerLink.contains("spivihome")) {
                    val appPackageName="com.spivitech.Spivi.Home"
                    val isAppInstalled = isAppInstalled(mContext1,appPackageName)
                    if(isAppInstalled){
                        val launchIntent = mContext1.packageManager.getLaunchIntentForPackage(appPackageName)
                        launchIntent?.let {
                            mContext1.startActivity(launchIntent)
                        }
                    }else{
                        // The market scheme needs a store app. When none can handle it, the
                        // ActivityNotFoundException falls through to the web address of the same
                        // listing.
                        try {
                            mContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
                        } catch (e: ActivityNotFoundException) {
                            mContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
                        }
                    }

                } else if (banner.bannerLink.contains("nyscapp.app")) {

                    // Builds the link to open. When the banner link contains the full member-ID
                    // query prefix tested here, homeInfo.barcode is appended to the end of the
                    // link. Any other link on this route is used unchanged.
                    fun setMemberId(): String {
                        val link = if (banner.bannerLink.contains("https://nyscapp.app.link/moso?memberID=")) {
                            "${banner.bannerLink}${homeInfo.barcode}"
                        } else {
                            banner.bannerLink
                        }

                        return link
                    }

                    val link = setMemberId()
                    val packageName = "com.tsi.mysportsclubs"
                    val isAppInstalled = isAppInstalled(mContext1, packageName)
                    // When the target app is installed, its own launch intent is reused with
                    // ACTION_VIEW and the link as data, so that app opens at the link. Without a
                    // launch intent nothing happens.
                    if (isAppInstalled) {
                        val myAppLinkToLaunch = Uri.parse(link)
                        val intent = mContext1.packageManager.getLaunchIntentForPackage(packageName)
                        if (null != intent) {
                            intent.action = Intent.ACTION_VIEW
                            intent.data = myAppLinkToLaunch
                            mContext1.startActivity(intent)
                        }
                    } else {
                        // Not installed: the link is sent to the single browser package named by
                        // setPackage. FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                        val ourIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            setPackage("com.android.chrome")
                        }

                        try {
                            mContext.startActivity(ourIntent)
                        } catch (ex: ActivityNotFoundException) {
                            // That browser is missing, so the package is cleared and the system
                            // picks any app that can view the link.
                            ourIntent.setPackage(null)
                            mContext.startActivity(ourIntent)
                        }
                    }
                } else {
                    // Any link that matches neither substring goes to the shared deep-link handler
                    // together with the banner title.
                    DeepLinkManager.handleContentfulDeepLink(mContext, banner.bannerLink, banner.title)
                }
            }
        } else {
            // Needed because a recycled holder may still carry the listener of a banner that had a
            // link.
            newsFeedHolder.headlineCardView.setOnClickListener(null)
        }
        // An empty image string loads the bundled no_img drawable instead of a URL. In both cases,
        // the primary color fills the view until loading ends, and the corners are rounded with a
        // 12 pixel radius.
        if (banner.image.isEmpty()) {
            Glide.with(mContext1)
                    .load(R.drawable.no_img)
                    .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                    .transform(RoundedCorners(12))
                    .into(newsFeedHolder.newsCoverImage)
        } else {
            Glide.with(mContext)
                    .load(banner.image)
                    .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                    .transform(RoundedCorners(12))
                    .into(newsFeedHolder.newsCoverImage)
        }
    }



    /**
     * Binds a horizontal row of small banners. The first banner sets the row's type and decides
     * whether the group title shows, so the list must not be empty. A new row adapter replaces the
     * old one on every bind, and auto-scroll is restarted unless the row is of the square type.
     */
    private fun initLayoutHomeBannerSmallCarousel(homeBannerSmallCarouselHolder: HomeBannerSmallCarouselHolder, position: Int) {
        var homeBannerSmallCarouselFeature = arrayofMultimap[position]
        val banners = homeBannerSmallCarouselFeature.getValue(HomeViewType.TYPE_HOME_BANNER_SMALL_CAROUSEL.ordinal) as ArrayList<HomeBannerInfo>
        val bannerType=banners[0].bannerType
        // The group title shows only when the first banner asks for it and has non-empty text.
        // Otherwise it is hidden, so a recycled holder does not keep an old title.
        if(banners[0].displayTitle && banners[0].carouselGroupTitle.isNotEmpty()) {
            homeBannerSmallCarouselHolder.textViewCarouselGroupTitle.visibility = View.VISIBLE
            homeBannerSmallCarouselHolder.textViewCarouselGroupTitle.text = banners[0].carouselGroupTitle
        }else{
            homeBannerSmallCarouselHolder.textViewCarouselGroupTitle.visibility = View.GONE
        }

        val mLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        homeBannerSmallCarouselHolder.recyclerViewSmallCarousel.layoutManager = mLayoutManager
        homeBannerSmallCarouselHolder.recyclerViewSmallCarousel.itemAnimator = DefaultItemAnimator()

        val smallCarouselRowAdapter = HomeBannerSmallCarouselRowAdapter(mContext, banners,bannerType,homeInfo)
        homeBannerSmallCarouselHolder.recyclerViewSmallCarousel.adapter = smallCarouselRowAdapter

        // Stops the loop that an earlier bind started on this same RecyclerView before possibly
        // starting a new one, so rebinding does not leave two timers scrolling it.
        autoScrollStops.remove(homeBannerSmallCarouselHolder.recyclerViewSmallCarousel)?.invoke()
        // Rows of the square small type and rows with a single banner are not auto-scrolled. For
        // those rows, any earlier loop has already been stopped above.
        if(bannerType!=BannerType.BannerSmall11.value) {
            if(banners.size>1) {

                animateRecyclerViewItem(homeBannerSmallCarouselHolder.recyclerViewSmallCarousel, banners)
            }
        }
    }

    /**
     * Scrolls the small carousel one position per second until the stop function registered in
     * autoScrollStops cancels the Timer. scrollToPosition jumps without animation.
     */
    private fun animateRecyclerViewItem(recyclerViewSmallCarousel: RecyclerView, homeBannersSmallCarouselList: ArrayList<HomeBannerInfo>) {
        // Created during bind on the main thread, so the handler posts to the main looper and the
        // scroll runs on the thread where views may be touched.
        val handler = Handler()
        var page = 0
        val scrollTask = Runnable { // call function to swipe item here
                if (page==homeBannersSmallCarouselList.size) {
                    page=0
                }
                // Scrolls to page, then advances it. With 3 banners the positions run 0, 1,
                // 2, 0, 1…. page belongs to this carousel alone.
                recyclerViewSmallCarousel.scrollToPosition(page++)
        }
        // Registered before scheduling, so a stop called at any later time cancels this exact
        // Timer.
        val timer = Timer()
        autoScrollStops[recyclerViewSmallCarousel] = { timer.cancel() }
        // The TimerTask runs on the Timer's own background thread and only posts scrollTask to the
        // handler. The first post comes after 1000 ms, then one every 1000 ms.
        timer.schedule(object : TimerTask() {
            override fun run() {
                handler.post(scrollTask)
            }
        }, 1000, 1000)
    }

    /**
     * Binds the large carousel. A new HomeBannerCarouselAdapter receives the whole list, the first
     * banner's type and homeInfo, and the pager's auto-scroll is restarted. Reading banners[0]
     * means the list must not be empty.
     */
    private fun initLayoutHomeBannerCarousel(homeBannerCarouselHolder: HomeBannerCarouselHolder, position: Int) {
        var homeBannerCarou = arrayofMultimap[position]
        val banners = homeBannerCarou.getValue(HomeViewType.TYPE_HOME_BANNER_CAROUSEL.ordinal) as ArrayList<HomeBannerInfo>
        val bannerType=banners[0].bannerType
        val carouselBannersAdapter = HomeBannerCarouselAdapter(mContext, banners, bannerType, homeInfo)
        homeBannerCarouselHolder.viewPager.adapter = carouselBannersAdapter
        viewPagerAutoScroll(homeBannerCarouselHolder.viewPager, banners)
    }

    /**
     * Advances the pager every 5000 ms with a Handler loop that reschedules itself. Any loop that
     * an earlier bind started on the same pager is stopped first. The new stop function clears all
     * callbacks and messages of this handler, which belongs to this call alone.
     */
    private fun viewPagerAutoScroll(viewPager: ViewPager, homeBannersCarouselList: ArrayList<HomeBannerInfo>) {
        val handler = Handler(Looper.getMainLooper())
        var page = 0
        autoScrollStops.remove(viewPager)?.invoke()
        autoScrollStops[viewPager] = { handler.removeCallbacksAndMessages(null) }
        // The first step runs 5000 ms after binding and shows page 0. With the pager already on
        // its first page, the first visible move therefore comes after 10 seconds.
        handler.postDelayed(object : Runnable {
            override fun run() {
                // Wraps once page reaches the list size. With 3 banners the pager shows 0,
                // 1, 2, 0…, with a smooth animation each time.
                if (page == homeBannersCarouselList.size) {
                    page = 0
                }
                viewPager.setCurrentItem(page++, true)
                // Posting itself again keeps the loop going until the stop function removes the
                // pending post.
                handler.postDelayed(this, 5000)
            }
        }, 5000)
    }

    /**
     * Binds a banner whose map entry is just an image URL string. A click stores two navigation
     * values in preferences and opens CMSHomeFragment over the home content, passing
     * cmsActivePackageNames along.
     */
    private fun initLayoutContentBanner(newsFeedHolder: NewsFeedHolder, position: Int) {
        var banner = arrayofMultimap[position]
        val bannerImage = banner.getValue(HomeViewType.TYPE_CONTENT_BANNER.ordinal) as String
        newsFeedHolder.newsTitleLayout.visibility = View.GONE
        newsFeedHolder.headlineCardView.setOnClickListener {
            val preferences: SharedPreferences = PreferenceHelper.defaultPrefs(mContext1)
            PreferenceHelper.set(preferences, "parentBuyPackage", NavigatePackageType.Digital.ordinal)
            PreferenceHelper.set(preferences, "cmsFrom", CMSFrom.Home.value)
            // The active package names travel as one Gson JSON string under
            // cmsActivePackageNamesListString, so the fragment must read that same format back.
            val fragment = CMSHomeFragment()
            val activePackageNamesBundle = Bundle()
            val gson = Gson()
            val activePackageNamesListString: String = gson.toJson(cmsActivePackageNames)
            activePackageNamesBundle.putString("cmsActivePackageNamesListString", activePackageNamesListString)
            fragment.arguments = activePackageNamesBundle

            // Using add rather than replace keeps the current fragment under the new one in
            // R.id.container. addToBackStack(null) lets the back button remove it again.
            mContext1.supportFragmentManager.beginTransaction()
                    .add(R.id.container, fragment, "CMSHomeFragment")
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .addToBackStack(null)
                    .commit()

        }
        if (bannerImage.isEmpty()) {
            Glide.with(mContext)
                    .load(R.drawable.no_img)
                    .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                    .transform(RoundedCorners(12))
                    .into(newsFeedHolder.newsCoverImage)
        } else {
            Glide.with(mContext)
                    .load(bannerImage)
                    .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                    .transform(RoundedCorners(12))
                    .into(newsFeedHolder.newsCoverImage)
        }
    }

    /**
     * Binds a body banner. The click routing is the same three-way choice as in
     * initLayoutHomeBanner, and the cover's aspect ratio then follows bannerType.
     */
    private fun initLayoutBodyBanner(newsFeedHolder: NewsFeedHolder, position: Int) {
        var homeBannerFeature = arrayofMultimap[position]
        val banner = homeBannerFeature.getValue(HomeViewType.TYPE_BODY_BANNER.ordinal) as HomeBannerInfo
        newsFeedHolder.newsTitleLayout.visibility = View.GONE
        if(banner.bannerLink.isNotEmpty()) {
            newsFeedHolder.headlineCardView.setOnClickListener {
                GTMLogger.logBannerEvent(mContext, "CMS Banner", "view", banner.title,"HomeBanner")
                if (banner.bannerLink.contains("spivihome")) {
                    val appPackageName="com.spivitech.Spivi.Home"
                    val isAppInstalled = isAppInstalled(mContext1,appPackageName)
                    if(isAppInstalled){
                        val launchIntent = mContext1.packageManager.getLaunchIntentForPackage(appPackageName)
                        launchIntent?.let {
                            mContext1.startActivity(launchIntent)
                        }
                    }else{
                        try {
                            mContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
                        } catch (e: ActivityNotFoundException) {
                            mContext.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
                        }
                    }

                } else if (banner.bannerLink.contains("nyscapp.app")) {

                    fun setMemberId(): String {
                        val link = if (banner.bannerLink.contains("https://nyscapp.app.link/moso?memberID=")) {
                            "${banner.bannerLink}${homeInfo.barcode}"
                        } else {
                            banner.bannerLink
                        }

                        return link
                    }

                    val link = setMemberId()
                    val packageName = "com.tsi.mysportsclubs"
                    val isAppInstalled = isAppInstalled(mContext1, packageName)
                    if (isAppInstalled) {
                        val myAppLinkToLaunch = Uri.parse(link)
                        val intent = mContext1.packageManager.getLaunchIntentForPackage(packageName)
                        if (null != intent) {
                            intent.action = Intent.ACTION_VIEW
                            intent.data = myAppLinkToLaunch
                            mContext1.startActivity(intent)
                        }
                    } else {

                        val ourIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            setPackage("com.android.chrome")
                        }

                        try {
                            mContext.startActivity(ourIntent)

                        } catch (ex: ActivityNotFoundException) {

                            ourIntent.setPackage(null)
                            mContext.startActivity(ourIntent)
                        }
                    }

                } else {
                    DeepLinkManager.handleContentfulDeepLink(mContext, banner.bannerLink, banner.title)
                }
            }
        } else {
            newsFeedHolder.headlineCardView.setOnClickListener(null)
        }
        // In a ConstraintLayout ratio, the leading H means the height is derived from the width.
        // So "H,2:1" makes a 300 px wide image 150 px tall, and "H,4:1" makes it 75 px tall.
        if(banner.bannerType== BannerType.Banner21.value){
            val params: ConstraintLayout.LayoutParams = newsFeedHolder.newsCoverImage.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = "H,2:1"
        }else if(banner.bannerType== BannerType.Banner31.value){
            val params: ConstraintLayout.LayoutParams = newsFeedHolder.newsCoverImage.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = "H,3:1"
        }else if(banner.bannerType== BannerType.Banner41.value) {
            val params: ConstraintLayout.LayoutParams = newsFeedHolder.newsCoverImage.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = "H,4:1"
        }
        else if(banner.bannerType== BannerType.BannerSmall11.value) {
            // The square type also replaces the card's layout params with a fixed 160 dp square,
            // so the card's parent must be a RelativeLayout. dpToPx turns 160 dp into pixels for
            // the current screen density.
            val params: ConstraintLayout.LayoutParams = newsFeedHolder.newsCoverImage.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = "H,1:1"
            val px = MethodHelper.dpToPx(mContext, 160).toInt()
            val params2: RelativeLayout.LayoutParams = RelativeLayout.LayoutParams(px, px)
            newsFeedHolder.cardViewLayout.layoutParams = params2
        }
        if (banner.image.isEmpty()) {
            Glide.with(mContext1)
                    .load(R.drawable.no_img)
                    .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                    .transform(RoundedCorners(12))
                    .into(newsFeedHolder.newsCoverImage)
        } else {
            Glide.with(mContext)
                    .load(banner.image)
                    .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                    .transform(RoundedCorners(12))
                    .into(newsFeedHolder.newsCoverImage)
        }
    }

    /**
     * Scans the installed applications and returns true on the first package name that equals
     * targetPackage exactly, or false when none does. On recent Android versions this list holds
     * only the packages visible to this app under the platform's package visibility rules.
     */
    fun isAppInstalled(context: Context, targetPackage: String): Boolean {
        val pm = context.packageManager
        val installedApplications = pm.getInstalledApplications(PackageManager.GET_META_DATA)
        for (info in installedApplications) {
            if (targetPackage == info.packageName)
                return true
        }
        return false
    }

    /**
     * Fills the packages block from homeInfo alone; position is not used. homeInfo.packages
     * decides which half shows: "introOffer" shows the offer layout and "inactive" the no-packages
     * layout. Any other value changes nothing, so both halves keep their inflated visibility.
     */
    private fun initLayoutIntroOfferPackage(
        introOfferPackagesHolder: IntroOfferPackagesHolder,
        position: Int
    ) {
        when (homeInfo.packages) {
            "introOffer" -> {
                introOfferPackagesHolder.introOfferLayout.visibility = View.VISIBLE
                // firstOrNull keeps these two lines from throwing when the offer list is empty.
                // The text then becomes null, which clears the view.
                introOfferPackagesHolder.introOfferTitle.text =
                    homeInfo.introOffer.firstOrNull()?.packageName
                introOfferPackagesHolder.introOfferDescription.text =
                    homeInfo.introOffer.firstOrNull()?.packageDescription
                introOfferPackagesHolder.btnIntroOffer.setRectangleOutlinedDrawable(
                    2,
                    mContext.getColorCompat(R.color.grey12),
                    mContext.getColorCompat(R.color.white),
                    50.0f
                )
                introOfferPackagesHolder.btnIntroOffer.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                if (homeInfo.introOffer.size > 0) {
                    when {
                        // Several offers: only the button shows, labelled to view them all, and it
                        // opens the full package list. The first offer's price is still written
                        // into the hidden price view.
                        homeInfo.introOffer.size > 1 -> {
                            introOfferPackagesHolder.introOfferTitle.visibility = View.GONE
                            introOfferPackagesHolder.introOfferDescription.visibility = View.GONE
                            introOfferPackagesHolder.introOfferPrice.visibility = View.GONE
                            introOfferPackagesHolder.btnIntroOffer.text =
                                mContext.resources.getString(R.string.btnViewIntroOffers)
                            introOfferPackagesHolder.introOfferPrice.text =
                                getPriceText(homeInfo.introOffer[0].packagePrice)
                            introOfferPackagesHolder.btnIntroOffer.setOnClickListener {
                                val prefs =
                                    PreferenceHelper.defaultPrefs(mContext)
                                // Each button in this block stores the Home ordinal under
                                // parentBuyPackage before the next screen starts.
                                prefs["parentBuyPackage"] =
                                    NavigatePackageType.Home.ordinal
                                val intent =
                                    Intent(mContext, BuyPackageActivity::class.java)
                                mContext.startActivity(intent)
                                mContext.overridePendingTransition(
                                    R.anim.activity_in,
                                    R.anim.activity_out
                                )
                            }


                        }
                        // One offer: the title and price show, the description stays hidden, and
                        // the button opens that offer's detail directly.
                        homeInfo.introOffer.size == 1 -> {
                            introOfferPackagesHolder.introOfferTitle.visibility = View.VISIBLE
                            introOfferPackagesHolder.introOfferDescription.visibility = View.GONE
                            introOfferPackagesHolder.introOfferPrice.visibility = View.VISIBLE
                            introOfferPackagesHolder.introOfferPrice.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                            introOfferPackagesHolder.btnIntroOffer.text =
                                mContext.resources.getString(R.string.btnPurchaseIntroOffers)
                            // A positive price is formatted by getPriceText, and a price of
                            // exactly 0.0 hides the price view. A negative price matches neither
                            // branch and leaves the view visible with whatever text it already
                            // had.
                            when {
                                homeInfo.introOffer[0].packagePrice > 0 -> {
                                    introOfferPackagesHolder.introOfferPrice.text =
                                        getPriceText(homeInfo.introOffer[0].packagePrice)
                                }
                                homeInfo.introOffer[0].packagePrice == 0.0 -> {
                                    introOfferPackagesHolder.introOfferPrice.visibility = View.GONE
                                }
                            }
                            introOfferPackagesHolder.btnIntroOffer.setOnClickListener {
                                val prefs =
                                    PreferenceHelper.defaultPrefs(mContext)
                                prefs["parentBuyPackage"] =
                                    NavigatePackageType.Home.ordinal
                                // recentSiteID falls back to an empty string when it is not
                                // stored. It is sent as siteID together with the offer's
                                // packageID.
                                val recentSiteID = prefs.get<String>("recentSiteID") ?: ""
                                val intent =
                                    Intent(mContext, BuyPackageDetailActivity::class.java)
                                intent.putExtra("packageID", homeInfo.introOffer[0].packageID)
                                intent.putExtra("siteID", recentSiteID)
                                mContext.startActivity(intent)
                                mContext.overridePendingTransition(
                                    R.anim.activity_in,
                                    R.anim.activity_out
                                )
                            }
                        }
                    }
                }
            }
            "inactive" -> {
                // No active packages: the no-packages layout shows, and its button opens the
                // package list after the same parentBuyPackage write.
                introOfferPackagesHolder.noActivePackagesLayout.visibility = View.VISIBLE
                introOfferPackagesHolder.btnNoActPackages.setRectangleOutlinedDrawable(
                    2,
                    mContext.getColorCompat(R.color.grey12),
                    mContext.getColorCompat(R.color.white),
                    50.0f
                )
                introOfferPackagesHolder.btnNoActPackages.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                introOfferPackagesHolder.btnNoActPackages.setOnClickListener {
                    val prefs =
                        PreferenceHelper.defaultPrefs(mContext)
                    prefs["parentBuyPackage"] =
                        NavigatePackageType.Home.ordinal
                    val intent = Intent(mContext, BuyPackageActivity::class.java)
                    mContext.startActivity(intent)
                    mContext.overridePendingTransition(
                        R.anim.activity_in,
                        R.anim.activity_out
                    )
                }
            }
        }


    }

    /**
     * Shows the instructors horizontally, creating a new layout manager, animator and
     * InstructorBlockAdapter on each bind. The map entry is cast unchecked to an ArrayList of
     * ArticleInstructorInfo.
     */
    private fun initLayoutInstructors(
        viewHolder: InstructorViewHolder,
        position: Int
    ) {
        val item = arrayofMultimap[position]
        val mData = item.getValue(HomeViewType.TYPE_INSTRUCTORS.ordinal) as ArrayList<ArticleInstructorInfo>
        val intLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        viewHolder.rvInstructorList.layoutManager = intLayoutManager
        viewHolder.rvInstructorList.itemAnimator = DefaultItemAnimator()
        val adapter = InstructorBlockAdapter(mContext, mData)
        viewHolder.rvInstructorList.adapter = adapter
    }

    /**
     * Binds the last-session rating block in three states. With no map key, the whole block is
     * hidden. An empty-string value means the feedback has not arrived yet and shows a progress
     * bar. Any other value must be a LastAttendanceFeedbackInfo and fills the card. The
     * visit-history link is wired in every state.
     */
    private fun initLayoutRatingSession(holder: RatingSessionHolder, position: Int) {

        val item = arrayofMultimap[position]

        if (item.containsKey(HomeViewType.TYPE_RATING_SESSIONS.ordinal)) {


            holder.ratingSessionLayout.visibility = View.VISIBLE
            // The empty string marks "not loaded" in the same map slot as the real object. The
            // comparison uses equals, so only a String equal to the empty string takes the loading
            // branch.
            if (item.getValue(HomeViewType.TYPE_RATING_SESSIONS.ordinal) != "") {
                val mData =
                    item.getValue(HomeViewType.TYPE_RATING_SESSIONS.ordinal) as LastAttendanceFeedbackInfo

                holder.ratingSessionCard.visibility = View.VISIBLE
                holder.siteLayout.visibility = View.VISIBLE
                holder.progressBar.visibility = View.GONE
                // Turns the booking status into sentence case, so "ATTENDED" and "attended" both
                // become "Attended". The status needs at least one character, or substring throws.
                val title =
                    mData.bookingStatus.substring(0, 1).uppercase() + mData.bookingStatus
                        .substring(1).lowercase()
                val shortTimeZone = TimeZone.getDefault().displayName.getAcronyms()

                holder.seeVisitHistory.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                // The digital session date is reformatted from DateFormat2 to DateFormat19 for
                // display, while the time and time-zone label are shown as received.
                holder.date.text = convertDate(
                    mData.digitalSessionDate,
                    DateFormat.DateFormat2.value,
                    DateFormat.DateFormat19.value
                )

                holder.time.text = mData.digitalStartTime
                holder.sessionName.text = mData.sessionName
                holder.instructorName.text = mData.instructorName
                holder.siteName.text = mData.siteName
                holder.status.text = title

                holder.btnRateSession.setRectangleOutlinedDrawable(2,
                    mContext.getColorCompat(R.color.grey12),
                    mContext.getColorCompat(R.color.white),
                    50f)
                holder.btnRateSession.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                holder.timeZoneShortName.text = mData.digitalTimeZone
                // The badge behind the time zone uses the secondary color at alpha 25 out of 255,
                // about 10 percent opacity, with a corner value of 75.
                holder.timeZoneShortNameLayout.setRectangleContainedDrawable(ColorUtils.setAlphaComponent(
                    Color.parseColor(ColorHelper.secondaryColor),
                    25),
                    75f)
                holder.timeZoneShortName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))

                // Converts the session date from DateFormat2 to DateFormat4 only when tapped. It
                // then opens the rating screen with a VisitHistoryInfo built from the feedback
                // data and screenType "Home".
                holder.btnRateSession.setOnClickListener {

                    val date = convertDate(mData.sessionDate,
                        DateFormat.DateFormat2.value,
                        DateFormat.DateFormat4.value)

                    // Fields this block does not have are passed as empty strings, and
                    // digitalStartTime fills two of the slots.
                    val visitHistory = VisitHistoryInfo(
                        mData.sessionID,
                        "",
                        mData.siteID,
                        "",
                        "",
                        mData.sessionName,
                        date,
                        mData.digitalStartTime,
                        mData.digitalSessionDate,
                        mData.digitalStartTime,
                        mData.siteName,
                        mData.instructorName,
                        mData.roomName,
                        mData.bookingStatus,
                        mData.sessionFeedback
                    )

                    // VisitHistoryInfo is passed as Serializable under selectVisitHistory, so the
                    // rating screen must read it back with that key and type.
                    val intent =
                        Intent(mContext, RateSessionActivity::class.java)
                            .putExtra("selectVisitHistory", visitHistory as Serializable)
                            .putExtra("screenType", "Home")
                    mContext.startActivity(intent)
                    mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)


                }
            } else {
                // Loading state: the card and site line are hidden and the progress bar is shown,
                // so a recycled holder does not show an old session while waiting.
                holder.seeVisitHistory.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                holder.ratingSessionCard.visibility = View.GONE
                holder.siteLayout.visibility = View.GONE
                holder.progressBar.visibility = View.VISIBLE

                // Only while homeInfo still reports feedback as pending is the view model asked
                // for the last attendance feedback, one second later.
                if (homeInfo.sessionFeedBackPending) {
                    Handler().postDelayed({
                        viewModel.getLastAttendanceFeedback()
                    }, 1000)


                }


            }


        } else {
            // Without the rating key, the whole block collapses.
            holder.ratingSessionLayout.visibility = View.GONE
        }

        // Opens the visit history screen with no extras.
        holder.seeVisitHistory.setOnClickListener {
            val intentVisitHistory = Intent(mContext, VisitHistoryActivity::class.java)
            mContext.startActivity(intentVisitHistory)
            mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)


        }
    }

    /**
     * Starts a countdown that ticks once per second from secondsInProgress and stores it in
     * countdownTimer for onDetachedFromRecyclerView. Each tick redraws the join label with the
     * remaining time. On finish, the label loses its counter and timeWorking is cleared, so a
     * later bind may start a new countdown.
     */
    private fun startCountDownTimer(
        holder: UpcomingSessionHolder,
        secondsInProgress: Int,
    ) {
        // Seconds become milliseconds for CountDownTimer: 1500 seconds start it at 1,500,000 ms.
        timeInMilliSeconds = TimeUnit.SECONDS.toMillis(secondsInProgress.toLong())

        countdownTimer = object : CountDownTimer(timeInMilliSeconds, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timeInMilliSeconds = millisUntilFinished
                updateTextUI(holder, timeInMilliSeconds)
            }

            override fun onFinish() {
                timeWorking = false
                holder.zoomTitle.text =
                    mContext1.resources.getString(R.string.labelJoinLiveSession)
            }
        }
        countdownTimer.start()
    }

    /**
     * Splits the remaining milliseconds into hours, leftover minutes and leftover seconds by
     * subtracting the whole units already counted. For 3,725,000 ms: hours are 1, minutes are 62 −
     * 60 = 2 and seconds are 3725 − 3720 = 5, shown as 01:02:05. Hours are not capped at 24.
     */
    private fun updateTextUI(holder: UpcomingSessionHolder, timeInMilliSeconds: Long) {
        val hh =
            TimeUnit.MILLISECONDS.toHours(timeInMilliSeconds)
        val mmn =
            TimeUnit.MILLISECONDS.toMinutes(timeInMilliSeconds) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(
                    timeInMilliSeconds))
        val ss =
            TimeUnit.MILLISECONDS.toSeconds(timeInMilliSeconds) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(timeInMilliSeconds))
        // Each part is zero-padded to two digits, and the result goes in parentheses after the
        // join label.
        val counterText = String.format("%02d:%02d:%02d", hh, mmn, ss)
        holder.zoomTitle.text =
            mContext1.resources.getString(R.string.labelJoinLiveSession) + " ($counterText) "
    }

    /**
     * Builds the on-hold sentence from the first label, the package name and the last label, with
     * single spaces around the name, and sets only the package name in the semibold font. For a
     * first label of 11 characters plus its space and a package name of 4 characters, the span
     * covers characters 12 to 16.
     */
    private fun initLayoutPackageOnHold(holder: PackageOnHoldHolder, position: Int) {

        val item = arrayofMultimap[position]
        val mData = item.getValue(HomeViewType.TYPE_PACKAGE_ON_HOLD.ordinal) as ActivePackages
        val firstString = mContext.resources.getString(R.string.labelPackageOnHoldFirstString) + " "
        val secondString = mData.packageName
        val lastString =
            " " + mContext.resources.getString(R.string.labelPackageOnHoldLastString) + " "
        val mainTitle = "$firstString$secondString"
        val bindingTitle = mainTitle + lastString


        val spanTitle = SpannableString(bindingTitle)
        val typefaceAvertaSemiBold: Typeface =
            Typeface.createFromAsset(mContext.assets,
                "fonts/averta_semibold.otf")
        //set bold

        spanTitle.setSpan(CustomTypefaceSpan("", typefaceAvertaSemiBold),
            firstString.length,
            mainTitle.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        holder.title.text = spanTitle
    }

    /**
     * Marks My Bookings for reload in preferences, then asks the host to switch to the tab named
     * by tabMyBookings. With no listener, only the preference is written.
     */
    private fun onMyBookingsClick(view: View?) {
        val prefrences: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
        PreferenceHelper.set(prefrences, "reloadMyBooking", true)
        if (switchFragmentListener != null)
            switchFragmentListener!!.switchTab(mContext.resources.getString(R.string.tabMyBookings))
    }

    /**
     * Same pattern as onMyBookingsClick, for the Explore tab, under the key reloadExplore.
     */
    private fun onExploreClick(view: View?) {
        val prefrences: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
        PreferenceHelper.set(prefrences, "reloadExplore", true)
        if (switchFragmentListener != null)
            switchFragmentListener!!.switchTab(mContext.resources.getString(R.string.tabExplore))

    }

    /**
     * Opens the slide-to-check-in screen for the first entry of homeInfo.nextBooking, copying its
     * names, booking ID, times and duration into a Serializable SessionCheckInData. It is reached
     * only from the upcoming-session card, which already reads that list at index 0.
     */
    private fun onSlideCheckInClick(view: View?) {

        val sessionCheckInData = SessionCheckInData(
            homeInfo.nextBooking[0].sessionName,
            homeInfo.nextBooking[0].instructorName,
            homeInfo.nextBooking[0].bookingID,
            homeInfo.nextBooking[0].siteName,
            homeInfo.nextBooking[0].roomName,
            homeInfo.nextBooking[0].startTime,
            homeInfo.nextBooking[0].digitalStartTime, homeInfo.nextBooking[0].duration)

        val intentSlideCheckIn = Intent(mContext, SlideCheckInActivity::class.java).putExtra("sessionCheckInData", sessionCheckInData as Serializable)
        mContext.startActivity(intentSlideCheckIn)
        mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }

    /**
     * Opens the next booking's join link by one of three routes, chosen by substrings of the URL,
     * and then reports a check-in for that booking through checkInHomeListener. A null or empty
     * URL does nothing at all, not even the check-in report.
     */
    private fun onJoinLiveClick(view: View?) {
        val joinURL = homeInfo.nextBooking[0].zoomJoinURL


        if (!joinURL.isNullOrEmpty()) {
            // Links containing the first substring open in whatever app handles ACTION_VIEW for
            // them, without a transition animation.
            if (joinURL.contains("zoom")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(joinURL))
                mContext.startActivity(intent)
            } else {
                // Links on either of the two video-host domains play inside CMSDetailActivity in
                // the JoinLive screen mode.
                if (joinURL.contains("cdn.jwplayer.com") ||
                    joinURL.contains("content.jwplatform.com")) {
                    val intent = Intent(mContext, CMSDetailActivity::class.java)
                    intent.putExtra(
                        "videoScreenType",
                        VideoScreenType.JoinLive.ordinal)
                    intent.putExtra(
                        "playerUrl",
                        joinURL)
                    mContext.startActivity(intent)

                } else {
                    // Any other link opens in BannerDetailActivity, with the session name as the
                    // title.
                    val intent = Intent(mContext, BannerDetailActivity::class.java)
                    intent.putExtra("bannerLink", joinURL)
                    intent.putExtra("title", homeInfo.nextBooking[0].sessionName)
                    mContext.startActivity(intent)
                    mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)

                }

            }
            // Runs after any of the three starts, so the check-in is reported even though the link
            // opens in another screen.
            checkInHomeListener.postCheckIn(homeInfo.nextBooking[0].bookingID)
        }
    }

    /**
     * Opens the session detail for the next booking, identified by its session ID, session date
     * and site ID.
     */
    private fun onSessionDetailClick(view: View?) {
        val intent = Intent(mContext, SessionDetailActivity::class.java)
        intent.putExtra("sessionID", homeInfo.nextBooking[0].sessionID)
        intent.putExtra("sessionDate", homeInfo.nextBooking[0].sessionDate)
        intent.putExtra("siteID", homeInfo.nextBooking[0].siteID)
        mContext.startActivity(intent)
        mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }

    /**
     * Binds the next-session block from homeInfo; position is not used. homeInfo.sessions selects
     * the empty state for "noBookings" or the booking card for "upcoming". Any other value leaves
     * the holder as it is. The card then sets names and times, the join-live countdown or check-in
     * hint, and a status line chosen by the booking status.
     */
    private fun initLayoutUpcomingSession(
        upcomingSessionHolder: UpcomingSessionHolder,
        position: Int
    ) {
        if (homeInfo.sessions == "noBookings") {
            upcomingSessionHolder.noFutureBookingLayout.visibility = View.VISIBLE
            upcomingSessionHolder.upComingBookingLayout.visibility = View.GONE
            upcomingSessionHolder.nofutureBookingTitle.text =
                mContext.resources.getString(R.string.labelNoUpcomingBooking)

            // The outlined button style used across this adapter: stroke width 2, grey12 stroke,
            // white fill and a corner value of 50.
            setRectangleOutlinedDrawable(upcomingSessionHolder.btnExplore,
                2,
                getColorCompat(mContext, R.color.grey12),
                getColorCompat(mContext, R.color.white),
                50f)

            upcomingSessionHolder.btnExplore.setTextColor(
                Color.parseColor(
                    ColorHelper.secondaryColor
                )
            )
            upcomingSessionHolder.btnExplore.text =
                mContext.resources.getString(R.string.tabExplore)

            // Explore is offered only when the site allows at least one of classes, workshops or
            // privates.
            if (siteDetailsInfo.exploreClasses || siteDetailsInfo.exploreWorkshop || siteDetailsInfo.explorePrivates) {
                upcomingSessionHolder.btnExplore.visibility = View.VISIBLE
            } else {
                upcomingSessionHolder.btnExplore.visibility = View.GONE
            }

            upcomingSessionHolder.btnExplore.setOnClickListener {
                onExploreClick(it)
            }
        } else if(homeInfo.sessions == "upcoming") {
            upcomingSessionHolder.noFutureBookingLayout.visibility = View.GONE
            upcomingSessionHolder.upComingBookingLayout.visibility = View.VISIBLE
            upcomingSessionHolder.seeFullSchedule.setTextColor(
                Color.parseColor(
                    ColorHelper.secondaryColor
                )
            )
            upcomingSessionHolder.seeFullSchedule.text =
                mContext.resources.getString(R.string.labelSeeFullSchedule)

            // The title compares the booking's digital date with currentDate() and tomorrowDate()
            // by string equality, so all three must use the same date format. Any other date is
            // shown after the label, reformatted from DateFormat2 to DateFormat11.
            val separatedDate = homeInfo.nextBooking[0].digitalSessionDate
            if (separatedDate == currentDate()) {
                upcomingSessionHolder.blockTitle.text =
                    mContext.resources.getString(R.string.labelNextUpToday)
            } else if (separatedDate == tomorrowDate()) {
                upcomingSessionHolder.blockTitle.text =
                    mContext.resources.getString(R.string.labelNextUpTomorrow)
            } else {
                upcomingSessionHolder.blockTitle.text =
                    mContext.resources.getString(R.string.labelNextUpOn) + convertDate(homeInfo.nextBooking[0].digitalSessionDate, DateFormat.DateFormat2.value,DateFormat.DateFormat11.value)
            }

            upcomingSessionHolder.sessionName.text = homeInfo.nextBooking[0].sessionName
            upcomingSessionHolder.sessionTime.text = homeInfo.nextBooking[0].digitalStartTime
            upcomingSessionHolder.sessionTimeDuration.text = homeInfo.nextBooking[0].duration
            upcomingSessionHolder.sessionType.text = homeInfo.nextBooking[0].instructorName
            upcomingSessionHolder.timeZoneShortName.text = homeInfo.nextBooking[0].digitalTimeZone

            setRectangleContainedDrawable(upcomingSessionHolder.timeZoneShortNameLayout,
                ColorUtils.setAlphaComponent(
                    Color.parseColor(
                        ColorHelper.secondaryColor
                    ), 25
                ),
                75f)

            upcomingSessionHolder.timeZoneShortName.setTextColor(
                Color.parseColor(
                    ColorHelper.secondaryColor
                )
            )
            // Digital sessions get a live-stream icon before the name. The name is prefixed with
            // two spaces and the ImageSpan replaces the first of them, so the icon takes the place
            // of one space and the other keeps a gap before the name.
            if (homeInfo.nextBooking[0].digitalLocation || homeInfo.nextBooking[0].sessionLocationType == "digital") {
                val imageSpan = ImageSpan(mContext, R.drawable.ic_live_stream)
                val sessionName: String = "" + "  " + homeInfo.nextBooking[0].sessionName
                val spannable: Spannable = SpannableStringBuilder(sessionName)
                spannable.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                upcomingSessionHolder.sessionName.text = spannable
            }

            // An empty room name shows the site alone; otherwise the two are joined with a bullet.
            if (homeInfo.nextBooking[0].roomName.isEmpty()) {
                upcomingSessionHolder.siteName.text = homeInfo.nextBooking[0].siteName
            } else {
                upcomingSessionHolder.siteName.text =
                    homeInfo.nextBooking[0].siteName + " • " + homeInfo.nextBooking[0].roomName
            }

            upcomingSessionHolder.checkIn.text =
                mContext.resources.getString(R.string.btnCheckin)
            upcomingSessionHolder.checkIn.setTextColor(
                Color.parseColor(
                    ColorHelper.secondaryColor
                )
            )

            upcomingSessionHolder.zoomLayout.setBackgroundColor(
                Color.parseColor(
                    ColorHelper.primaryColor
                )
            )


            // Four tap targets are wired: the join-live bar, the full-schedule link, the booking
            // card itself and the check-in text, each routed to the click helpers above.
            upcomingSessionHolder.zoomLayout.setOnClickListener {
                onJoinLiveClick(it)
            }


            upcomingSessionHolder.seeFullSchedule.setOnClickListener {
                onMyBookingsClick(it)
            }


            upcomingSessionHolder.upComingBookingSubLayout.setOnClickListener {
                onSessionDetailClick(it)
            }


            upcomingSessionHolder.checkIn.setOnClickListener {
                onSlideCheckInClick(it)
            }


            // The time-window logic runs only for booked or checked-in bookings that have both a
            // start and an end time. Otherwise, the join bar and check-in hint keep whatever
            // visibility they had.
            if ((homeInfo.nextBooking[0].bookingStatus == "booked" || homeInfo.nextBooking[0].bookingStatus == "checkedIn") && homeInfo.nextBooking[0].startTime.isNotEmpty() && homeInfo.nextBooking[0].endTime.isNotEmpty()) {
                // Both timestamps are the session date and the time joined by a space. They are
                // then converted from CalendarDateFormat to DateFormat13 for the live-session
                // difference.
                val startTime = homeInfo.nextBooking[0].sessionDate.toString() + " " + homeInfo.nextBooking[0].startTime
                val endTime = homeInfo.nextBooking[0].sessionDate.toString() + " " + homeInfo.nextBooking[0].endTime

                val startTimeConverted = convertDate(startTime, DateFormat.CalendarDateFormat.value,DateFormat.DateFormat13.value)
                val endTimeConverted = convertDate(endTime, DateFormat.CalendarDateFormat.value,DateFormat.DateFormat13.value)

                // The returned value is used as a count of seconds. A positive value is treated as
                // a start still ahead, and zero or less as a start already passed.
                val diff = calculateStartTimeDiffLiveSession(
                    startTimeConverted,
                    siteDetailsInfo.timezone
                )

                // timeInSeconds holds milliseconds, and integer division by 60,000 gives whole
                // minutes. A difference of 1500 s gives 1,500,000 ms and 25 minutes. Any
                // difference under 60 s gives 0 and is treated like a started session.
                val timeInSeconds = TimeUnit.SECONDS.toMillis(diff)
                val minutes = timeInSeconds / (60 * 1000)

                // Sessions with a join link show the join bar with a countdown instead of the
                // check-in hint.
                if (homeInfo.nextBooking[0].zoomJoinURL.isNotEmpty()) {
                    upcomingSessionHolder.checkinStatusLayout.visibility = View.GONE
                    var cursec = 0
                    // Up to 30 minutes before the start, the countdown runs to the start: 25
                    // minutes ahead gives cursec 1500. Once the session has started, it runs to
                    // the end while the end is still ahead. More than 30 minutes before the start,
                    // or after the end, cursec stays 0 and the bar is hidden.
                    if (minutes > 0 && minutes.toInt() <= 30) {
                        cursec = calculateStartTimeDiffLiveSession(
                            startTimeConverted,
                            siteDetailsInfo.timezone
                        ).toInt()
                    } else if (minutes <= 0) {

                        val diffEnd = calculateStartTimeDiffLiveSession(
                            endTimeConverted,
                            siteDetailsInfo.timezone
                        )
                        if (diffEnd > 0) {
                            cursec = diffEnd.toInt()
                        }
                    }

                    if (cursec > 0) {
                        upcomingSessionHolder.zoomLayout.visibility = View.VISIBLE
                        // The countdown starts only if none is running. A rebind while it runs
                        // just shows the bar, and the running timer keeps updating its text.
                        if (timeWorking == false) {
                            if (cursec != 0) {
                                startCountDownTimer(upcomingSessionHolder, cursec)
                            }
                            timeWorking = true
                        }
                    } else {
                        upcomingSessionHolder.zoomLayout.visibility = View.GONE
                    }
                } else if (homeInfo.nextBooking[0].bookingStatus != "checkedIn") {
                    // Sessions without a join link that are not yet checked in hide the join bar.
                    // They show a check-in hint only when the booking's checkinStatus allows it.
                    upcomingSessionHolder.zoomLayout.visibility = View.GONE
                    if (homeInfo.nextBooking[0].checkinStatus) {
                        // Within 120 minutes before the start the remaining minutes are shown;
                        // once started, the difference to the end time decides whether the label is shown
                        var remaining = 0
                        var diffEnd: Long = 0
                        if (minutes > 0 && minutes.toInt() <= 120) {
                            remaining = minutes.toInt()
                        } else if (minutes <= 0) {
                            diffEnd = calculateStartTimeDiff(
                                endTime,
                                siteDetailsInfo.timezone
                            )
                            if (diffEnd > 0) {
                                remaining = diffEnd.toInt()
                            }
                        }


                        if (remaining > 0) {
                            upcomingSessionHolder.zoomLayout.visibility = View.GONE
                            upcomingSessionHolder.checkinStatusLayout.visibility =
                                View.VISIBLE
                            if (diffEnd > 0) {
                                upcomingSessionHolder.classStartTime.text =
                                    mContext.resources.getString(R.string.labelSessionCheckPart2)
                            } else {
                                // Splits the minutes for the label. remaining never exceeds 120
                                // here, because the end-time case shows the other text, so
                                // remaining - 60 gives the minutes past one hour. For example, 90
                                // gives 1 hr 30, 60 gives hrs 1 and min 0 and so shows 1 hr, and
                                // 120 gives 2 hr. Values under 60 show the minutes alone.
                                val hrs = remaining / 60
                                val min = remaining - 60
                                if (hrs == 0) {
                                    upcomingSessionHolder.classStartTime.text =
                                        mContext.resources.getString(R.string.labelSessionCheckPart1) + " " + remaining + " " + mContext.resources.getString(
                                            R.string.labelSessionCheckPart3
                                        )
                                } else {
                                    if (min in 1..59) {
                                        upcomingSessionHolder.classStartTime.text =
                                            mContext.resources.getString(R.string.labelSessionCheckPart1) + " 1 hr " + (min) + " " + mContext.resources.getString(
                                                R.string.labelSessionCheckPart3
                                            )
                                    } else {
                                        upcomingSessionHolder.classStartTime.text =
                                            mContext.resources.getString(R.string.labelSessionCheckPart1) + " " + (hrs) + " hr"
                                    }
                                }

                            }
                            upcomingSessionHolder.checkIn.setTextColor(
                                Color.parseColor(
                                    ColorHelper.secondaryColor
                                )
                            )
                        } else {
                            upcomingSessionHolder.checkinStatusLayout.visibility = View.GONE
                        }
                    } else {
                        upcomingSessionHolder.checkinStatusLayout.visibility = View.GONE
                    }
                }
            }


            // Sets the status line by comparing bookingStatus with BookingStatus values. A status
            // that matches none leaves the previous text, color and drawable in place.
            if (homeInfo.nextBooking[0].bookingStatus == BookingStatus.Booked.value) {
                upcomingSessionHolder.sessionStatus.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.booked, 0, 0, 0
                )

                upcomingSessionHolder.sessionStatus.text =
                    mContext.resources.getString(R.string.bookStatusBooked)
                upcomingSessionHolder.sessionStatus.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.green
                    )
                )


                // A positive spot ID shows the spot name in a disabled circle in the primary
                // color; otherwise the badge is hidden.
                if (homeInfo.nextBooking[0].spotID > 0) {
                    upcomingSessionHolder.spotNumber.visibility = View.VISIBLE
                    upcomingSessionHolder.spotNumber.text =
                        homeInfo.nextBooking[0].spotName
                    upcomingSessionHolder.spotNumber.setTextColor(Color.WHITE)

                    setCircleContainedDrawable(upcomingSessionHolder.spotNumber, Color.parseColor(
                        ColorHelper.primaryColor
                    ))

                    upcomingSessionHolder.spotNumber.isEnabled = false
                } else {
                    upcomingSessionHolder.spotNumber.visibility = View.GONE
                }
            } else if (homeInfo.nextBooking[0].bookingStatus == BookingStatus.Invite.value) {


                // An invite that is not waiting on payment and already has a booking ID shows the
                // confirm message with the waitlist icon. Otherwise, the plain invite message
                // shows without an icon.
                if (!homeInfo.nextBooking[0].paymentPending && homeInfo.nextBooking[0].bookingID.isNotEmpty()) {

                    val statusMessage =
                        mContext.resources.getString(R.string.bookStatusConfirm)
                    val imageSpan = ImageSpan(mContext, R.drawable.waitlist)

                    // When isStatusOneLineOrNot accepts the session name, the message goes on one
                    // line with the icon as a left compound drawable. Otherwise it is split at
                    // spaces and laid out over two lines, with the icon inline.
                    if (MethodHelper.isStatusOneLineOrNot(upcomingSessionHolder.sessionName.text.toString())) {
                        upcomingSessionHolder.sessionStatus.text = statusMessage
                        upcomingSessionHolder.sessionStatus.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.waitlist, 0, 0, 0
                        )

                    } else {
                        // Only one- and two-word messages are handled, and two words are put on
                        // separate lines. A message of three or more words matches neither branch,
                        // so the status text is left unchanged.
                        val statusWords = statusMessage.split(" ")
                        if (statusWords.isNotEmpty()) {
                            if (statusWords.size == 1) {
                                // Same two-space arrangement as the live-stream icon: the
                                // ImageSpan covers the first space.
                                val sessionNameInvite: String = "" + "  " + statusWords[0]
                                val spannableWaitList: Spannable =
                                    SpannableStringBuilder(sessionNameInvite)
                                spannableWaitList.setSpan(
                                    imageSpan,
                                    0,
                                    1,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                upcomingSessionHolder.sessionStatus.text = spannableWaitList

                            } else if (statusWords.size == 2) {
                                val sessionNameInvite: String =
                                    "" + "  " + statusWords[0] + "\n" + statusWords[1]
                                val spannableWaitList: Spannable =
                                    SpannableStringBuilder(sessionNameInvite)
                                spannableWaitList.setSpan(
                                    imageSpan,
                                    0,
                                    1,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                upcomingSessionHolder.sessionStatus.text = spannableWaitList
                            }
                        }
                    }

                    setTextColorRes(upcomingSessionHolder.sessionStatus, R.color.orange)

                } else {

                    setTextColorRes(upcomingSessionHolder.sessionStatus, R.color.orange)

                    if (MethodHelper.isStatusOneLineOrNot(upcomingSessionHolder.sessionName.text.toString())) {
                        upcomingSessionHolder.sessionStatus.text =
                            mContext.resources.getString(R.string.bookStatusInvite)
                    } else {
                        val statusMessage =
                            mContext.resources.getString(R.string.bookStatusInvite)
                        val statusWords = statusMessage.split(" ")
                        if (statusWords.isNotEmpty()) {
                            if (statusWords.size == 1) {
                                upcomingSessionHolder.sessionStatus.text =
                                    statusWords[0]


                            } else if (statusWords.size == 2) {
                                upcomingSessionHolder.sessionStatus.text =
                                    statusWords[0] + "\n" + statusWords[1]
                            }
                        }
                    }

                }

            } else if (homeInfo.nextBooking[0].bookingStatus == BookingStatus.WaitList.value) {
                // The waitlist status always uses the inline icon form and appends the queue
                // position after a bullet and #, so position 3 reads as the waitlist label
                // followed by • #3.
                val sessionNameWaitList: String =
                    mContext.resources.getString(R.string.bookStatusWaitlist) + " • #" + homeInfo.nextBooking[0].waitlistNumber
                val imageSpan = ImageSpan(mContext, R.drawable.waitlist)
                val sessionNameWaitListStr: String = "" + "  " + sessionNameWaitList
                val spannableWaitList: Spannable = SpannableStringBuilder(sessionNameWaitListStr)
                spannableWaitList.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                upcomingSessionHolder.sessionStatus.text = spannableWaitList
                upcomingSessionHolder.sessionStatus.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.orange
                    )
                )
            } else if (homeInfo.nextBooking[0].bookingStatus == BookingStatus.AwaitingConfirmation.value) {

                // Awaiting confirmation follows the same one-line or split layout as the confirmed
                // invite, with its own message.
                val statusMessage =
                    mContext.resources.getString(R.string.bookStatusAwaiting)
                val imageSpan = ImageSpan(mContext, R.drawable.waitlist)

                if (MethodHelper.isStatusOneLineOrNot(upcomingSessionHolder.sessionName.text.toString())) {
                    upcomingSessionHolder.sessionStatus.text = statusMessage
                    upcomingSessionHolder.sessionStatus.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.waitlist, 0, 0, 0
                    )

                } else {
                    val statusWords = statusMessage.split(" ")
                    if (statusWords.isNotEmpty()) {
                        if (statusWords.size == 1) {
                            val sessionNameInvite: String = "" + "  " + statusWords[0]
                            val spannableWaitList: Spannable =
                                SpannableStringBuilder(sessionNameInvite)
                            spannableWaitList.setSpan(
                                imageSpan,
                                0,
                                1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            upcomingSessionHolder.sessionStatus.text = spannableWaitList

                        } else if (statusWords.size == 2) {
                            val sessionNameInvite: String =
                                "" + "  " + statusWords[0] + "\n" + statusWords[1]
                            val spannableWaitList: Spannable =
                                SpannableStringBuilder(sessionNameInvite)
                            spannableWaitList.setSpan(
                                imageSpan,
                                0,
                                1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            upcomingSessionHolder.sessionStatus.text = spannableWaitList
                        }
                    }
                }


                setTextColorRes(upcomingSessionHolder.sessionStatus, R.color.orange)
            } else if (homeInfo.nextBooking[0].bookingStatus == BookingStatus.WaitListConfirmation.value) {

                // A confirmed waitlist spot reuses the confirm message and the same layout rules
                // as the confirmed invite.
                val statusMessage =
                    mContext.resources.getString(R.string.bookStatusConfirm)
                val imageSpan = ImageSpan(mContext, R.drawable.waitlist)

                if (MethodHelper.isStatusOneLineOrNot(upcomingSessionHolder.sessionName.text.toString())) {
                    upcomingSessionHolder.sessionStatus.text = statusMessage
                    upcomingSessionHolder.sessionStatus.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.waitlist, 0, 0, 0
                    )
                } else {
                    val statusWords = statusMessage.split(" ")
                    if (statusWords.isNotEmpty()) {
                        if (statusWords.size == 1) {
                            val sessionNameInvite: String = "" + "  " + statusWords[0]
                            val spannableWaitList: Spannable =
                                SpannableStringBuilder(sessionNameInvite)
                            spannableWaitList.setSpan(
                                imageSpan,
                                0,
                                1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            upcomingSessionHolder.sessionStatus.text = spannableWaitList

                        } else if (statusWords.size == 2) {
                            val sessionNameInvite: String =
                                "" + "  " + statusWords[0] + "\n" + statusWords[1]
                            val spannableWaitList: Spannable =
                                SpannableStringBuilder(sessionNameInvite)
                            spannableWaitList.setSpan(
                                imageSpan,
                                0,
                                1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            upcomingSessionHolder.sessionStatus.text = spannableWaitList
                        }
                    }
                }


                setTextColorRes(upcomingSessionHolder.sessionStatus, R.color.orange)
            } else if (homeInfo.nextBooking[0].bookingStatus == BookingStatus.CheckedIn.value) {
                // Checked-in bookings show the booked icon inline and green text, with no line
                // splitting.
                val statusMessage =
                    mContext.resources.getString(R.string.bookStatusCheckedin)
                val imageSpan = ImageSpan(mContext, R.drawable.booked)
                val sessionNameInvite: String =
                    "" + "  " + statusMessage
                val spannableWaitList: Spannable =
                    SpannableStringBuilder(sessionNameInvite)
                spannableWaitList.setSpan(
                    imageSpan,
                    0,
                    1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                upcomingSessionHolder.sessionStatus.text = spannableWaitList
                upcomingSessionHolder.sessionStatus.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.green
                    )
                )
            } else if (homeInfo.nextBooking[0].bookingStatus == BookingStatus.Cancelled.value) {
                // Cancelled bookings show red text only; any compound drawable set by an earlier
                // bind of this holder stays.
                upcomingSessionHolder.sessionStatus.text =
                    mContext.resources.getString(R.string.bookStatusCancelled)
                upcomingSessionHolder.sessionStatus.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.red
                    )
                )
            }
        }
    }

    inner class PendingAgreementHolder(itemView: PendingAgreementBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val title = itemView.title
        val btnReviewAgreement = itemView.btnReviewAgreement
    }

    /**
     * Reads homeInfo.pendingAgreement directly; position is not used. More than one agreement
     * shows a count and opens the list screen with the whole list. Exactly one shows a sentence
     * naming the site and package and opens that agreement. An empty list changes nothing.
     */
    private fun initLayoutPendingAgreement(pendingAgreementHolder: PendingAgreementHolder, position: Int) {
        if (homeInfo.pendingAgreement.size > 1) {
            pendingAgreementHolder.title.text = "${homeInfo.pendingAgreement.size} pending agreements"
            setRectangleOutlinedDrawable(pendingAgreementHolder.btnReviewAgreement,
                2,
                mContext.getColorCompat(R.color.grey12),
                mContext.getColorCompat(R.color.white),
                50f
            )
            pendingAgreementHolder.btnReviewAgreement.text = mContext.resources.getString(R.string.btnReviewAgreements)
            pendingAgreementHolder.btnReviewAgreement.setOnClickListener {
                val intent = Intent(mContext, PendingAgreementsActivity::class.java)
                intent.putExtra("pendingAgreement", homeInfo.pendingAgreement as Serializable)
                mContext.startActivity(intent)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        } else if (homeInfo.pendingAgreement.size == 1) {
            val siteName = homeInfo.pendingAgreement[0].siteName
            val packageName = homeInfo.pendingAgreement[0].packageName
            // completedString ends right after the site name, so its length marks the end of the
            // first bold span. spanSite ends after " for ", so the second span covers just the
            // package name.
            val completedString = "You have a pending agreement with $siteName"

            val spanSite = "You have a pending agreement with $siteName for "
            val spanWhole =
                "You have a pending agreement with $siteName for ${packageName}"

            // Bold the site name (it starts after the 34-character prefix) and the package name
            val spannableWholeString: Spannable = SpannableString(spanWhole)
            val fontSemiBold = getAvertaSemiBoldFont(mContext)
            spannableWholeString.setSpan(
                CustomTypefaceSpan("", fontSemiBold),
                34,
                completedString.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )

            spannableWholeString.setSpan(
                CustomTypefaceSpan("", fontSemiBold),
                spanSite.length,
                spanWhole.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )

            pendingAgreementHolder.title.text = spannableWholeString
            setRectangleOutlinedDrawable(pendingAgreementHolder.btnReviewAgreement,
                2,
                mContext.getColorCompat(R.color.grey12),
                mContext.getColorCompat(R.color.white),
                50f
            )
            pendingAgreementHolder.btnReviewAgreement.text = mContext.resources.getString(R.string.btnReviewAgreement)
            pendingAgreementHolder.btnReviewAgreement.setOnClickListener {
                val intent = Intent(mContext, PkgAgreementActivity::class.java)
                intent.putExtra(
                    "packageID",
                    homeInfo.pendingAgreement[0].packageID
                )
                intent.putExtra(
                    "packageSubscriptionID",
                    homeInfo.pendingAgreement[0].packageSubscriptionID
                )
                intent.putExtra(
                    "siteID",
                    homeInfo.pendingAgreement[0].siteID
                )
                intent.putExtra(
                    "pkgScreenMode",
                    PackageAgreementMode.HomePending.ordinal
                )
                // Started for a result with request code PKG_AGREEMENT_ACCEPTED on the Activity
                // itself, so the result is delivered to that Activity's onActivityResult.
                mContext.startActivityForResult(intent, IntentsConstants.PKG_AGREEMENT_ACCEPTED)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    /**
     * Same pattern for session invites. With several invites, a count shows and the button opens
     * the invites list. With one, a sentence names the invite's session, date and start time. With
     * none, nothing changes.
     */
    private fun initLayoutSessionInvites(sessionInvitesHolder: SessionInvitesHolder, position: Int) {
        if (homeInfo.sessionInvite.size > 1) {
            sessionInvitesHolder.title.text =
                "${homeInfo.sessionInvite.size} pending session invites"
            setRectangleOutlinedDrawable(sessionInvitesHolder.btnPayment,
                2,
                mContext.getColorCompat(R.color.grey12),
                mContext.getColorCompat(R.color.white),
                50f
            )
            sessionInvitesHolder.btnPayment.text = mContext.resources.getString(R.string.btnSessionInvites)
            sessionInvitesHolder.btnPayment.setOnClickListener {
                val intent = Intent(mContext, SessionInvitesActivity::class.java)
                intent.putExtra("sessionInvites", homeInfo.sessionInvite as Serializable)
                mContext.startActivity(intent)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        } else if (homeInfo.sessionInvite.size == 1) {
            sessionInvitesHolder.title.text =
                "You have been invited to ${homeInfo.sessionInvite[0].sessionName} on ${homeInfo.sessionInvite[0].sessionDate} at ${homeInfo.sessionInvite[0].startTime}"
            setRectangleOutlinedDrawable(sessionInvitesHolder.btnPayment,
                2,
                mContext.getColorCompat(R.color.grey12),
                mContext.getColorCompat(R.color.white),
                50f
            )
            sessionInvitesHolder.btnPayment.text = mContext.resources.getString(R.string.btnSessionInvites)
            sessionInvitesHolder.btnPayment.setOnClickListener {
            }
        }
    }

    /**
     * Outstanding payments: several give a count, and the button opens the list screen with the
     * whole list. One gives a sentence with its description in semibold. None changes nothing.
     */
    private fun initLayoutOutstandingPayment(
        outstandingPaymentHolder: OutstandingPaymentHolder,
        position: Int
    ) {
        if (homeInfo.outstandingPayments.size > 1) {
            outstandingPaymentHolder.title.text =
                "${homeInfo.outstandingPayments.size} outstanding payments"
            setRectangleOutlinedDrawable(outstandingPaymentHolder.btnPayment,
                2,
                mContext.getColorCompat(R.color.grey12),
                mContext.getColorCompat(R.color.white),
                50f
            )
            outstandingPaymentHolder.btnPayment.text = mContext.resources.getString(R.string.btnOutstandingPayments)
            outstandingPaymentHolder.btnPayment.setOnClickListener {
                val intent = Intent(mContext, OutstandingPaymentActivity::class.java)
                intent.putExtra(
                    "outstandingPayment",
                    homeInfo.outstandingPayments as Serializable
                )
                mContext.startActivity(intent)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        } else if (homeInfo.outstandingPayments.size == 1) {
            val completedString =
                "You have an outstanding payment for ${homeInfo.outstandingPayments[0].paymentDescription}"
            // Bold the payment description that follows the 36-character prefix
            val spannableWholeString: Spannable = SpannableString(completedString)
            val fontSemiBold = Typeface.createFromAsset(
                mContext.assets, "fonts/averta_semibold.otf"
            )
            spannableWholeString.setSpan(
                CustomTypefaceSpan("", fontSemiBold),
                36,
                completedString.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            outstandingPaymentHolder.title.text = spannableWholeString
            setRectangleOutlinedDrawable(
                outstandingPaymentHolder.btnPayment,
                2,
                mContext.getColorCompat(R.color.grey12),
                mContext.getColorCompat(R.color.white),
                50f
            )
            outstandingPaymentHolder.btnPayment.text = mContext.resources.getString(R.string.btnOutstandingPayments)
            outstandingPaymentHolder.btnPayment.setOnClickListener {
            }
        }
    }

    /**
     * Failed payments: several give a count plus the failed-payments label and open the list. One
     * gives a sentence with the payment date in semibold, and its button retries that payment
     * directly.
     */
    private fun initLayoutFailedPayment(failedPaymentHolder: FailedPaymentHolder, position: Int) {
        if (homeInfo.failedPayments.size > 1) {
            failedPaymentHolder.title.text =
                "${homeInfo.failedPayments.size} ${mContext.resources.getString(R.string.labelFailedPayments)}"
            setRectangleOutlinedDrawable(failedPaymentHolder.btnPayment,
                2,
                mContext.getColorCompat(R.color.grey12),
                mContext.getColorCompat(R.color.white),
                50f
            )
            failedPaymentHolder.btnPayment.text = mContext.resources.getString(R.string.btnFailedPayment)
            failedPaymentHolder.btnPayment.setOnClickListener {
                val intent = Intent(mContext, FailedPaymentsActivity::class.java)
                intent.putExtra("failedPayment", homeInfo.failedPayments as Serializable)
                mContext.startActivity(intent)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        } else if (homeInfo.failedPayments.size == 1) {
            // The date is converted from DateFormat2 to DateFormat5. completedString stops after
            // the date, so with a 16-character start text and an 11-character date, the bold span
            // runs from 16 to 27.
            val spanStartString = "${mContext.resources.getString(R.string.labelYourPaymentOn)} "
            val spanDateString = homeInfo.failedPayments[0].paymentDate.let {
                convertDate(it, DateFormat.DateFormat2.value, DateFormat.DateFormat5.value)
            }
            val spanEndString = " ${mContext.resources.getString(R.string.labelHasFailed)}"
            val spanWhole =
                "${spanStartString}${spanDateString}${spanEndString}"
            val completedString =
                "${spanStartString}${spanDateString}"

            // Bold the payment date
            val spannableWholeString: Spannable = SpannableString(spanWhole)
            val fontSemiBold = Typeface.createFromAsset(
                mContext.assets, "fonts/averta_semibold.otf"
            )
            spannableWholeString.setSpan(
                CustomTypefaceSpan("", fontSemiBold),
                spanStartString.length,
                completedString.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )

            failedPaymentHolder.title.text = spannableWholeString
            setRectangleOutlinedDrawable(failedPaymentHolder.btnPayment,
                2,
                mContext.getColorCompat(R.color.grey12),
                mContext.getColorCompat(R.color.white),
                50f
            )
            failedPaymentHolder.btnPayment.text = mContext.resources.getString(R.string.btnRetryFailedPayment)
            // Retry goes straight to PaymentActivity in RetryPayment mode, using the invoice ID as
            // checkoutID and the payment's site ID.
            failedPaymentHolder.btnPayment.setOnClickListener {
                val intent = Intent(mContext, PaymentActivity::class.java)
                intent.putExtra("paymentType", PaymentType.RetryPayment.ordinal)
                intent.putExtra(
                    "checkoutID",
                    homeInfo.failedPayments[0].invoiceID
                )
                intent.putExtra(
                    "siteID",
                    homeInfo.failedPayments[0].siteID
                )
                mContext.startActivity(intent)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    /**
     * Shows the three counters from homeInfo as plain numbers; "See more" opens the stats screen.
     */
    private fun initLayoutStats(statsHolder: StatsHolder, position: Int) {
        statsHolder.statsLifeTimeValue.text = homeInfo.statsLifetime.toString()
        statsHolder.statsLast30DaysValue.text = homeInfo.statsLast30.toString()
        statsHolder.statsWeeklyStreakValue.text = homeInfo.statsWeekly.toString()
        statsHolder.statsSeeMore.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        statsHolder.statsSeeMore.setOnClickListener {
            val intent = Intent(mContext, StatsActivity::class.java)
            mContext.startActivity(intent)
            mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

    /**
     * Tints the gift card icon and shows the refer-a-friend and gift card buttons according to the
     * site's two flags, with each style set by the extension helpers. Click listeners are attached
     * to both buttons in every case, whether hidden or not.
     */
    private fun initLayoutQuickAccess(quickAccessHolder: QuickAccessHolder, position: Int) {

        // compoundDrawableTintList exists from API 23 (M) onward, so older devices keep the icon's
        // own color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            quickAccessHolder.txvBuyGiftCard.compoundDrawableTintList =
                ColorStateList.valueOf(Color.parseColor(ColorHelper.getPrimaryColor()))
        }
        // Four cases follow from referFriend and buyGiftCard: both, only refer, only gift card, or
        // neither. The last case hides both buttons.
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
            referFriendSetContainedButton(
                mContext,
                quickAccessHolder.btnBuyGiftCard,
                quickAccessHolder.txvBuyGiftCard
            )
            quickAccessHolder.btnBuyGiftCard.visibility = View.VISIBLE
            quickAccessHolder.btnReferFriend.visibility = View.GONE
        } else {
            quickAccessHolder.btnBuyGiftCard.visibility = View.GONE
            quickAccessHolder.btnReferFriend.visibility = View.GONE
        }

        quickAccessHolder.btnReferFriend.setOnClickListener {
            val intent = Intent(mContext, ReferAFriendActivity::class.java)
            mContext.startActivity(intent)
            mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }

        quickAccessHolder.btnBuyGiftCard.setOnClickListener {
            val intent = Intent(mContext, BuyAGiftCardActivity::class.java)
            mContext.startActivity(intent)
            mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

    /**
     * Holds both halves of the packages block; initLayoutIntroOfferPackage shows one of them
     * depending on homeInfo.packages.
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
     * Caches the title, the four values and the four tappable areas of the body-scan block.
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

    /**
     * Shared by the home banner, content banner and body banner types. All three hide
     * newsTitleLayout and load into newsCoverImage, and only the body banner resizes
     * cardViewLayout.
     */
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
     * Its fields are var, but the adapter only reads them.
     */
    inner class HomeBannerSmallCarouselHolder(itemView: LayoutHomeBannerSmallCarouselBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        var textViewCarouselGroupTitle: TextView = itemView.textViewCarouselGroupTitle
        var recyclerViewSmallCarousel: RecyclerView = itemView.recyclerViewSmallCarousel
    }

    inner class RatingSessionHolder(itemView: RatingSessionBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val date = itemView.date
        val sessionName = itemView.sessionName
        val status = itemView.status
        val time = itemView.time
        val instructorName = itemView.instructorName
        val siteName = itemView.siteName
        val btnRateSession = itemView.btnRateSession
        val seeVisitHistory = itemView.seeVisitHistory
        val progressBar = itemView.progressBar
        val ratingSessionCard = itemView.ratingSessionCard
        val siteLayout = itemView.siteLayout
        val timeZoneShortName = itemView.timeZoneShortName
        val timeZoneShortNameLayout = itemView.timeZoneShortNameLayout
        val ratingSessionLayout = itemView.ratingSessionLayout
    }

    /**
     * One holder for both states of the next-session block: the empty state with the Explore
     * button, and the booking card with its join bar, check-in hint and status line.
     */
    inner class UpcomingSessionHolder(itemView: UpcomingSessionBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val noFutureBookingLayout = itemView.noFutureBookingLayout
        val upComingBookingLayout = itemView.upComingBookingLayout
        val checkinStatusLayout = itemView.checkinStatusLayout
        val checkIn = itemView.checkIn
        val upComingBookingSubLayout = itemView.upComingBookingSubLayout
        val zoomLayout = itemView.zoomLayout
        val zoomTitle = itemView.zoomTitle
        val btnExplore = itemView.btnExplore
        val nofutureBookingTitle = itemView.nofutureBookingTitle
        val seeFullSchedule = itemView.seeFullSchedule
        val blockTitle = itemView.blockTitle
        val sessionTime = itemView.sessionTime
        val sessionName = itemView.sessionName
        val sessionTimeDuration = itemView.sessionTimeDuration
        val sessionType = itemView.sessionType
        val siteName = itemView.siteName
        val spotNumber = itemView.spotNumber
        val sessionStatus = itemView.sessionStatus
        val classStartTime = itemView.classStartTime
        val timeZoneShortName = itemView.timeZoneShortName
        val timeZoneShortNameLayout = itemView.timeZoneShortNameLayout
    }

    inner class StatsHolder(itemView: StatsBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val statsSeeMore = itemView.statsSeeMore
        val statsLifeTimeValue = itemView.statsLifeTimeValue
        val statsLast30DaysValue = itemView.statsLast30DaysValue
        val statsWeeklyStreakValue = itemView.statsWeeklyStreakValue
    }

    inner class QuickAccessHolder(itemView: QuickAccessBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val txvReferFriend = itemView.txvReferFriend
        val txvBuyGiftCard = itemView.txvBuyGiftCard
        val btnReferFriend = itemView.btnReferFriend
        val btnBuyGiftCard = itemView.btnBuyGiftCard
    }
}
