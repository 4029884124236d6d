/*
 * Binds the milestone, banner and carousel rows of a home-screen RecyclerView from
 * arrayofMultimap. Each row position maps a HomeViewType ordinal to that row's payload, which each
 * initLayout method reads with getValue and casts to the expected type. Banner rows attach click
 * handlers that log through GTMLogger and then open an external app, fall back to a store page or
 * browser, or pass the link to DeepLinkManager; the content banner instead opens CMSHomeFragment.
 * Carousel rows start auto-scroll work: a Timer per small-carousel RecyclerView and a main-thread
 * Runnable per ViewPager. These are kept in maps keyed by the view, so rebinding a recycled view
 * cancels the old job before a new one starts, and one currentPage index is read and advanced by
 * both kinds of task.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.response.HomeBannerInfo
import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.databinding.LayoutHomeBannerCarouselBinding
import com.solvilin.client.databinding.MilestoneBlockBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.onesignal.DeepLinkManager
import com.solvilin.client.view.activity.NavigatePackageType
import com.solvilin.client.view.fragment.BannerType
import com.solvilin.client.view.fragment.HomeViewType
import com.solvilin.client.view.fragment.cms.CMSFrom
import com.solvilin.client.view.fragment.cms.CMSHomeFragment
import com.solvilin.client.view.widgets.WrapContentViewPager
import java.util.Timer
import java.util.TimerTask

// This file shows part of the HomeAdapter class: the milestone and carousel holders,
// and the binders that fill the banner and milestone rows, with their click handlers.
// The other members of the class are declared in other parts. Members used here and declared elsewhere:
//   fun isAppInstalled(context: Context, targetPackage: String): Boolean
//   class NewsFeedHolder : RecyclerView.ViewHolder
//   class HomeBannerSmallCarouselHolder : RecyclerView.ViewHolder
class HomeAdapter(
    private val mContext1: FragmentActivity,
    private var homeInfo: HomeInfo,
    private var arrayofMultimap: ArrayList<HashMap<Int, Any>>,
    private var cmsActivePackageNames: ArrayList<String>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The same object as mContext1, typed as Activity; both references are used interchangeably
     * for Glide, intents and startActivity.
     */
    val mContext: Activity = mContext1
    /**
     * Next item index for auto-scroll; it wraps to 0 when it reaches the list size.
     */
    private var currentPage = 0
    /**
     * Small-carousel timers keyed by their RecyclerView, so a rebind can find and cancel the timer
     * started on the earlier bind.
     */
    private val smallCarouselTimers = HashMap<RecyclerView, Timer>()
    /**
     * Bound to the main looper, so pager scroll tasks run on the UI thread wherever they are
     * posted from.
     */
    private val carouselHandler = Handler(Looper.getMainLooper())
    /**
     * Pending pager scroll Runnables keyed by ViewPager; each is both the entry removed from
     * carouselHandler on rebind and the task that reposts itself.
     */
    private val carouselScrollTasks = HashMap<ViewPager, Runnable>()
    /**
     * Replaced on every milestone bind, so it holds only the adapter of the most recently bound
     * milestone row.
     */
    private lateinit var milestoneBlockAdapter: MilestoneBlockAdapter

    /**
     * Holds the horizontal list that shows one row's milestones.
     */
    inner class MilestonesHolder(itemView: MilestoneBlockBinding) : RecyclerView.ViewHolder(itemView.root) {
        val rvMilestoneList: RecyclerView = itemView.rvMilestoneList
    }

    /**
     * Holds the pager whose adapter and auto-scroll are set in initLayoutHomeBannerCarousel.
     */
    inner class HomeBannerCarouselHolder(itemView: LayoutHomeBannerCarouselBinding) : RecyclerView.ViewHolder(itemView.root) {
        val viewPager: WrapContentViewPager = itemView.viewPager
    }

    /**
     * Sorts the row's milestone list in place with MilestoneSortComparator when it has two or more
     * entries, then gives that same list object to a new MilestoneBlockAdapter along with
     * homeInfo.statsLifetime. Because the sort mutates the list stored in arrayofMultimap, later
     * binds of this position find it already sorted. getValue throws NoSuchElementException if the
     * row has no TYPE_MILESTONE entry.
     */
    private fun initLayoutMilestone(milestonesHolder: MilestonesHolder, position: Int) {
        val milestoneFeature = arrayofMultimap[position]
        val milestone = milestoneFeature.getValue(HomeViewType.TYPE_MILESTONE.ordinal) as ArrayList<Any>
        if (milestone.size > 1)
            milestone.sortWith(MilestoneSortComparator())

        // A fresh horizontal manager and adapter are set on each bind, so a recycled holder never
        // shows another row's milestones.
        var mLayoutManager = LinearLayoutManager(mContext1, LinearLayoutManager.HORIZONTAL, false)
        milestonesHolder.rvMilestoneList.layoutManager = mLayoutManager
        milestonesHolder.rvMilestoneList.itemAnimator = DefaultItemAnimator()
        milestoneBlockAdapter = MilestoneBlockAdapter(mContext1, milestone, homeInfo.statsLifetime)
        milestonesHolder.rvMilestoneList.adapter = milestoneBlockAdapter
    }

    /**
     * Fills a NewsFeedHolder as a single banner: hides the title area, wires the card click from
     * banner.bannerLink and loads banner.image into the cover. The link is tested by substring in
     * a fixed order, so a link matching the first case never reaches the second, and a link
     * matching neither goes to DeepLinkManager.handleContentfulDeepLink.
     */
    private fun initLayoutHomeBanner(newsFeedHolder: NewsFeedHolder, position: Int) {
        var homeBannerFeature = arrayofMultimap[position]
        val banner = homeBannerFeature.getValue(HomeViewType.TYPE_HOME_BANNER.ordinal) as HomeBannerInfo
        newsFeedHolder.newsTitleLayout.visibility = View.GONE
        // With an empty link the click listener is cleared.
        if(banner.bannerLink.isNotEmpty()) {
            newsFeedHolder.headlineCardView.setOnClickListener {
                // Logged before any navigation, so the event is recorded even when the later
                // launch finds nothing to start.
                GTMLogger.logBannerEvent(mContext, "CMS Banner", "view", banner.title,"HomeBanner")
                if (banner.bannerLink.contains("spivihome")) {
                    val appPackageName="com.spivitech.Spivi.Home"
                    val isAppInstalled = isAppInstalled(mContext1,appPackageName)
                    // If the app is installed, its launcher activity starts, or nothing happens
                    // when the package manager returns no launch intent. If it is not installed,
                    // its store listing opens through a market URI, and if no activity handles
                    // that, the web listing opens instead.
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

                    // Appends homeInfo.barcode to the link only when it contains the full
                    // member-ID query prefix. For example, a link ending in that prefix with
                    // barcode 123 yields the same link ending in 123. Other links of this host
                    // pass through unchanged.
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
                    // Reuses the app's launch intent but turns it into an ACTION_VIEW with the
                    // link as data, so the installed app receives the link rather than just
                    // opening.
                    if (isAppInstalled) {
                        val myAppLinkToLaunch = Uri.parse(link)
                        val intent = mContext1.packageManager.getLaunchIntentForPackage(packageName)
                        if (null != intent) {
                            intent.action = Intent.ACTION_VIEW
                            intent.data = myAppLinkToLaunch
                            mContext1.startActivity(intent)
                        }
                    } else {
                        // Without the app, the link is first sent to one fixed browser package. If
                        // that package is absent, startActivity throws ActivityNotFoundException
                        // and the same intent is retried with no package, so the system picks any
                        // handler.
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
        // An empty image string loads the bundled no_img drawable; both paths show a
        // primary-colour placeholder and 12-pixel rounded corners. Color.parseColor throws
        // IllegalArgumentException if ColorHelper.primaryColor is not a parsable colour.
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
     * Binds a row of small banners whose shared settings (bannerType, displayTitle and
     * carouselGroupTitle) come from the first banner, so the list must not be empty or banners[0]
     * throws.
     */
    private fun initLayoutHomeBannerSmallCarousel(homeBannerSmallCarouselHolder: HomeBannerSmallCarouselHolder, position: Int) {
        var homeBannerSmallCarouselFeature = arrayofMultimap[position]
        val banners = homeBannerSmallCarouselFeature.getValue(HomeViewType.TYPE_HOME_BANNER_SMALL_CAROUSEL.ordinal) as ArrayList<HomeBannerInfo>
        val bannerType=banners[0].bannerType
        // The group title shows only when displayTitle is set and the title text is non-empty;
        // otherwise the view is hidden, so a recycled holder does not keep an old title.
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

        // Cancels any timer left from an earlier bind of this RecyclerView before deciding whether
        // to start a new one, so the map keeps at most one timer per view.
        smallCarouselTimers.remove(homeBannerSmallCarouselHolder.recyclerViewSmallCarousel)?.cancel()
        // Auto-scroll starts only for types other than BannerSmall11 that have more than one
        // banner; a single-banner row or a BannerSmall11 row stays still.
        if(bannerType!=BannerType.BannerSmall11.value) {
            if(banners.size>1) {

                animateRecyclerViewItem(homeBannerSmallCarouselHolder.recyclerViewSmallCarousel, banners)
            }
        }
    }

    /**
     * A java.util.Timer fires on its own background thread every 1000 ms, after a first delay of
     * 1000 ms, and posts scrollTask to handler, so the scroll itself runs on the handler's thread.
     */
    private fun animateRecyclerViewItem(recyclerViewSmallCarousel: RecyclerView, homeBannersSmallCarouselList: ArrayList<HomeBannerInfo>) {
        // Handler() binds to the looper of the calling thread, which is the main thread when this
        // is called during binding.
        val handler = Handler()
        val scrollTask = Runnable { // call function to swipe item here
                // Post-increment scrolls to the current index and then advances it. With 3 banners
                // and currentPage at 0, ticks scroll to 0, 1 and 2, then the check resets the
                // index to 0 and the cycle repeats.
                if (currentPage>=homeBannersSmallCarouselList.size) {
                    currentPage=0
                }
                recyclerViewSmallCarousel.scrollToPosition(currentPage++)
        }
        val timer = Timer()
        // Stored before scheduling, so the next bind of this view can cancel it through
        // smallCarouselTimers.
        smallCarouselTimers[recyclerViewSmallCarousel] = timer
        timer.schedule(object : TimerTask() {
            override fun run() {
                handler.post(scrollTask)
            }
        }, 1000, 1000)
    }

    /**
     * Sets a HomeBannerCarouselAdapter built from the row's banners, with the type taken from the
     * first banner, then restarts pager auto-scroll; banners must be non-empty.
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
     * Removes and unposts any earlier task for this pager, then posts a task that moves the pager
     * one page with smooth scrolling every 5000 ms, first running 5000 ms after binding. The task
     * reposts itself, so it keeps running until a later bind of the same pager removes it.
     */
    private fun viewPagerAutoScroll(viewPager: ViewPager, homeBannersCarouselList: ArrayList<HomeBannerInfo>) {
        val handler = carouselHandler
        carouselScrollTasks.remove(viewPager)?.let { handler.removeCallbacks(it) }
        val task = object : Runnable {
            override fun run() {
                // Wraps like the small carousel: with 4 banners the pager visits items 0, 1, 2 and
                // 3, then 0 again, counting from whatever value currentPage already holds.
                if (currentPage >= homeBannersCarouselList.size) {
                    currentPage = 0
                }
                viewPager.setCurrentItem(currentPage++, true)
                handler.postDelayed(this, 5000)
            }
        }
        carouselScrollTasks[viewPager] = task
        handler.postDelayed(task, 5000)
    }

    /**
     * Binds a banner whose payload is only an image string; the click does not depend on a link
     * and always opens the CMS home screen.
     */
    private fun initLayoutContentBanner(newsFeedHolder: NewsFeedHolder, position: Int) {
        var banner = arrayofMultimap[position]
        val bannerImage = banner.getValue(HomeViewType.TYPE_CONTENT_BANNER.ordinal) as String
        newsFeedHolder.newsTitleLayout.visibility = View.GONE
        newsFeedHolder.headlineCardView.setOnClickListener {
            // Writes parentBuyPackage as the Digital ordinal and cmsFrom as CMSFrom.Home.value to
            // default preferences before the fragment is created.
            val preferences: SharedPreferences = PreferenceHelper.defaultPrefs(mContext1)
            PreferenceHelper.set(preferences, "parentBuyPackage", NavigatePackageType.Digital.ordinal)
            PreferenceHelper.set(preferences, "cmsFrom", CMSFrom.Home.value)
            val fragment = CMSHomeFragment()
            val activePackageNamesBundle = Bundle()
            val gson = Gson()
            // cmsActivePackageNames goes into the bundle as a single JSON string under
            // cmsActivePackageNamesListString.
            val activePackageNamesListString: String = gson.toJson(cmsActivePackageNames)
            activePackageNamesBundle.putString("cmsActivePackageNamesListString", activePackageNamesListString)
            fragment.arguments = activePackageNamesBundle

            // Using add rather than replace keeps the current screen beneath, and
            // addToBackStack(null) lets Back remove the CMS fragment.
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
     * Uses the same click routing and image loading as initLayoutHomeBanner, reads the payload
     * under TYPE_BODY_BANNER and also sizes the cover image by bannerType.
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
        // An "H,w:h" dimension ratio makes ConstraintLayout compute height from width, so with 2:1
        // an image 400 px wide becomes 200 px tall. Types not listed leave the existing ratio as
        // it is.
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
            val params: ConstraintLayout.LayoutParams = newsFeedHolder.newsCoverImage.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = "H,1:1"
            // BannerSmall11 also fixes the card to a 160 dp square, converted to pixels, using
            // RelativeLayout parameters, which assumes the card sits inside a RelativeLayout.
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

}
