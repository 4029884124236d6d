/*
 * Shows the member home screen: a header with the member's name, check-in buttons and a site
 * selector above a RecyclerView whose rows are picked from the home response, the cached site
 * settings and optional banner content. Data moves one way: setupCall asks HomeViewModel for Evolt
 * and home data, renderHomeInfo keeps the response and calls setData, and setData resets the row
 * lists, saves package tags to preferences and then either requests banners (whose observer calls
 * createUI) or calls createUI at once. createUI appends rows to the two parallel lists
 * homeViewList and arrayofmultiMap and hands both to a new HomeAdapter. The feedback and
 * rating-error observers later change those same lists in place and redraw. Pending deep links
 * saved in preferences are consumed once, after home data has arrived.
 */
package com.solvilin.client.view.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.instabug.library.Instabug
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.ActivePackages
import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.data.response.CheckInInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.data.response.EvoltScanInfo
import com.solvilin.client.data.response.HomeBannerData
import com.solvilin.client.data.response.HomeBannerInfo
import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.data.response.LastAttendanceFeedbackInfo
import com.solvilin.client.data.response.MilestonesInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.databinding.FragmentHomeBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.calculateStartTimeDiff
import com.solvilin.client.extensions.convertDateLocalTimeHome
import com.solvilin.client.extensions.currentDate
import com.solvilin.client.extensions.setRectangleContainedDrawable
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.onesignal.DeepLinkManager
import com.solvilin.client.view.activity.BarcodeCheckinActivity
import com.solvilin.client.view.activity.NotificationsActivity
import com.solvilin.client.view.activity.QRCodeScanActivity
import com.solvilin.client.view.activity.SiteChangeActivity
import com.solvilin.client.view.adapters.HomeAdapter
import com.solvilin.client.view.adapters.SessionBookStatus
import com.solvilin.client.view.callbacks.CheckInHomeListener
import com.solvilin.client.view.callbacks.ContentBannerListListener
import com.solvilin.client.view.callbacks.MoreBannerListListener
import com.solvilin.client.view.callbacks.SwitchFragmentListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.home.HomeViewModel

/**
 * Implements CheckInHomeListener so HomeAdapter, which is given this fragment, can ask for a
 * session check-in through postCheckIn. The host activity must also implement the three listener
 * interfaces that onAttach casts to.
 */
class HomeFragment : Fragment(), CheckInHomeListener {

    /**
     * Set to the host activity in onAttach; receives the active CMS package names in setData and
     * is also passed to HomeAdapter.
     */
    private var contentBannerListListener: ContentBannerListListener? = null
    /**
     * Scoped to this fragment and set in setupViewModel; onActivityResult and onHiddenChanged
     * create it again if it is still uninitialized, because reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: HomeViewModel
    /**
     * Refreshed from preferences on every setData; siteName also limits which active packages
     * become banner categories.
     */
    private var siteName: String = ""
    private var siteId: String = ""
    /**
     * Latest Evolt scan result. It is read only while createUI builds rows, so data that arrives
     * after a build appears on the next rebuild.
     */
    private var evoltDataInfo: EvoltScanInfo? = null
    /**
     * Parsed from the siteDetailsResponse preference JSON in initComponents and again in setData;
     * createUI runs only when this is non-null.
     */
    private var siteDetailsInfo: SiteDetailsInfo? = null
    /**
     * Last home response; renderHomeBannerInfo needs it, as well as siteDetailsInfo, before it
     * calls createUI.
     */
    private var homeInfo: HomeInfo? = null
    private var switchFragmentListener: SwitchFragmentListener? = null
    private var moreBannerListListener: MoreBannerListListener? = null
    /**
     * Stored by the feedback observer; the adapter gets the feedback through the rating row's
     * payload in arrayofmultiMap.
     */
    private var lastAttendanceFeedbackInfo: LastAttendanceFeedbackInfo? = null
    private lateinit var homeAdapter: HomeAdapter
    /**
     * Distinct categories of active CMS packages with "All" appended last; saved as JSON under the
     * tags preference.
     */
    private lateinit var packageCategories: ArrayList<String>
    /**
     * Distinct names of active CMS packages; passed to the content banner listener and to
     * HomeAdapter.
     */
    private lateinit var cmsActivePackageNames: ArrayList<String>
    /**
     * Distinct categories of active packages at the current site, plus "All"; saved under
     * activePackageCategories.
     */
    private lateinit var packageBannerCategories: ArrayList<String>
    /**
     * One single-key map per row, keyed by a HomeViewType ordinal and holding that row's payload,
     * or an empty string when the row needs none. It runs parallel to homeViewList, where index i
     * of both lists describes the same row, so every row is appended to both lists together.
     */
    private lateinit var arrayofmultiMap: ArrayList<HashMap<Int, Any>>
    /**
     * Row type ordinals in display order, one per entry of arrayofmultiMap.
     */
    private lateinit var homeViewList: ArrayList<Int>
    private lateinit var rootViewBinding: FragmentHomeBinding
    /**
     * Bound onto the fragment's own root view; its overlay covers the list in the no-internet and
     * no-data states.
     */
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    /**
     * Read in onCreate from the arguments that newInstance writes.
     */
    private var title: String? = null


    /**
     * Every time the fragment pauses, any fragment tagged "dialog" in the activity's fragment
     * manager is dismissed. That fragment is cast to MilestoneDialogFragment, so a fragment of
     * another class under the same tag would throw ClassCastException.
     */
    override fun onPause() {
        super.onPause()
        LogEx.d(TAG, "Dialog dismiss in onPause")
        if (activity != null) {
            val fm = activity!!.supportFragmentManager
            val prev = fm.findFragmentByTag("dialog")
            if (prev != null) {
                val myDialogFragment = prev as MilestoneDialogFragment?
                myDialogFragment!!.dismiss()
            }
        }

    }

