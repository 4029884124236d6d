package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.SharedPreferences
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.data.response.SiteDetailsInfo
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
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.callbacks.CheckInHomeListener
import com.solvilin.client.view.callbacks.ContentBannerListListener
import com.solvilin.client.view.callbacks.SwitchFragmentListener
import com.solvilin.client.view.fragment.HomeViewType
import com.solvilin.client.view.widgets.WrapContentViewPager
import com.solvilin.client.viewmodel.home.HomeViewModel

/**
 * Home screen list adapter. Each row is one block (payments, invites, sessions, banners, stats and
 * so on), and its holder is picked from the row's view type. The generic RecyclerView.ViewHolder
 * lets one adapter serve every block kind.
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

    private var currentPage = 0
    /**
     * Reading this lateinit before it is assigned throws UninitializedPropertyAccessException, so
     * any cancel or restart must first check that it is initialized.
     */
    lateinit var countdownTimer: CountDownTimer
    private var milestoneBlockAdapter: MilestoneBlockAdapter? = null
    /**
     * Starts at 0 ms, with timeWorking false, so nothing counts down until these are set.
     */
    var timeInMilliSeconds: Long = 0
    private var timeWorking = false
    /**
     * This is the same object as mContext1, exposed as a plain Activity.
     */
    val mContext: Activity = mContext1
    val prefs: SharedPreferences
    /**
     * firstName and siteName are read once at construction. Later preference edits are not seen
     * until a new adapter is built, and either value is null when its key is absent.
     */
    val firstName: String?
    val siteName: String?

    init {
        // prefs has to be assigned before the two reads below, since both go through it.
        this.prefs = PreferenceHelper.defaultPrefs(mContext)
        this.firstName = prefs.getString("firstName", null)
        this.siteName = prefs.getString("siteName", null)
    }

    companion object {
        const val TAG = "HomeAdapter"
    }

    /**
     * Only arrayofMultimap's size sets the row count; homeViewList plays no part in it here.
     */
    override fun getItemCount(): Int {
        return arrayofMultimap.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // View types are compared against HomeViewType ordinals. Reordering or inserting enum
        // constants therefore changes which holder a given int maps to. The checks run top to
        // bottom and the first match wins.
        return if (viewType == HomeViewType.TYPE_FAILED_PAYMENT.ordinal) {
            // Passing parent with attachToParent false gives the root the parent's layout params,
            // while RecyclerView still does the attaching itself.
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
            // Home banner, content banner and body banner all inflate the same news-feed layout
            // into NewsFeedHolder. They differ only in view type, so RecyclerView keeps their
            // recycled holders in separate pools.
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
     * Holders cache their binding's views once at creation, so binding a row does not look them up
     * again. Being inner classes, they also hold a reference to this adapter.
     */
    inner class HomeBannerCarouselHolder(itemView: LayoutHomeBannerCarouselBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val viewPager: WrapContentViewPager

        init {
            viewPager = itemView.viewPager
        }
    }

    /**
     * This holder also serves view types that match no HomeViewType branch.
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
     * Here btnPayment is the invite block's button, taken from SessionInviteBlockBinding.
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

    /**
     * Holds the nested RecyclerView for the instructor block.
     */
    inner class InstructorViewHolder(itemView: InstructorBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val rvInstructorList: RecyclerView

        init {
            rvInstructorList = itemView.rvInstructorList
        }
    }

}
