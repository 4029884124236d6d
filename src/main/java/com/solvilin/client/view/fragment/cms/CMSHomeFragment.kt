/*
 * Shows a content home screen: a rotating headline pager, a row of article content-type blocks and
 * a list of category feeds, all filled from one feed request to CMSHomeViewModel. onCreateView
 * sets up the bindings and lists, registers three observers on the view model, starts the request
 * and starts a repeating timer. Each delivery of data is appended to the fragment's lists, which
 * are cleared before every new request. Before the lists are built, a pending target passed in the
 * arguments can redirect to an article, a category list or the package purchase screen. A
 * "cmsFrom" preference picks one of two toolbar styles and whether the bottom navigation bar
 * shows; onHiddenChanged re-applies that style and can reload the feed when a preference flag asks
 * for it.
 */
package com.solvilin.client.view.fragment.cms

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.CategoryFeedInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.data.response.HeadlineInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.databinding.FragmentNewsFeedDashboardBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.activity.cms.CMSCategoryListActivity
import com.solvilin.client.view.activity.cms.CMSDetailActivity
import com.solvilin.client.view.activity.cms.CMSMyListActivity
import com.solvilin.client.view.adapters.cms.CMSHomeAdapter
import com.solvilin.client.view.adapters.cms.CMSHomeContentTypeBlockAdapter
import com.solvilin.client.view.adapters.cms.CMSHomeHeadlineAdapter
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.cms.CMSHomeViewModel
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask
import kotlin.Triple

/**
 * The view model and the timer state outlive a single view: onDestroyView keeps the pager position
 * and onHiddenChanged can refetch into a view that already exists.
 */
class CMSHomeFragment : Fragment() {

    private lateinit var viewModel: CMSHomeViewModel
    private lateinit var rootView: FragmentNewsFeedDashboardBinding
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding

    /**
     * Nullable so onDestroyView can drop a cancelled timer; a cancelled java.util.Timer accepts no
     * new tasks, so setGlobalTimer builds a fresh one when this is null.
     */
    private var mTimer: Timer? = Timer()
    /**
     * Both the first delay and the repeat period of the headline auto-scroll, in milliseconds.
     */
    private val delayMilliSec: Long = 5000
    val handler = Handler(Looper.getMainLooper())
    /**
     * Stays null until setHeadlineInViewPager has shown headlines, so timer ticks before then post
     * nothing.
     */
    private var update: Runnable? = null
    /**
     * Index of the next headline page the auto-scroll will show; currentPageCount holds it across
     * onDestroyView so a reload in onHiddenChanged can resume from it.
     */
    private var currentPage = 0
    private var currentPageCount = 0
    /**
     * On a first load the shimmer placeholder runs in an endless reverse loop while the window
     * ignores touches; when loading ends the shimmer is removed and the main layout fades in.
     * During a pull refresh only the progress bar is toggled.
     */
    private val isViewLoadingObserver = Observer<Boolean> { isViewLoading ->
        LogEx.d("HomeFragment", "isViewLoading $isViewLoading")
        if (!isPullRefresh) {
            if (isViewLoading) {
                rootView.shimmerLayout.visibility = View.VISIBLE
                shimmerAnimation?.repeatCount = Animation.INFINITE
                shimmerAnimation?.repeatMode = Animation.REVERSE
                rootView.shimmerLayout.startAnimation(shimmerAnimation)
                // FLAG_NOT_TOUCHABLE blocks all taps on the window until loading ends here or
                // setCategoryArticleData clears it, so half-built lists cannot be tapped.
                activity?.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            } else {
                rootView.shimmerLayout.clearAnimation()
                shimmerAnimation?.cancel()
                rootView.shimmerLayout.visibility = View.GONE
                rootView.subParentLayout.visibility = View.VISIBLE
                rootView.mainLayout.startAnimation(fadeAnimation)
                activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        } else {
            // The shimmer stays hidden on refreshes so the existing content is not covered while
            // the progress bar spins.
            rootView.shimmerLayout.visibility = View.GONE
            if (isViewLoading) {
                rootView.progressBar.visibility = View.VISIBLE
            } else {
                rootView.progressBar.visibility = View.GONE
                rootView.subParentLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Maps each network error to a full-screen layout, a toast or a logout dialog; the casts to
     * Activity assume the fragment is attached when an error arrives.
     */
    private val onMessageErrorObserver = Observer<NetworkErrorInfo> { networkErrorInfo ->
        LogEx.d("HomeFragment", "error $networkErrorInfo")
        val activity = this.activity as Activity
        // errorType is taken as an index into the enum's declared order, so the numbers the view
        // model sends must follow that order.
        when (NetworkErrorType.values()[networkErrorInfo.errorType]) {
            NetworkErrorType.NoInternetLayout -> {
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
                    View.VISIBLE
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
                noInternetNoDataLayoutBinding.noInternetTitle.text =
                    context?.resources?.getString(R.string.noConnection) ?: ""
                noInternetNoDataLayoutBinding.noInternetDescription.text =
                    context?.resources?.getString(R.string.noInternetLongText) ?: ""
                noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.VISIBLE
                noInternetNoDataLayoutBinding.btnTryagain.visibility = View.VISIBLE
                noInternetNoDataLayoutBinding.btnTryagain.setBackgroundResource(R.drawable.buttonenablewithsolid)
                setSecondaryColorContainedButton(
                    activity,
                    noInternetNoDataLayoutBinding.btnTryagain
                )
                noInternetNoDataLayoutBinding.btnTryagain.text =
                    context?.resources?.getString(R.string.btnTryAgain) ?: ""
            }
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(
                    activity,
                    context?.resources?.getString(R.string.noInternetLongText) ?: "",
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.NoDataLayout -> {
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
                    View.VISIBLE
                // These sizes are raw pixels, not dp, so the no-data image's on-screen size
                // depends on screen density.
                noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
                noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
                noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_nodatafound)
                noInternetNoDataLayoutBinding.noInternetTitle.text =
                    context?.resources?.getString(R.string.recordNotFound) ?: ""
                // This branch hides the description and the button; the no-internet branch shows
                // them again.
                noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
                noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
            }
            NetworkErrorType.LogicError -> {
                Toast.makeText(activity, networkErrorInfo.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.NoResponse -> {
                Toast.makeText(activity, networkErrorInfo.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.ServerError -> {
                // A server error is treated as an ended session and hands off to the shared logout
                // dialog.
                MethodHelper.logoutDialog(activity)
            }
            else -> {}
        }
    }
    private var progressFlag = false
    /**
     * Set true by the swipe-refresh listener and by a reload in onHiddenChanged; it switches the
     * loading observer from the shimmer to the progress bar.
     */
    private var isPullRefresh = false
    private var fadeAnimation: Animation? = null
    private var shimmerAnimation: Animation? = null
    /**
     * articleList, newHeadlineArray, contentTypeList and catFeedsArray only grow in
     * renderDataSourceListData, so every refetch must clear them first or items would be
     * duplicated.
     */
    private lateinit var articleList: ArrayList<ArticleInfo>

    private lateinit var contentTypeBlockAdapter: CMSHomeContentTypeBlockAdapter
    private lateinit var contentTypeBlockLayoutManager: RecyclerView.LayoutManager
    private lateinit var contentArticleAdapter: CMSHomeAdapter
    private lateinit var newHeadlineArray: ArrayList<HeadlineInfo>
    private lateinit var contentTypeList: ArrayList<String>
    private lateinit var tags: ArrayList<String>
    private lateinit var cmsActivePackageNames: ArrayList<String>
    private var catFeedsArray = ArrayList<CategoryFeedInfo>()
    /**
     * categoryId, categoryName and articleName are a one-time navigation target read from the
     * arguments; they are cleared once a match is opened.
     */
    private var categoryId = ""
    private var categoryName = ""
    private var articleName = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The order below matters: initComponents creates the lists and settings the observers
        // use, setupViewModel must run before setupCall reads viewModel, and the timer only posts
        // once a headline runnable exists.
        rootView = FragmentNewsFeedDashboardBinding.inflate(layoutInflater, container, false)
        // The error layout is bound onto the same root view, so its views are found inside this
        // fragment's own layout.
        noInternetNoDataLayoutBinding =
            NointernetAndNodataLayoutBinding.bind(rootView.root)
        val activity = this.activity as Activity
        initComponents(rootView, activity)
        setupViewModel()
        setupCall(activity)
        setGlobalTimer()
        return rootView.root
    }

    /**
     * Requests the headline type plus three article types in one call; ordinal 0 is passed
     * straight to the view model.
     */
    private fun setupCall(activity: Activity) {
        val enabledFeeds = ArrayList<String>()
        enabledFeeds.add(ContentfulType.HeadlineMessage.value)
        enabledFeeds.add(ContentfulType.ArticleType1.value)
        enabledFeeds.add(ContentfulType.ArticleType2.value)
        enabledFeeds.add(ContentfulType.ArticleType3.value)

        // The values are joined with commas and no spaces, e.g. "a,b,c,d" for four values a to d.
        val res = TextUtils.join(",", enabledFeeds)
        LogEx.d("ContentTypes ", res)
        viewModel.getFeeds(
            activity = activity,
            strContentTypeIds = res,
            tags = tags,
            activePackageNames = cmsActivePackageNames,
            ordinal = 0
        )
    }

    /**
     * Does nothing if the fragment has no activity, which leaves viewModel uninitialised and
     * setupCall unable to run.
     */
    private fun setupViewModel() {
        activity?.let {
            viewModel =
                ViewModelProvider(this, MyViewModelFactory(it.application)).get(
                    CMSHomeViewModel::class.java
                )
            // Observing with viewLifecycleOwner ties the observers to the current view, so they
            // stop before the bindings they touch are destroyed.
            viewModel.onDataSourceLiveData.observe(viewLifecycleOwner, renderDataSourceListData)
            viewModel.isViewLoading().observe(viewLifecycleOwner, isViewLoadingObserver)
            viewModel.onMessageError.observe(viewLifecycleOwner, onMessageErrorObserver)
        }
    }

    /**
     * Appends one delivery of headlines, articles and category feeds, then either opens the
     * pending target or builds the home lists.
     */
    private val renderDataSourceListData = Observer<Triple<
            ArrayList<HeadlineInfo>,
            ArrayList<ArticleInfo>,
            ArrayList<CategoryFeedInfo>,>> { it ->
        if (it != null) {
            rootView.mainLayout.visibility = View.VISIBLE
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
            // Each call adds to what is already held; the refresh paths clear the lists
            // beforehand.
            newHeadlineArray.addAll(it.first)
            articleList.addAll(it.second)
            // Collects each article content type once, e.g. articles of types B, A, B give [B, A];
            // sorting happens later where the lists are built.
            val articleTypesList =
                it.second.map { article -> article.contentTypeID }.distinct().toCollection(ArrayList())
            LogEx.d("articleTypesList=", articleTypesList.toString())
            contentTypeList.addAll(articleTypesList)
            catFeedsArray.addAll(it.third)

            // Only one target is tried, in this order: article by title, then category by ID, then
            // category by name.
            if (articleName.isNotEmpty()) {
                val article = articleList.firstOrNull { it.title == articleName }
                if (article != null) {
                    // All three targets are cleared together, so later deliveries after a refresh
                    // build the home lists instead of navigating again.
                    articleName = ""
                    categoryId = ""
                    categoryName = ""
                    // A locked item goes to the purchase screen with its tags; an unlocked one
                    // opens its detail screen by entry ID.
                    if (article.isLocked) {
                        val tagsArray = article.slugArray
                        val iBuyPackageActivity =
                            Intent(activity, BuyPackageActivity::class.java)
                        iBuyPackageActivity.putExtra(
                            "tagsArray",
                            tagsArray
                        )
                        activity?.startActivity(iBuyPackageActivity)
                        if (activity != null) {
                            activity?.overridePendingTransition(
                                R.anim.activity_in,
                                R.anim.activity_out
                            )
                        } else {
                            // When the fragment has no activity, the home lists are built instead;
                            // when the other screen does open, the home lists are not built in
                            // this delivery.
                            cmsHomeDataShow()
                        }
                    } else {
                        val iCmsDetailActivity =
                            Intent(activity, CMSDetailActivity::class.java)
                        iCmsDetailActivity.putExtra("cmsArticleId", article.entryID)
                        if (activity != null) {
                            activity?.startActivity(iCmsDetailActivity)
                        } else {
                            cmsHomeDataShow()
                        }
                    }
                } else {
                    // With no matching article the home lists are shown, and articleName stays
                    // set, so the next delivery tries the match again.
                    cmsHomeDataShow()
                }
            } else if (categoryId.isNotEmpty()) {
                val categoryFeed = catFeedsArray.firstOrNull { it.categoryID == categoryId }
                if (categoryFeed != null) {
                    articleName = ""
                    categoryId = ""
                    categoryName = ""
                    if (categoryFeed.categoryLocked) {
                        val tagsArray = categoryFeed.categoryTagsArray
                        val iBuyPackageActivity =
                            Intent(activity, BuyPackageActivity::class.java)
                        iBuyPackageActivity.putExtra(
                            "tagsArray",
                            tagsArray
                        )
                        activity?.startActivity(iBuyPackageActivity)
                        if (activity != null) {
                            activity?.overridePendingTransition(
                                R.anim.activity_in,
                                R.anim.activity_out
                            )
                        } else {
                            cmsHomeDataShow()
                        }
                    } else {
                        // Content types go out alphabetically as a JSON array string, and the
                        // package names as JSON too, for the category list screen to parse.
                        val sortList = contentTypeList.sortedBy { it }
                        val newsContentTypeArray =
                            Gson().toJson(sortList)
                        val strActivePackageNames =
                            Gson().toJson(cmsActivePackageNames)
                        val iCMSCategoryListAcitivity =
                            Intent(
                                activity,
                                CMSCategoryListActivity::class.java
                            )
                        iCMSCategoryListAcitivity.putExtra(
                            "cmsActivePackageNamesListString",
                            strActivePackageNames
                        )
                        iCMSCategoryListAcitivity.putExtra(
                            "newsCategoryTitle",
                            categoryFeed.categoryName
                        )
                        iCMSCategoryListAcitivity.putExtra(
                            "cmsCategoryId",
                            categoryFeed.categoryID
                        )
                        iCMSCategoryListAcitivity.putExtra(
                            "newsContentTypeArray",
                            newsContentTypeArray
                        )
                        activity?.startActivity(iCMSCategoryListAcitivity)
                        if (activity != null) {
                            activity?.overridePendingTransition(
                                R.anim.activity_in,
                                R.anim.activity_out
                            )
                        } else {
                            cmsHomeDataShow()
                        }
                    }
                } else {
                    cmsHomeDataShow()
                }
            } else if (categoryName.isNotEmpty()) {
                val categoryFeed =
                    catFeedsArray.firstOrNull { it.categoryName == categoryName }
                if (categoryFeed != null) {
                    articleName = ""
                    categoryId = ""
                    categoryName = ""
                    if (categoryFeed.categoryLocked) {
                        val tagsArray = categoryFeed.categoryTagsArray
                        val iBuyPackageActivity =
                            Intent(activity, BuyPackageActivity::class.java)
                        iBuyPackageActivity.putExtra(
                            "tagsArray",
                            tagsArray
                        )
                        activity?.startActivity(iBuyPackageActivity)
                        if (activity != null) {
                            activity?.overridePendingTransition(
                                R.anim.activity_in,
                                R.anim.activity_out
                            )
                        } else {
                            cmsHomeDataShow()
                        }
                    } else {
                        val sortList = contentTypeList.sortedBy { it }
                        val newsContentTypeArray =
                            Gson().toJson(sortList)
                        val strActivePackageNames =
                            Gson().toJson(cmsActivePackageNames)
                        val iCMSCategoryListAcitivity =
                            Intent(
                                activity,
                                CMSCategoryListActivity::class.java
                            )
                        iCMSCategoryListAcitivity.putExtra(
                            "cmsActivePackageNamesListString",
                            strActivePackageNames
                        )
                        iCMSCategoryListAcitivity.putExtra(
                            "newsCategoryTitle",
                            categoryFeed.categoryName
                        )
                        iCMSCategoryListAcitivity.putExtra(
                            "cmsCategoryId",
                            categoryFeed.categoryID
                        )
                        iCMSCategoryListAcitivity.putExtra(
                            "newsContentTypeArray",
                            newsContentTypeArray
                        )
                        activity?.startActivity(iCMSCategoryListAcitivity)
                        if (activity != null) {
                            activity?.overridePendingTransition(
                                R.anim.activity_in,
                                R.anim.activity_out
                            )
                        } else {
                            cmsHomeDataShow()
                        }
                    }
                } else {
                    cmsHomeDataShow()
                }
            } else {
                cmsHomeDataShow()
            }
        }
    }

    /**
     * Builds the headline pager, the content-type row and the category list from the accumulated
     * data, then shows the layout that holds them.
     */
    private fun cmsHomeDataShow() {
        setHeadlineData()
        setArticleTypeData()
        setCategoryArticleData()
        rootView.subParentLayout.visibility = View.VISIBLE
    }

    private fun setHeadlineData() {
        activity?.let {
            setHeadlineInViewPager(it)
        }
    }


    private fun setArticleTypeData() {
        activity?.let {
            // RecyclerView animation
            val animation: Animation = AnimationUtils.loadAnimation(
                it,
                R.anim.layout_animation
            )
            rootView.rvContentTypeList.startAnimation(animation)
            // Sorted alphabetically so the row order does not depend on the order articles arrived
            // in.
            val sortedContentTypeList = contentTypeList.sortedBy { type -> type }

            contentTypeBlockAdapter =
                CMSHomeContentTypeBlockAdapter(it, sortedContentTypeList, tags, cmsActivePackageNames)
                    .also {
                        rootView.rvContentTypeList.adapter = it
                    }
        }
    }

    /**
     * A new adapter is made on every call, sorted by category name, with the content types sorted
     * the same way as in the row above.
     */
    private fun setCategoryArticleData() {
        activity?.let { activity ->
            val sortedCatFeeds = catFeedsArray.sortedBy { it.categoryName }

            contentArticleAdapter = CMSHomeAdapter(
                iActivity = activity,
                catFeedsArray = sortedCatFeeds,
                cmsActivePackageNames = cmsActivePackageNames,
                contentTypeList = contentTypeList.sortedBy { it }
            )
            rootView.revRecentArticleList.layoutManager =
                LinearLayoutManager(activity)
            rootView.revRecentArticleList.itemAnimator =
                DefaultItemAnimator()
            rootView.revRecentArticleList.adapter =
                contentArticleAdapter
            // Lifts the touch block set by the loading observer in case loading finished before
            // the lists were built.
            activity.window?.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
            progressFlag = false
        }
    }

    /**
     * Resets the data lists, reads the navigation target and package names from the arguments,
     * then lets non-empty preferences replace the package names and tags, and styles the toolbar
     * for the "cmsFrom" mode.
     */
    private fun initComponents(rootView: FragmentNewsFeedDashboardBinding, activity: Activity) {
        rootView.toolbar.title = ""
        tags = ArrayList()
        cmsActivePackageNames = ArrayList()
        catFeedsArray = ArrayList()
        contentTypeList = ArrayList()
        newHeadlineArray = ArrayList()
        articleList = ArrayList()
        val pref = PreferenceHelper.defaultPrefs(OFSApplication.context)
        // A missing "cmsFrom" becomes an empty string, which matches no mode below, so the toolbar
        // keeps its layout defaults.
        val cmsFrom = pref.getString("cmsFrom", null) ?: ""
        arguments?.let { args ->
            articleName = args.getString("cmsArticleName") ?: ""
            categoryId = args.getString("cmsCategoryId") ?: ""
            categoryName = args.getString("newsCategoryTitle") ?: ""
            cmsActivePackageNames = ArrayList()
            val packageType = object : TypeToken<ArrayList<String>>() {}.type
            // Gson returns null for a null JSON string, so a missing argument falls back to an
            // empty list.
            cmsActivePackageNames =
                Gson().fromJson<ArrayList<String>>(
                    args.getString("cmsActivePackageNamesListString"),
                    packageType
                ) ?: ArrayList()
        }

        val pkgNames = pref.getString("activePackageNames", null)
        val activePackageNamesType = object : TypeToken<ArrayList<String>>() {}.type
        // Runs after the arguments are read, so a non-empty stored list of package names replaces
        // the one passed in.
        if (pkgNames != null && pkgNames.isNotEmpty()) {
            cmsActivePackageNames = ArrayList()
            cmsActivePackageNames =
                Gson().fromJson<ArrayList<String>>(
                    pkgNames,
                    activePackageNamesType
                )
        }

        val pref_tags = pref.getString("tags", null)
        val tagsType = object : TypeToken<java.util.ArrayList<String>>() {}.type
        if (pref_tags != null && pref_tags.isNotEmpty()) {
            tags = Gson().fromJson<ArrayList<String>>(
                pref_tags,
                tagsType
            )
        }

        // Home and deep-link openings get the light toolbar with a back button and no bottom bar;
        // the digital tab gets the primary-colour toolbar, no back button and a visible bottom
        // bar.
        if (cmsFrom == CMSFrom.Home.value || cmsFrom == CMSFrom.Deeplink.value) {
            showHomeUI(activity)
        } else if (cmsFrom == CMSFrom.Digital.value) {
            rootView.myListButton.setColorFilter(
                ContextCompat.getColor(
                    activity,
                    R.color.white
                )
            )
            // The colour is parsed from a string at runtime, so ColorHelper.primaryColor must hold
            // a format Color.parseColor accepts.
            rootView.toolbar.setBackgroundColor(Color.parseColor(ColorHelper.primaryColor))
            rootView.cmsHomeTitle.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.white
                )
            )
            rootView.backButton.visibility = View.GONE
            // Show Bottom Nav Bar
            val navBottom =
                (activity as AppCompatActivity).findViewById<BottomNavigationView>(R.id.bottom_navigation)
            navBottom?.visibility = View.VISIBLE
        }

        contentTypeBlockLayoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        rootView.rvContentTypeList.layoutManager = contentTypeBlockLayoutManager
        rootView.rvContentTypeList.itemAnimator = DefaultItemAnimator()

        shimmerAnimation =
            AnimationUtils.loadAnimation(context, R.anim.shimmer_fade_loader)
        fadeAnimation =
            AnimationUtils.loadAnimation(context, R.anim.fade_animation)

        rootView.backButton.setOnClickListener {
            (activity as AppCompatActivity).onBackPressed()
        }

        // Clears the four lists before refetching because the data observer appends; the swipe
        // spinner is stopped at once, since the loading observer shows the progress bar during
        // pull refreshes.
        rootView.itemsSwipeToRefresh.setOnRefreshListener {
            isPullRefresh = true
            catFeedsArray.clear()
            contentTypeList.clear()
            newHeadlineArray.clear()
            articleList.clear()
            setupCall(activity)
            rootView.itemsSwipeToRefresh.isRefreshing = false
        }

        rootView.myListButton.setOnClickListener {
            // Opened through the fragment but animated through the activity captured when the
            // listener was set.
            startActivity(Intent(activity, CMSMyListActivity::class.java))
            activity.overridePendingTransition(
                R.anim.activity_in,
                R.anim.activity_out
            )
        }
    }

    /**
     * Applies the light toolbar style; it runs from initComponents and again from onHiddenChanged
     * each time the fragment is shown.
     */
    private fun showHomeUI(activity: Activity) {
        rootView.toolbar.visibility = View.VISIBLE
        rootView.mainLayout.visibility = View.VISIBLE
        statusBarColor(
            activity = activity,
            window = activity.window
        )
        rootView.myListButton.setColorFilter(
            ContextCompat.getColor(
                activity,
                R.color.grey80
            )
        )
        rootView.toolbar.setBackgroundColor(
            ContextCompat.getColor(
                activity,
                R.color.white
            )
        )
        rootView.cmsHomeTitle.setTextColor(
            ContextCompat.getColor(
                activity,
                R.color.grey80
            )
        )
        rootView.backButton.visibility = View.VISIBLE
        // Hide Bottom Nav Bar
        val navBottom =
            (activity as AppCompatActivity).findViewById<BottomNavigationView>(R.id.bottom_navigation)
        navBottom?.visibility = View.GONE
    }

    /**
     * Hides the pager area when there are no headlines; otherwise sets up the pager, its indicator
     * and the auto-scroll runnable.
     */
    private fun setHeadlineInViewPager(activity: Activity) {
        if (newHeadlineArray.size > 0) {
            if (newHeadlineArray.size == 1) {
                // INVISIBLE rather than GONE keeps the indicator's space in the layout when there
                // is only one headline.
                rootView.circlePageIndicator.visibility = View.INVISIBLE
            } else {
                rootView.circlePageIndicator.visibility = View.VISIBLE
            }

            // The pager shows headlines by title, while the auto-scroll only counts them, so the
            // order does not change the wrap point.
            val sortedHeadlines = newHeadlineArray.sortedWith(compareBy { it.title })

            rootView.headlinePagerLayout.visibility = View.VISIBLE
            rootView.viewPager.adapter =
                CMSHomeHeadlineAdapter(
                    activity = activity,
                    newHeadlineArray = sortedHeadlines
                )
            rootView.circlePageIndicator.setViewPager(
                rootView.viewPager
            )
            rootView.circlePageIndicator.setFillColor(Color.WHITE)
            rootView.circlePageIndicator.setStrokeColor(Color.GRAY)
            rootView.circlePageIndicator.setPageColor(Color.GRAY)
            rootView.circlePageIndicator.strokeWidth = 1.0f
            viewPagerAutoScroll(rootView)
        } else {
            rootView.headlinePagerLayout.visibility = View.GONE
        }
    }

    /**
     * Each run shows currentPage and then advances it; with 3 headlines the ticks show pages 0, 1,
     * 2, then currentPage reaches 3, is reset to 0 and page 0 shows again.
     */
    private fun viewPagerAutoScroll(rootView: FragmentNewsFeedDashboardBinding) {
        update = Runnable {
            if (currentPage == newHeadlineArray.size) {
                currentPage = 0
            }
            rootView.viewPager.setCurrentItem(
                currentPage++,
                true
            )
        }
    }

    private fun setGlobalTimer() {
        // Reuses the current timer or makes a new one after onDestroyView has cancelled and
        // dropped the old one.
        val timer: Timer = mTimer ?: Timer().also { mTimer = it }
        // The task runs on the timer's own thread, so it only posts the runnable to the
        // main-thread handler, where the pager may be changed.
        timer.schedule(object : TimerTask() {
            override fun run() {
                update?.let { handler.post(it) }
            }
        }, delayMilliSec, delayMilliSec)
    }

    /**
     * Stops the auto-scroll timer with the view and saves the pager position for a later reload.
     */
    override fun onDestroyView() {
        mTimer?.cancel()
        mTimer = null
        currentPageCount = currentPage
        // The home's banner opens this screen over the tabs with their bar hidden: the bar shows
        // again once it closes.
        activity?.findViewById<BottomNavigationView>(R.id.bottom_navigation)?.visibility = View.VISIBLE
        super.onDestroyView()
    }

    /**
     * Only the show case does any work: it re-applies the toolbar style, reloads package names and
     * tags from preferences and, if the reload flag is set, refetches the feed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            val pref = PreferenceHelper.defaultPrefs(OFSApplication.context)
            val isReloadDigital = pref.getBoolean("reloadDigital", false)
            val cmsFrom = pref.getString("cmsFrom", null) ?: ""

            if (cmsFrom == CMSFrom.Home.value || cmsFrom == CMSFrom.Deeplink.value) {
                // The isInitialized checks skip all view work when no view has been created yet.
                if (::rootView.isInitialized) {
                    activity?.let { activity ->
                        showHomeUI(activity)
                    }
                }
            } else if (cmsFrom == CMSFrom.Digital.value && ::rootView.isInitialized) {
                activity?.let { activity ->
                    rootView.myListButton.setColorFilter(
                        ContextCompat.getColor(
                            activity,
                            R.color.white
                        )
                    )
                    rootView.toolbar.setBackgroundColor(Color.parseColor(ColorHelper.primaryColor))
                    rootView.cmsHomeTitle.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.white
                        )
                    )
                    rootView.backButton.visibility = View.GONE
                    // Show Bottom Nav Bar
                    val navBottom =
                        (activity as AppCompatActivity).findViewById<BottomNavigationView>(R.id.bottom_navigation)
                    navBottom?.visibility = View.VISIBLE
                }
            }

            // The same rule as in initComponents applies: empty or missing preferences leave the
            // current lists in place.
            val pref_tags = pref.getString("tags", null)
            val pkgNames = pref.getString("activePackageNames", null)
            val activePackageNamesType = object : TypeToken<ArrayList<String>>() {}.type
            if (pkgNames != null && pkgNames.isNotEmpty()) {
                cmsActivePackageNames = ArrayList()
                cmsActivePackageNames =
                    Gson().fromJson<ArrayList<String>>(
                        pkgNames,
                        activePackageNamesType
                    )
            }

            val tagsType = object : TypeToken<java.util.ArrayList<String>>() {}.type
            if (pref_tags != null && pref_tags.isNotEmpty()) {
                tags = ArrayList()
                tags = Gson().fromJson<ArrayList<String>>(
                    pref_tags,
                    tagsType
                )
            }

            if (isReloadDigital) {
                // The flag is cleared before refetching, so each request to reload is handled
                // once.
                pref["reloadDigital"] = false
                // If no view was ever created, the view model is created here; onCreateView
                // observes it and loads the library, so the lists are reloaded only with a view.
                if (!::viewModel.isInitialized) {
                    activity?.let {
                        viewModel =
                            ViewModelProvider(this, MyViewModelFactory(it.application)).get(
                                CMSHomeViewModel::class.java
                            )
                    }
                }
                activity?.takeIf { ::rootView.isInitialized }?.let { activity ->
                    currentPage = currentPageCount
                    isPullRefresh = true
                    catFeedsArray.clear()
                    contentTypeList.clear()
                    newHeadlineArray.clear()
                    articleList.clear()
                    setupCall(activity)
                }
            }
            LogEx.d("CMSHomeFragment", "CMSHomeFragment shown")
        } else {
            LogEx.d("CMSHomeFragment", "CMSHomeFragment hide")
        }
    }

    companion object {
        const val TAG = "CMSHomeFragment"
        private const val TITLE = "title"

        /**
         * Puts the title in the argument bundle under the TITLE key; none of the navigation-target
         * keys read in initComponents are set here.
         */
        fun newInstance(
            title: String,
        ): CMSHomeFragment {
            val fragment =
                CMSHomeFragment()
            val bundle = Bundle()
            bundle.putSerializable(
                TITLE,
                title
            )
            fragment.arguments = bundle
            return fragment
        }
    }
}