    /**
     * Each cast throws ClassCastException unless the host context implements
     * SwitchFragmentListener, MoreBannerListListener and ContentBannerListListener; all three are
     * kept until the fragment is destroyed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        switchFragmentListener = context as SwitchFragmentListener
        moreBannerListListener = context as MoreBannerListListener
        contentBannerListListener = context as ContentBannerListListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Reads back the title that newInstance stored with putSerializable; it stays null
            // when the fragment was created without arguments.
            title = it.getSerializable(TITLE) as String?
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        // Detaching the adapter stops its carousel auto-scroll and countdown timer.
        rootViewBinding.recyclerViewHome.adapter = null
        super.onDestroyView()
    }

    /**
     * The steps must run in this order. The bindings exist before initComponents wires its
     * listeners, and setupViewModel assigns viewModel before setupCall uses it. bind finds the
     * error-overlay views inside the fragment's inflated root.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootViewBinding = FragmentHomeBinding.inflate(layoutInflater, container, false)
        noInternetNoDataLayoutBinding =
            NointernetAndNodataLayoutBinding.bind(rootViewBinding.root)
        // activity as Activity throws if the fragment is not attached at this point.
        initComponents(rootViewBinding, activity as Activity)
        setupViewModel()
        setupCall()
        return rootViewBinding.root
    }

    /**
     * Creates the empty row and category lists, loads cached site details, configures the list,
     * and wires two retry gestures that both run setupCall again.
     */
    private fun initComponents(rootView: FragmentHomeBinding, activity: Activity) {
        homeViewList = ArrayList()
        arrayofmultiMap = ArrayList()
        packageCategories = ArrayList()
        cmsActivePackageNames = ArrayList()
        packageBannerCategories = ArrayList()
        val preferences = PreferenceHelper.defaultPrefs(activity)
        val currentDateString: String? =
            preferences["siteDetailsResponse", null]
        val type = object : TypeToken<SiteDetailsInfo>() {
        }.type
        // The JSON is parsed only when the preference holds non-empty text; otherwise
        // siteDetailsInfo keeps its earlier value, which can still be null.
        if (currentDateString != null && currentDateString.isNotEmpty()) {
            val gson = Gson()
            siteDetailsInfo = gson.fromJson<Any>(currentDateString, type) as SiteDetailsInfo
        }
        val currentActivitiesLayoutManager = LinearLayoutManager(activity)
        rootView.recyclerViewHome.layoutManager = currentActivitiesLayoutManager
        rootView.recyclerViewHome.itemAnimator = DefaultItemAnimator()

        // The swipe spinner is cleared at once, right after the requests are sent; the progress
        // bar driven by isViewLoadingObserver shows the real loading state.
        rootView.itemsSwipeToRefresh.setOnRefreshListener {
            setupCall()
            rootView.itemsSwipeToRefresh.isRefreshing = false
        }
        // Retrying sends the same requests; a successful home response hides the overlay again in
        // renderHomeInfo.
        noInternetNoDataLayoutBinding.btnTryagain.setOnClickListener {
            setupCall()
        }
    }

    /**
     * When the fragment has no activity, nothing inside the let runs, and viewModel and every
     * observer stay unset.
     */
    private fun setupViewModel() {
        activity?.let {
            // The provider is keyed to this fragment, so the same HomeViewModel instance is
            // returned to a fragment that is re-created after a configuration change.
            viewModel = ViewModelProvider(
                this,
                MyViewModelFactory(it.application)
            ).get(HomeViewModel::class.java)

            // The observers use this fragment's view lifecycle as owner, so they stay active only
            // while the fragment view exists.
            viewModel.homeDetailLiveData.observe(viewLifecycleOwner, renderHomeInfo)
            viewModel.evoltScanLiveData.observe(viewLifecycleOwner, renderEvoltScanInfo)
            viewModel.checkInLiveData.observe(viewLifecycleOwner, renderCheckInInfo)
            viewModel.homeBannerLiveData.observe(viewLifecycleOwner, renderHomeBannerInfo)
            viewModel.lastAttendanceFeedbackLiveData.observe(viewLifecycleOwner, renderLastAttendanceFeedbackInfo)
            // Two loading streams exist: this one drives the progress bar, and the rating-session
            // one only blocks touches.
            viewModel.isViewLoading().observe(viewLifecycleOwner, isViewLoadingObserver)
            viewModel.isRatingSessionViewLoading().observe(viewLifecycleOwner, isRatingSessionViewLoadingObserver)
            viewModel.onMessageError.observe(viewLifecycleOwner, onMessageErrorObserver)
            viewModel.onRatingSessionMessageError.observe(viewLifecycleOwner, onRatingSessionMessageErrorObserver)
        }
    }

    /**
     * Asks for Evolt data first when the isEvoltAvailable resource is true, then for home data.
     * Both results come back through the observers in whatever order they arrive.
     */
    private fun setupCall() {
        if(context?.resources?.getBoolean(R.bool.isEvoltAvailable) == true) {
            viewModel.getEvoltData()
        }
        viewModel.getHome()
    }

    //HomeScreen Evolt data Observer
    private val renderEvoltScanInfo = Observer<EvoltScanInfo> {
        // Only stores the data. No row is added until createUI next runs.
        if (it != null)
            setEvoltData(it)
    }

    private fun setEvoltData(it: EvoltScanInfo) {
        evoltDataInfo = it
    }

    //Home Fragment Info Observer
    private val renderHomeInfo = Observer<HomeInfo> {
        // For each home response: caches the barcode in preferences, keeps the response, reveals
        // the header and location bar, hides the error overlay, then rebuilds everything through
        // setData.
        if (it != null) {
            LogEx.d(TAG, "Home Info $it")
            val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
            preferences["barcode"] = it.barcode
            this.homeInfo = it
            rootViewBinding.toolbarLayout.visibility = View.VISIBLE
            // The location bar shown here is hidden again in setData when siteCount is exactly 1.
            rootViewBinding.locationLayout.visibility = View.VISIBLE
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
            setData(it)
        }
    }

    //Home Fragment Banner Info Observer
    private val renderHomeBannerInfo = Observer<HomeBannerData> {
        // The more-banner lists go to the host first. Rows are built only when siteDetailsInfo and
        // homeInfo both exist; otherwise the banner data is not used for rows.
        if (it != null) {
            moreBannerListListener?.onSetMoreBannerList(it.moreBanners, it.moreCarouselBanner)
            if(siteDetailsInfo!= null && homeInfo != null)
            siteDetailsInfo?.let { it1 ->
                createUI(it1,homeInfo!! , it.homeBanners, it.bodyBanners, it.milestones, it.instructors, it.homeCarouselBanner, it.newsImageUrl )
            }
        }
    }

    //CheckIn Info Observer
    private val renderCheckInInfo = Observer<CheckInInfo> {
        // The check-in result started by postCheckIn is only logged here; the screen shows nothing
        // for it.
        if (it != null) {
            LogEx.d(TAG, "CheckIn Info ${it.message}")
        }
    }

    //Rating Session Observer
    private val renderLastAttendanceFeedbackInfo = Observer<LastAttendanceFeedbackInfo> {
        // Puts the feedback into every row map that has the rating-session key, replacing the
        // empty-string placeholder that emptyFeedBack added, then redraws. If the current rows
        // have no rating entry, the feedback is stored but no row changes.
        if (it != null) {
            LogEx.d(TAG, "LastAttendanceFeedbackInfo $it")
            lastAttendanceFeedbackInfo = it
            arrayofmultiMap.forEach { map->
                if(map.containsKey(HomeViewType.TYPE_RATING_SESSIONS.ordinal)){
                    map[HomeViewType.TYPE_RATING_SESSIONS.ordinal] = it
                }
            }
            // The whole list is refreshed because the index of the changed row is not tracked.
            rootViewBinding.recyclerViewHome.adapter?.notifyDataSetChanged()
        }
    }

    //Loading state Observer
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
        // While the value is true the whole activity window ignores touches. Only a later false
        // clears FLAG_NOT_TOUCHABLE, so every true must be followed by a false.
        if (it) {
            rootViewBinding.progressBar.visibility = View.VISIBLE
            // disable screen touch when loading
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            rootViewBinding.progressBar.visibility = View.GONE
            // enable touch again
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    //Error Observer
    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {

        // errorType is used as an ordinal into NetworkErrorType, and a value outside the enum's
        // range throws ArrayIndexOutOfBoundsException. Each type gets one reaction: a logout
        // dialog, a toast, a log line, or the full-screen error overlay.
        LogEx.d(TAG, "error $it")
        // activity as Activity throws if an error is delivered while the fragment is detached.
        val currentActivity = activity as Activity
        val type = NetworkErrorType.values()[it.errorType]
        when(type) {
            NetworkErrorType.ServerError ->{
                // A server error sends the member to MethodHelper's logout dialog.
                MethodHelper.logoutDialog(
                    currentActivity
                )
            }
            NetworkErrorType.LogicError -> {
                Toast.makeText(currentActivity, it.msg, Toast.LENGTH_SHORT).show()
            }

            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(currentActivity,context?.resources?.getString(R.string.noInternetLongText) ?: "", Toast.LENGTH_SHORT).show()
            }

            NetworkErrorType.NoInternetLayout -> {
                // Shows the no-connection overlay with a styled retry button, whose listener from
                // initComponents calls setupCall, and hides the purchase-package area.
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
                noInternetNoDataLayoutBinding.noInternetTitle.text = context?.resources?.getString(R.string.noConnection) ?: ""
                noInternetNoDataLayoutBinding.noInternetDescription.text = context?.resources?.getString(R.string.noInternetLongText) ?: ""
                noInternetNoDataLayoutBinding.btnTryagain.setBackgroundResource(R.drawable.buttonenablewithsolid)
                currentActivity.setSecondaryColorContainedButton(
                    noInternetNoDataLayoutBinding.btnTryagain
                )
                noInternetNoDataLayoutBinding.btnTryagain.text=context?.resources?.getString(R.string.btnTryAgain)?:""
                noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
            }

            NetworkErrorType.NoResponse -> {
                Toast.makeText(currentActivity, it.msg, Toast.LENGTH_SHORT).show()
            }

            NetworkErrorType.NoDataLayout -> {
                // Shows the not-found overlay with no description and no retry button. The logo's
                // layout params are set to 300 by 300 and the image is stretched with FIT_XY.
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
                    View.VISIBLE
                noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
                noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300
                noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_nodatafound)
                noInternetNoDataLayoutBinding.noInternetTitle.text = context?.resources?.getString(R.string.recordNotFound) ?: ""
                noInternetNoDataLayoutBinding.noInternetDescription.visibility =
                    View.GONE
                noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
                noInternetNoDataLayoutBinding.purchasePackageLayout.visibility =
                    View.GONE
            }

            NetworkErrorType.EvoltError -> {
                // An Evolt failure is only logged; the home rows are built without an Evolt row.
                LogEx.d(TAG, "evolt error")
            }

            else -> {
            }
        }
    }

    private val isRatingSessionViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
        // The progress bar stays hidden in both states; only the window's touch blocking follows
        // this loading flag.
        if (it) {
            rootViewBinding.progressBar.visibility = View.GONE
            // disable screen touch when loading
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            rootViewBinding.progressBar.visibility = View.GONE
            // enable touch again
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    private val onRatingSessionMessageErrorObserver = Observer<NetworkErrorInfo> {
        LogEx.d(TAG, "error $it")
        // Every error type, NoDataLayout or any other, removes the rating key from its row map and
        // redraws. The emptied map stays in arrayofmultiMap and homeViewList keeps the rating
        // type, so both lists keep equal length and the adapter receives an empty map at that
        // position. errorType must be a valid NetworkErrorType ordinal.
        val type = NetworkErrorType.values()[it.errorType]
        when(type) {

            NetworkErrorType.NoDataLayout -> {
                arrayofmultiMap.forEach { map->
                    if(map.containsKey(HomeViewType.TYPE_RATING_SESSIONS.ordinal)){
                        map.remove(HomeViewType.TYPE_RATING_SESSIONS.ordinal)
                    }
                }
                rootViewBinding.recyclerViewHome.adapter?.notifyDataSetChanged()
            }
            else -> {
                arrayofmultiMap.forEach { map ->
                    if (map.containsKey(HomeViewType.TYPE_RATING_SESSIONS.ordinal)) {
                        map.remove(HomeViewType.TYPE_RATING_SESSIONS.ordinal)
                    }
                }
                rootViewBinding.recyclerViewHome.adapter?.notifyDataSetChanged()
            }
        }
    }


    /**
     * Resets the screen from one home response. It refreshes the header and site bar, derives
     * package categories and stores them in preferences, then builds rows either after the banner
     * request or at once, and finally consumes pending deep links.
     */
    private fun setData(homeInfo: HomeInfo) {

        // All five collections are cleared first, because createUI only appends; without this step
        // rows from the previous response would stay in the list.
        arrayofmultiMap.clear()
        homeViewList.clear()
        packageCategories.clear()
        cmsActivePackageNames.clear()
        packageBannerCategories.clear()

        val preferences = PreferenceHelper.defaultPrefs(activity)
        val firstName: String? = preferences["firstName", null]
        val siteNameValue: String? = preferences["siteName", null]
        siteName = siteNameValue ?: ""
        val siteIdValue: String? = preferences["recentSiteID", null]
        siteId = siteIdValue ?: ""
        // siteCount may be null, since the preference read returns null when the value is absent.
        val siteSize: Int? = preferences["siteCount", null]
        val gsondetails: String? =
            preferences["siteDetailsResponse", null]
        val type = object : TypeToken<SiteDetailsInfo>() {}.type
        if (gsondetails != null && gsondetails.isNotEmpty()) {
            val gson = Gson()
            siteDetailsInfo = gson.fromJson<Any>(gsondetails, type) as SiteDetailsInfo
        }

        // Rearrange the location bar if site count >1
        if(siteSize !=null && siteSize == 1)
        {
            // Exactly one site hides the location bar and its divider, and the pull-to-refresh
            // spinner uses start and end offsets of 280 and 350.
            rootViewBinding.locationLayout.visibility =View.GONE
            rootViewBinding.view.visibility =View.GONE
            rootViewBinding.itemsSwipeToRefresh.setProgressViewOffset(
                false, 280, 350
            )
        }
        else
        {
            // A null siteCount or any count other than 1 shows the location bar and divider and
            // uses the larger offsets 400 and 500.
            rootViewBinding.locationLayout.visibility =View.VISIBLE
            rootViewBinding.view.visibility =View.VISIBLE
            rootViewBinding.itemsSwipeToRefresh.setProgressViewOffset(
               false, 400, 500
            )
        }


        topHeaderBlock(rootViewBinding, firstName, homeInfo)
        siteChangeBlock(rootViewBinding, siteName)

        //Create Active Packages BodyPart
        if (homeInfo.cmsActivePackages.isNotEmpty()) {

            // Only packages with status "Active" count. For example, categories Yoga, Yoga and
            // Pilates give [Yoga, Pilates, All]. The field is replaced by a new list here rather
            // than filled in place.
            val activePackageCategory = homeInfo.cmsActivePackages
            val activePackage: List<ActivePackages> =
                activePackageCategory.filter { it.packageStatus == "Active" }
            packageCategories = activePackage.map { it.packageCategory }.distinct().toCollection(ArrayList())
            packageCategories.add("All")
            cmsActivePackageNames = activePackage.map { it.packageName }.distinct().toCollection(ArrayList())

        } else {
            // With no CMS packages the lists stay as cleared above: categories become [All] and
            // the names list is empty.
            packageCategories.add("All")
        }
        // Pass the active package names to the content banner listener
        contentBannerListListener?.onSetCmsActivePackageNames(cmsActivePackageNames)

        // packageCategories always holds at least "All" at this point, so the tags preference is
        // written on every call.
        if (packageCategories.isNotEmpty()) {
            val gson = Gson()
            val json = gson.toJson(packageCategories)
            preferences["tags"] = json
        }
        // Banner categories also require the package's siteName to equal the current site, so
        // packages held at other sites give no banner category.
        if (homeInfo.activePackages.isNotEmpty()) {

            val activePackageCategory = homeInfo.activePackages
            val activePackageBanners: List<ActivePackages> =
                activePackageCategory.filter { it.packageStatus == "Active" && it.siteName == siteName }
            packageBannerCategories =
                activePackageBanners.map { it.packageCategory }.distinct().toCollection(ArrayList())
            packageBannerCategories.add("All")
            val packageBannerNames: List<String> =
                activePackageBanners.map { it.packageName }.distinct().toCollection(ArrayList())
            val gson = Gson()
            val packageBannerCategory = gson.toJson(packageBannerCategories)
            val packageBannerName = gson.toJson(packageBannerNames)
            preferences["activePackageCategories"] = packageBannerCategory
            preferences["activePackageNames"] = packageBannerName
        } else {
            // With no active packages the preferences still get written, as ["All"] for categories
            // and [] for names, so no stale values from an earlier site remain.
            packageBannerCategories.add("All")
            val packageBannerNames: List<String> = arrayListOf<String>()
            val gson = Gson()
            val packageBannerCategory = gson.toJson(packageBannerCategories)
            val packageBannerName = gson.toJson(packageBannerNames)
            preferences["activePackageCategories"] = packageBannerCategory
            preferences["activePackageNames"] = packageBannerName
        }
        // With news feed on, the banner content types are requested as one comma-joined string,
        // and instructors are added only when the digitalLocation preference is true. createUI
        // then runs from renderHomeBannerInfo once the banners arrive.
        if(context?.resources?.getBoolean(R.bool.isNewsFeedAvailable) == true) {
            val isDigitalLocation = preferences["digitalLocation",false]?:false
            val array = ArrayList<String>()
            array.add(ContentfulType.HomeBanner.value)
            array.add(ContentfulType.ContentBanner.value)
            array.add(ContentfulType.MoreBanner.value)
            array.add(ContentfulType.Milestones.value)
            if(isDigitalLocation) {
                array.add(ContentfulType.Instructors.value)
            }
            viewModel.getBanners(activity,TextUtils.join(",", array))
        } else {
            // Without news feed, rows are built at once from empty banner lists and an empty news
            // URL. If siteDetailsInfo is null, no adapter is set and the list keeps whatever it
            // showed before.
            siteDetailsInfo?.let { createUI(it,homeInfo,ArrayList(),ArrayList(), ArrayList(),ArrayList(), ArrayList(),"") }
        }

        // Handle a pending external deep link
        val externalDeepLinkUrl: String? = preferences["externalDeepLink",null]
        // The preference is emptied before the link is handled, so each link runs only once. In
        // the non-news path createUI has already consumed it, because it ran synchronously above,
        // and this check finds an empty string. In the news path this check runs first and
        // createUI later finds nothing.
        if (externalDeepLinkUrl != null && externalDeepLinkUrl.isNotEmpty()) {
            preferences["externalDeepLink"] = ""
            DeepLinkManager.handleExternalDeepLink(
                activity as Activity,
                Uri.parse(externalDeepLinkUrl)
            )
        }

        // Handle a pending push notification dynamic link
        val pushNotificationDeepLinkValue: String? = preferences["pushNotificationDeepLink",null]
        // Same one-shot rule as the external link: the push deep link is cleared, then handed to
        // DeepLinkManager.
        if (pushNotificationDeepLinkValue != null && pushNotificationDeepLinkValue.isNotEmpty()) {
            preferences["pushNotificationDeepLink"] = ""
            DeepLinkManager.handleDynamicLink(activity as Activity, pushNotificationDeepLinkValue)
        }
    }

    /**
     * Appends rows in a fixed order: failed payment, on-hold packages, pending agreement, home
     * banners, packages, sessions, rating, content banner, body banners, small carousels,
     * instructors, Evolt, stats, milestones, quick access. It then installs a new adapter and
     * consumes pending deep links. It relies on setData having cleared the lists first.
     */
    private fun createUI(
        siteDetailsInfo: SiteDetailsInfo,
        homeInfo: HomeInfo,
        homeBanners: ArrayList<HomeBannerInfo>,
        bodyBanners: ArrayList<HomeBannerInfo>,
        milestones: ArrayList<MilestonesInfo>,
        instructors: ArrayList<ArticleInstructorInfo>,
        homeCarouselBanners: ArrayList<ArrayList<HomeBannerInfo>>,
        newsImageUrl: String
    ) {
        // This flag follows the isNewsFeedAvailable resource and gates every banner, instructor
        // and milestone row.
        val isDigitalLocation: Boolean =
            context?.resources?.getBoolean(R.bool.isNewsFeedAvailable) == true
             // A single failed-payment row whatever the number of failed payments; its payload is
             // an empty string.
             if (homeInfo.failedPayments?.isNotEmpty() == true && homeInfo.failedPayments.size > 0) {
                homeViewList.add(HomeViewType.TYPE_FAILED_PAYMENT.ordinal)
                arrayofmultiMap.add(hashMapOf(Pair(HomeViewType.TYPE_FAILED_PAYMENT.ordinal, "")))
             }
            // When packages equals "activePackage", one row is added for each on-hold package,
            // carrying that package as payload; for example, two on-hold packages give two rows.
            if (homeInfo.packages == "activePackage") {
             val onHoldPackage: List<ActivePackages> =
                 homeInfo.activePackages.filter { it.packageStatus == "onHold" }
             if (onHoldPackage.isNotEmpty()) {
                 onHoldPackage.forEach { activePackage ->
                  homeViewList.add(HomeViewType.TYPE_PACKAGE_ON_HOLD.ordinal)
                  arrayofmultiMap.add(hashMapOf(Pair(HomeViewType.TYPE_PACKAGE_ON_HOLD.ordinal,activePackage)))
                 }
             }
         }
         // One pending-agreement row whatever the number of pending agreements.
         if (homeInfo.pendingAgreement?.isNotEmpty() == true && homeInfo.pendingAgreement.size > 0) {
         homeViewList.add(HomeViewType.TYPE_PENDING_AGREEMENT.ordinal)
            arrayofmultiMap.add(hashMapOf(Pair(HomeViewType.TYPE_PENDING_AGREEMENT.ordinal,"")))
             }
             LogEx.d("Home Banner count=", homeBanners.size.toString())
             // One row for each home banner, each carrying its own HomeBannerInfo.
             if (isDigitalLocation && homeBanners.size>0) {
                 homeBanners.forEach { bannerInfo ->
                    homeViewList.add(HomeViewType.TYPE_HOME_BANNER.ordinal)
                        arrayofmultiMap.add(hashMapOf(Pair(HomeViewType.TYPE_HOME_BANNER.ordinal,bannerInfo)))
                 }
             }
             // The packages row appears only when packages is not "activePackage", so it never
             // appears together with the on-hold rows.
             if (homeInfo.packages != "activePackage") {
                 homeViewList.add(HomeViewType.TYPE_PACKAGES.ordinal)
                 arrayofmultiMap.add(hashMapOf(Pair(HomeViewType.TYPE_PACKAGES.ordinal,"")))
             }
             // The sessions row is added in both branches, so it appears whatever the explore
             // flags are.
             if (siteDetailsInfo.exploreClasses || siteDetailsInfo.explorePrivates || siteDetailsInfo.exploreWorkshop) {
                 homeViewList.add(HomeViewType.TYPE_SESSIONS.ordinal)
                 arrayofmultiMap.add(hashMapOf(Pair(HomeViewType.TYPE_SESSIONS.ordinal,"")))
             }
             else {
                 homeViewList.add(HomeViewType.TYPE_SESSIONS.ordinal)
                 arrayofmultiMap.add(hashMapOf(Pair(HomeViewType.TYPE_SESSIONS.ordinal,"")))
             }
             // Add the rating session item while feedback is pending
             if (homeInfo.sessionFeedBackPending) {
                 emptyFeedBack()
             }
            // An empty newsImageUrl, which is what the non-news path passes, gives no content
            // banner row; body banners each get their own row.
            if (isDigitalLocation) {
            if (newsImageUrl.isNotEmpty()) {
                homeViewList.add(HomeViewType.TYPE_CONTENT_BANNER.ordinal)
                arrayofmultiMap.add(hashMapOf(Pair(HomeViewType.TYPE_CONTENT_BANNER.ordinal, newsImageUrl)))
            }
            if (bodyBanners.size > 0) {
                bodyBanners.forEach { bannerInfo ->
                            homeViewList.add(HomeViewType.TYPE_BODY_BANNER.ordinal)
                            arrayofmultiMap.add(hashMapOf(Pair(HomeViewType.TYPE_BODY_BANNER.ordinal, bannerInfo)))
                        }
            }
            }
            // Each inner list becomes one carousel row whose payload is the whole list; for
            // example, three lists give three rows.
            if (isDigitalLocation && homeCarouselBanners.size>0) {
                homeCarouselBanners.forEach { bannerList ->
                    homeViewList.add(HomeViewType.TYPE_HOME_BANNER_SMALL_CAROUSEL.ordinal)
                    arrayofmultiMap.add(
                        hashMapOf(
                            Pair(
                                HomeViewType.TYPE_HOME_BANNER_SMALL_CAROUSEL.ordinal,
                                bannerList
                            )
                        )
                    )
                }
            }
            // Instructors need the site's digitalLocation flag, the news feed flag and at least
            // one instructor; a single row then holds the whole list.
            if (siteDetailsInfo.digitalLocation) {
            if (isDigitalLocation && instructors.size > 0) {
                        homeViewList.add(HomeViewType.TYPE_INSTRUCTORS.ordinal)
                        arrayofmultiMap.add(hashMapOf(Pair(HomeViewType.TYPE_INSTRUCTORS.ordinal, instructors)))
                    }
            }
            // The Evolt row's payload is the whole EvoltScanInfo.
            if (context?.resources?.getBoolean(R.bool.isEvoltAvailable) == true) {
            // Evolt data comes from a separate call and may not have arrived yet, or hold no scan;
            // then no Evolt row is added on this pass.
            evoltDataInfo?.takeIf { it.data.isNotEmpty() }?.let { evoltInfo ->
                        homeViewList.add(HomeViewType.TYPE_EVOLT_BANNER.ordinal)
                arrayofmultiMap.add(
                            hashMapOf(
                                Pair(
                                    HomeViewType.TYPE_EVOLT_BANNER.ordinal,
                                    evoltInfo
                                )
                            )
                        )
                    }
            }
             // The stats row needs the isStatsAvailable resource and at least one count that is
             // zero or more. All three counts at -1 give no row; a lifetime count of 0 alone is
             // enough.
             val statsAvailable: Boolean = context?.resources?.getBoolean(R.bool.isStatsAvailable) == true
            if (statsAvailable && (homeInfo.statsLifetime >= 0 || homeInfo.statsLast30 >= 0 || homeInfo.statsWeekly >= 0)) {
                 homeViewList.add(HomeViewType.TYPE_STATS.ordinal)
                 arrayofmultiMap.add(hashMapOf(Pair(HomeViewType.TYPE_STATS.ordinal,"")))
             }

             //MOSO Instabug Attributes
             if (context?.resources?.getBoolean(R.bool.instaBug) == true) {
                 // Keys are removed before being set, so each build leaves one current value per
                 // key. An "active" status records both attendance counts and MosoMember "True";
                 // any other status sets only MosoMember "False" and leaves the attendance keys as
                 // they were.
                 if (homeInfo.mosoStatus == "active") {

                     Instabug.removeUserAttribute(MosoParam.MosoMember.value)
                     Instabug.removeUserAttribute(MosoParam.OfsAttendance.value)
                     Instabug.removeUserAttribute(MosoParam.MosoAttendance.value)

                     Instabug.setUserAttribute(
                         MosoParam.MosoAttendance.value,
                         homeInfo.statsMoso.toString()
                     )
                     Instabug.setUserAttribute(
                         MosoParam.OfsAttendance.value,
                         homeInfo.statsLifetime.toString()
                     )
                     Instabug.setUserAttribute(MosoParam.MosoMember.value, "True")
                 } else {
                     Instabug.removeUserAttribute(MosoParam.MosoMember.value)
                     Instabug.setUserAttribute(MosoParam.MosoMember.value, "False")
                 }
             }
             // Milestones are skipped when appType is 2; with no context, appType falls back to 0
             // and milestones stay allowed.
             val apptype = context?.resources?.getInteger(R.integer.appType) ?: 0
             if (apptype != 2) {
            if (isDigitalLocation && milestones.size > 0) {
                        homeViewList.add(HomeViewType.TYPE_MILESTONE.ordinal)
                        arrayofmultiMap.add(hashMapOf(Pair(HomeViewType.TYPE_MILESTONE.ordinal, milestones)))
                    }
            }
             // One quick-access row when either refer-a-friend or gift cards is enabled for the
             // site.
             if (siteDetailsInfo.referFriend || siteDetailsInfo.buyGiftCard) {
                 homeViewList.add(HomeViewType.TYPE_QUICK_ACCESS.ordinal)
                 arrayofmultiMap.add(hashMapOf(Pair(HomeViewType.TYPE_QUICK_ACCESS.ordinal,"")))
             }

            this.activity?.let {
                // A new adapter replaces the old one on every build, taking the current lists,
                // this fragment as check-in listener, and the view model. Without an activity the
                // previous adapter stays in place.
                homeAdapter = HomeAdapter(it, homeViewList, homeInfo, arrayofmultiMap, switchFragmentListener,contentBannerListListener,this,siteDetailsInfo, cmsActivePackageNames, viewModel)
                rootViewBinding.recyclerViewHome.adapter = homeAdapter
            }

            // Same one-shot handling as in setData. Whichever of the two checks runs first empties
            // the preference, and the other then finds an empty string.
            val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
            val externalDeepLinkUrl: String? = preferences["externalDeepLink",null]
            if (externalDeepLinkUrl != null && externalDeepLinkUrl.isNotEmpty()) {
                preferences["externalDeepLink"] = ""
                DeepLinkManager.handleExternalDeepLink(activity as Activity, Uri.parse(externalDeepLinkUrl))
            }
            val pushNotificationDeepLinkValue: String? = preferences["pushNotificationDeepLink",null]
            if (pushNotificationDeepLinkValue != null && pushNotificationDeepLinkValue.isNotEmpty()) {
                preferences["pushNotificationDeepLink"] = ""
                DeepLinkManager.handleDynamicLink(activity as Activity,
                    pushNotificationDeepLinkValue
                )
            }
         }

    private fun emptyFeedBack() {
        // Adds the rating row with an empty-string placeholder; renderLastAttendanceFeedbackInfo
        // later swaps in the feedback, and the rating error observer removes the key.
        homeViewList.add(HomeViewType.TYPE_RATING_SESSIONS.ordinal)
        arrayofmultiMap.add(hashMapOf(Pair(HomeViewType.TYPE_RATING_SESSIONS.ordinal,"")))
        // Rating View
    }

    /**
     * Styles the header, shows each check-in entry only when it applies, and wires the click
     * handlers. The handlers capture this homeInfo, so they act on the response current when
     * setData last ran.
     */
    private fun topHeaderBlock(rootViewBinding: FragmentHomeBinding, firstName: String?, homeInfo: HomeInfo) {
        val activity : Activity = activity as Activity
        rootViewBinding.toolbarLayout.visibility = View.VISIBLE
        rootViewBinding.toolbarLayout.setBackgroundColor(Color.parseColor(ColorHelper.primaryColor))
        rootViewBinding.accountHolderName.text = firstName
        // Both check-in buttons get a white fill with alpha 80 out of 255.
        rootViewBinding.contactLessCheckInLayout.setRectangleContainedDrawable(
            ColorUtils.setAlphaComponent(
                Color.WHITE,
                80
            ), 75F
        )
        rootViewBinding.checkInLayout.setRectangleContainedDrawable(
            ColorUtils.setAlphaComponent(
                Color.WHITE,
                80
            ), 75F
        )

        // Barcode check-in is offered only when the response carries a barcode.
        if (homeInfo.barcode.isEmpty()) {
            rootViewBinding.checkInLayout.visibility = View.GONE
        } else {
            rootViewBinding.checkInLayout.visibility = View.VISIBLE
        }
        // Contactless check-in is shown purely from the isContactLessCheckIn resource, whatever
        // the home data holds.
        if (context?.resources?.getBoolean(R.bool.isContactLessCheckIn) == true

        ) {
            rootViewBinding.contactLessCheckInLayout.visibility = View.VISIBLE
        } else {
            rootViewBinding.contactLessCheckInLayout.visibility = View.GONE
        }

        // Contactless CheckIn - starts
        rootViewBinding.contactLessCheckInLayout.setOnClickListener {
            // Decision order: failed payments block check-in with an alert. Otherwise only the
            // first next booking is examined. An already checked-in booking gives an alert, a
            // booked session today may open session scanning, and every other case falls to
            // general check-in with a message chosen by the branch.
            if (homeInfo.failedPayments.isNotEmpty()) {
                showAlertdialog(
                    activity,
                    context?.resources?.getString(R.string.labelCustomDialogTitle) ?:"",
                    context?.resources?.getString(R.string.labelCustomDialogFailedPaymentsCheckingIn) ?:""
                )
            } else {
                if (homeInfo.nextBooking.isNotEmpty()) {
                    if (homeInfo.nextBooking[0].bookingStatus == SessionBookStatus.CheckedIn.value) {
                        showAlertdialog(activity,context?.resources?.getString(R.string.labelCustomDialogTitle) ?:"", context?.resources?.getString(R.string.labelAlreadyCheckedIn) ?:"")
                    } else if (homeInfo.nextBooking[0].bookingStatus == SessionBookStatus.Booked.value) {
                        // Session check-in is considered only when the booking's sessionDate
                        // equals currentDate(); both start and end are converted to local time
                        // using the booking's timezone before the differences are taken.
                        if (homeInfo.nextBooking[0].sessionDate == currentDate()) {
                            val bookingDateTimeStart =
                                homeInfo.nextBooking[0].sessionDate + " " + homeInfo.nextBooking[0].startTime
                            val bookingDateTimeEnd =
                                homeInfo.nextBooking[0].sessionDate + " " + homeInfo.nextBooking[0].endTime
                            val bookingStartTimeZonechangedTime = convertDateLocalTimeHome(
                                bookingDateTimeStart, DateFormat.CalendarDateFormat.value,
                                homeInfo.nextBooking[0].timezone
                            )
                            val bookingEndTimeZonechangedTime = convertDateLocalTimeHome(
                                bookingDateTimeEnd, DateFormat.CalendarDateFormat.value,
                                homeInfo.nextBooking[0].timezone
                            )
                            val diffStart = calculateStartTimeDiff(
                                bookingStartTimeZonechangedTime,
                                homeInfo.nextBooking[0].timezone
                            )
                            val diffEnd = calculateStartTimeDiff(
                                bookingEndTimeZonechangedTime,
                                homeInfo.nextBooking[0].timezone
                            )

                            // Example: diffStart 90 gives 90; diffStart 150 gives 0 because it is
                            // above 120; diffStart 0 with diffEnd 40 gives 40; diffStart -5 with
                            // diffEnd -1 gives 0. Any positive result opens session scanning.
                            val totalDiff = if (diffStart > 0 && diffStart.toInt() <= 120) {
                                diffStart.toInt()
                            } else if (diffStart <= 0) {
                                if (diffEnd.toInt() > 0) {
                                    diffEnd.toInt()
                                } else {
                                    0
                                }
                            } else {
                                0
                            }

                            if (totalDiff > 0) {
                                val scanActivity = Intent(activity, QRCodeScanActivity::class.java)
                                scanActivity.putExtra("checkInType", CheckInType.SessionCheckin.value)
                                activity.startActivity(scanActivity)
                                activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                            } else {
                                // Booked today but outside the window: general check-in is tried
                                // with the labelNoSessionBooked2Hrs text as the fallback message.
                                showGeneralCheckin(
                                    activity,
                                    homeInfo,
                                    context?.resources?.getString(R.string.labelGeneralCheckInTitle) ?:"",
                                    context?.resources?.getString(R.string.labelNoSessionBooked2Hrs) ?:""
                                )
                            }
                        } else {
                            // Booked for another date: general check-in with the no-session-booked
                            // message.
                            showGeneralCheckin(
                                activity,
                                homeInfo,
                                context?.resources?.getString(R.string.labelGeneralCheckInTitle) ?:"",
                                context?.resources?.getString(R.string.labelCustomDialogNoSessionBookedCheckingIn) ?:""
                            )
                        }

                    } else {
                        // A first booking with any status other than Booked or CheckedIn is
                        // treated like having no booking at all.
                        showGeneralCheckin(
                            activity,
                            homeInfo,
                            context?.resources?.getString(R.string.labelGeneralCheckInTitle) ?:"",
                            context?.resources?.getString(R.string.labelCustomDialogMembershipCheckingIn) ?:""
                        )
                    }
                } else {
                    showGeneralCheckin(
                        activity,
                        homeInfo,
                        context?.resources?.getString(R.string.labelGeneralCheckInTitle) ?:"",
                        context?.resources?.getString(R.string.labelCustomDialogMembershipCheckingIn) ?:""
                    )
                }
            } // Contactless CheckIn - ends

        }
        // Barcode check-in screen - starts
        rootViewBinding.checkInLayout.setOnClickListener {
            // Opens the barcode screen with the barcode and join date from the captured home
            // response.
            val barcodeActivity =
                Intent(activity, BarcodeCheckinActivity::class.java)
            barcodeActivity.putExtra("barcode", homeInfo.barcode)
            barcodeActivity.putExtra("joinDate",homeInfo.joinDate)
            activity.startActivity(barcodeActivity)
            activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        } // Barcode check-in screen - ends
    }

    /**
     * Opens general QR check-in when some active package allows it; otherwise shows errorMessage
     * in the custom alert. Having no active packages at all also gives the alert.
     */
    private fun showGeneralCheckin(
        activity: Activity, homeInfo: HomeInfo, generalCheckinTitle: String,
        errorMessage: String
    ) {
        if (homeInfo.activePackages.isNotEmpty()) {
            val activePackages = homeInfo.activePackages
            // A package matches when its sessionType contains the localized
            // labelGeneralCheckInTitle text, so the match depends on that string resource's value.
            val generalCheckinPackages: List<ActivePackages> = activePackages.filter {
                it.sessionType.contains(generalCheckinTitle)
            }
            if (generalCheckinPackages.isNotEmpty()) {
                val scanActivity =
                    Intent(activity, QRCodeScanActivity::class.java)
                scanActivity.putExtra("checkInType", CheckInType.GeneralCheckin.value)
                activity.startActivity(scanActivity)
                activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            } else {
                showAlertdialog(activity,context?.resources?.getString(R.string.labelCustomDialogTitle) ?:"", errorMessage)
            }
        } else {
            showAlertdialog(activity,context?.resources?.getString(R.string.labelCustomDialogTitle) ?:"", errorMessage)
        }
    }

    /**
     * Non-cancelable dialog: back presses and outside taps are ignored, and only the cross button
     * dismisses it.
     */
    private fun showAlertdialog(
        activity: Activity, gettitle: String,
        getmessage: String
    ) {
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.custom_dialog_layout)
        val customTitle = dialog.findViewById<TextView>(R.id.title)
        customTitle.text = gettitle
        val cancelButton = dialog.findViewById<ImageView>(R.id.crossBtn)
        val customMessage = dialog.findViewById<TextView>(R.id.message)
        customMessage.text = getmessage
        cancelButton.setOnClickListener { dialog.dismiss() }
        dialog.show()
        // The window background is made transparent after show, so only the custom layout's own
        // background is visible.
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(
                Color.TRANSPARENT
            )
        )
    }

    /**
     * Sets the site name and the secondary colour, and wires site change and notifications. It
     * runs again on every refresh, replacing the earlier click listeners.
     */
    private fun siteChangeBlock(rootViewBinding: FragmentHomeBinding, siteName: String?) {
        val activity = activity as Activity
        rootViewBinding.locationName.text = siteName
        rootViewBinding.change.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        rootViewBinding.change.setOnClickListener {
            val siteChangeActivity =
                Intent(activity, SiteChangeActivity::class.java)
            siteChangeActivity.putExtra("fragmentName","Home")
            // The request is started from the host activity, not from this fragment, with request
            // code SITE_CHANGE.
            activity.startActivityForResult(siteChangeActivity, IntentsConstants.SITE_CHANGE)
            activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
        rootViewBinding.notificationImage.setOnClickListener {
            activity.startActivity(Intent(activity,NotificationsActivity::class.java))
            activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

    /**
     * After a successful site change it shows the new site name, makes sure viewModel exists,
     * reloads home data and passes the result intent to DeepLinkManager. Any exception in these
     * steps is printed and otherwise ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                IntentsConstants.SITE_CHANGE -> {
                    try {
                        val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
                        // The new site name is read from preferences rather than from the result
                        // intent.
                        val changedSiteName: String = preferences["siteName", null] ?: ""

                        siteChangeBlock(rootViewBinding, changedSiteName)
                        if (!::viewModel.isInitialized) {
                            activity?.let {
                                viewModel =
                                    ViewModelProvider(
                                        this,
                                        MyViewModelFactory(it.application)
                                    ).get(HomeViewModel::class.java)
                            }
                        }

                        // The reload goes through renderHomeInfo and setData, which rebuild every
                        // row for the new site.
                        viewModel.getHome()
                        activity?.let { DeepLinkManager.handleSiteChanged(it, data) }

                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {

        // The cast runs on both show and hide, and throws if the fragment is detached.
        val currentActivity = activity as Activity

        if (!hidden) {
            // Refresh the site name and the pending check-in state
            val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
            val getReloadAppForPushNotification: Boolean =
                preferences["reloadHome",false]?:false
            val siteCount: Int? = preferences["siteCount",null]
            val currentSiteName: String = preferences["siteName",null]?:""
            // Guards the case where the fragment is shown before onCreateView has inflated the
            // binding.
            if (::rootViewBinding.isInitialized) {
                siteChangeBlock(rootViewBinding, currentSiteName)
            }
            // The reloadHome flag makes a shown fragment fetch fresh home data and first shows any
            // stored check-in message.
            if (getReloadAppForPushNotification == true) {
                var checkInPushStatusNotificationMsg: String =
                    preferences["checkInStatusMsg", null] ?: ""

                if (checkInPushStatusNotificationMsg.isNotEmpty() && checkInPushStatusNotificationMsg.length>0) {
                    // Show the pending check-in message once
                    if(siteCount!=null && siteCount == 1) {
                        // The toast uses 280 when there is exactly one site and 390 otherwise,
                        // matching the cases where setData hides or shows the location bar.
                        MethodHelper.showColorToastCheckIn(
                            currentActivity,
                            checkInPushStatusNotificationMsg,
                            R.color.green,280
                        )
                    }
                    else
                        MethodHelper.showColorToastCheckIn(
                            currentActivity,
                            checkInPushStatusNotificationMsg,
                            R.color.green,390
                        )
                    // Emptied so the message is not shown again on the next show.
                    preferences["checkInStatusMsg"] = ""
                }
                // Reset so later shows skip the reload until something sets the flag again.
                preferences["reloadHome"] = false

                // The view model is created here too, so the reload works even if setupViewModel
                // could not run; the observers are registered only in setupViewModel.
                if (!::viewModel.isInitialized)
                    viewModel = ViewModelProvider(
                        this,
                        MyViewModelFactory(currentActivity.application)
                    ).get(HomeViewModel::class.java)
                viewModel.getHome()

            }
            LogEx.d(TAG, "homefragment shown")
        } else {
            LogEx.d(TAG, "homefragment hide")
        }
    }

    /**
     * Called through CheckInHomeListener, by HomeAdapter; the response reaches renderCheckInInfo,
     * which only logs it.
     */
    override fun postCheckIn(bookingId: String) {
        viewModel.postCheckIn(bookingId)
    }

    companion object {

        const val TAG = "HomeFragment"
        private const val TITLE = "title"
        /**
         * Stores the title under the TITLE key, and onCreate reads it back; a null title is stored
         * as null.
         */
        fun newInstance(title: String?): HomeFragment {
            val fragment=HomeFragment()
            val args = Bundle()
            args.putSerializable(TITLE, title)
            fragment.arguments = args
            return fragment
        }
    }


}
