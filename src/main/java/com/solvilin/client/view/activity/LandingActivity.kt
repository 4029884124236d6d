/*
 * Drives the landing screen: it loads walkthrough content and server settings, then shows a
 * looping background video, an auto-scrolling walkthrough pager or a static image, and sends the
 * user on to login, sign-up, site selection or the dashboard. Three view models feed it through
 * LiveData observers, which setupViewModel registers before setupUI issues the first requests.
 * Settings come last in the startup chain (either feeds then settings, or settings directly), and
 * handleSettings uses loadData to choose the media and also decides which buttons are visible. A
 * stored or scanned member ID starts a member login; its user result requests site details, and
 * those open the dashboard. The video position and the pager timer are kept across pause, app
 * background and destroy.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.MediaController
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.instabug.bug.BugReporting
import com.instabug.chat.Replies
import com.instabug.library.Instabug
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.Policies
import com.solvilin.client.data.response.SettingsInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.data.response.SitesListResponse
import com.solvilin.client.data.response.UserInfo
import com.solvilin.client.data.response.Walkthrough
import com.solvilin.client.databinding.ActivityLandingScreenBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setOutlinedButton
import com.solvilin.client.helpers.AppType
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.adapters.WalkThroughAdapter
import com.solvilin.client.view.callbacks.NYSCBottomSheetListener
import com.solvilin.client.view.fragment.NYSCBottomSheetsDialogFragment
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.sites.SiteDetailsViewModel
import com.solvilin.client.viewmodel.sites.SitesViewModel
import com.solvilin.client.viewmodel.start.LandingViewModel
import com.vincan.medialoader.MediaLoader
import java.lang.reflect.Type
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Also registered as an observer of the whole process lifecycle (see onCreate), so the ON_START
 * and ON_STOP handlers below fire when the app as a whole enters the foreground or background. It
 * is also the callback target of the member bottom sheet through getMemberID.
 */
class LandingActivity : AppCompatActivity(), LifecycleObserver , NYSCBottomSheetListener{
    companion object {
        const val TAG = "LandingActivity"
    }

    lateinit var binding: ActivityLandingScreenBinding
    /**
     * Assigned in setupUI, filled by handleWalkThroughData and replaced with a sorted copy in
     * loadData. The adapter and the auto-scroll runnable both read it, so its size decides how
     * many pages exist.
     */
    private lateinit var mainWalkThroughList: ArrayList<Walkthrough>
    /**
     * Index of the next page the auto-scroll runnable will show. It is post-incremented on each
     * tick and wraps to 0 once it reaches the list size.
     */
    private var currentPage = 0
    /**
     * Copy of the settings' signupAllowed flag. It is kept so the MosoError branch can rebuild the
     * same login/sign-up button layout that handleSettings chose.
     */
    private var regReq = false
    lateinit var landingViewModel: LandingViewModel
    private lateinit var sitesViewModel: SitesViewModel
    private lateinit var siteDetailsViewModel: SiteDetailsViewModel
    /**
     * Playback position in milliseconds, saved in onPause and restored when the app returns to the
     * foreground. The login and sign-up clicks reset it to 0 so the video starts over on return.
     */
    private var currentVideoPosition = 0
    /**
     * Non-empty while a member login is pending. handleSettings and getMemberID set it, the
     * MosoError branch clears it, and handleViewLoading uses it to choose which progress indicator
     * to show.
     */
    private var memberID: String = ""
    /**
     * Held so a second call to viewPagerAutoScroll and onDestroy can cancel the running timer
     * instead of leaving it to keep posting page changes.
     */
    private var autoScrollTimer: Timer? = null

    /**
     * Begin Screen Specific
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLandingScreenBinding.inflate(layoutInflater)
        // Sets the flag in both the flags and the mask argument, which turns fullscreen on without
        // touching other window flags.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )//fullScreen
        setContentView(binding.root)
        // The process lifecycle outlives this activity, so onDestroy must remove this observer
        // again. Otherwise the foreground callback would keep reaching the views of a destroyed
        // activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // The observers must exist before setupUI, because setupUI already starts the feed or
        // settings requests whose results they handle.
        setupViewModel()
        setupUI()
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)

        // A member ID stored by an earlier screen. A missing key becomes "", which means no
        // pending member login.
        val getMemberID = prefs.getString("memberID", null)?:""
        val referrerId = prefs.getString("referrerId", null)
        val referrerSiteId = prefs.getString("referrerSiteId", null)
        val referrerSiteName = prefs.getString("referrerSiteName", null)
        val referrerSiteCountryName = prefs.getString("referrerSiteCountryName", null)

        if (getMemberID.isNotEmpty()) {
            memberID = getMemberID
        }
        // All four referrer values must be non-empty. When they are, the referred site becomes the
        // recent site and the user goes straight to sign-up, carrying the site's country as an
        // extra. The landing screen stays underneath.
        if (!TextUtils.isEmpty(referrerId) && !TextUtils.isEmpty(referrerSiteId) && !TextUtils.isEmpty(referrerSiteName) && !TextUtils.isEmpty(referrerSiteCountryName)) {
            PreferenceHelper.set(prefs, "recentSiteID", referrerSiteId)
            PreferenceHelper.set(prefs, "siteName", referrerSiteName)
            val intent = Intent(this, SignUpActivity::class.java)
            intent.putExtra("selectedSiteCountry", referrerSiteCountryName)
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

    private fun setupViewModel() {
        // landing viewmodel
        landingViewModel = ViewModelProvider(this, MyViewModelFactory(this.application)).get(LandingViewModel::class.java)
        landingViewModel.settingsLiveData.observe(this, this.renderSettings)
        landingViewModel.walkThroughLiveData.observe(this, this.renderWalkThroughData)
        landingViewModel.userLiveData.observe(this, this.renderUser)
        landingViewModel.settingsViewLoading.observe(this, this.settingsViewLoadingObserver)
        landingViewModel.settingsMessageError.observe(this, this.settingsMessageErrorObserver)

        sitesViewModel = ViewModelProvider(this, MyViewModelFactory(this.application)).get(SitesViewModel::class.java)
        sitesViewModel.sitesLiveData.observe(this, this.renderSiteData)
        // The sites and site details models share the same loading observer as settings, so any of
        // the three requests toggles the same progress indicator.
        sitesViewModel.isViewLoading.observe(this, this.settingsViewLoadingObserver)
        sitesViewModel.onMessageError.observe(this, this.sitesMessageErrorObserver)

        siteDetailsViewModel = ViewModelProvider(this, MyViewModelFactory(this.application)).get(SiteDetailsViewModel::class.java)
        siteDetailsViewModel.siteDetailsLiveData.observe(this, this.renderSiteDetails)
        siteDetailsViewModel.isViewLoading.observe(this, this.settingsViewLoadingObserver)
        // Site detail errors go through the settings error handler, not the sites one. Only the
        // sites request shows toasts for logic, no-data and server errors.
        siteDetailsViewModel.onMessageError.observe(this, this.settingsMessageErrorObserver)
    }

    private fun setupUI() {
        mainWalkThroughList = ArrayList()
        newsFeedSetUpCall()

        // Login opens its screen directly. Sign-up first fetches the site list, and handleSiteData
        // decides where to go from there.
        binding.btnLogin.setOnClickListener {
            currentVideoPosition = 0
            startActivity(Intent(this@LandingActivity, LoginActivity::class.java))
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }

        binding.btnSignUp.setOnClickListener {
            currentVideoPosition = 0
            sitesViewModel.getAllSites()
        }

        binding.btnIamACurrentMember.setOnClickListener {
            val bottomSheetFragment = NYSCBottomSheetsDialogFragment.newInstance()
            bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.tag)

        }
        // If a support conversation with Instabug already exists, it is opened. Otherwise
        // Instabug's bug-reporting entry is shown.
        binding.contactSupport.setOnClickListener {
            if (Replies.hasChats()) {
                Replies.show()
            } else {
                BugReporting.show(2)
            }
        }
    }
    //Create News Feed Set up
    private fun newsFeedSetUpCall() {
        // Without a connection no feed request is made: a toast is shown, the static image is set
        // up, and settings are still requested so the buttons can appear.
        if(MethodHelper.isConnectingToInternet()) {
            if (resources.getBoolean(R.bool.isNewsFeedAvailable)) {
                // With news feed enabled, the walkthrough handler requests settings once the
                // list is filled. handleSettings then sees the walkthrough entries when it calls
                // loadData.
                landingViewModel.getFeeds(this)
            } else {
                // Without a news feed the walkthrough list stays empty. loadData will then keep
                // the static image that is set up here.
                setLandingImage()
                landingViewModel.getSettings()
            }
        } else {
            Toast.makeText(this, resources?.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
            setLandingImage()
            landingViewModel.getSettings()
        }
    }

    /**
     * The observers are created during construction, before onCreate runs, so setupViewModel can
     * pass them to observe.
     */
    private val renderSettings = Observer<SettingsInfo> { handleSettings(it) }
    private val renderWalkThroughData = Observer<java.util.ArrayList<Walkthrough>> { handleWalkThroughData(it) }
    private val renderUser = Observer<UserInfo> { handleUser(it) }
    private val renderSiteData = Observer<SitesListResponse> { handleSiteData(it) }
    private val renderSiteDetails = Observer<SiteDetailsInfo?> { handleSiteDetails(it) }

    private val settingsViewLoadingObserver = Observer<Boolean> { handleViewLoading(it) }
    private val settingsMessageErrorObserver = Observer<NetworkErrorInfo> { handleSettingsError(it) }
    private val sitesMessageErrorObserver = Observer<NetworkErrorInfo> { handleSitesError(it) }

    /**
     * Null values are ignored. loadData runs first so the media choice uses the walkthrough list
     * that is already filled. If a member ID is pending, the stored ID is cleared before the login
     * call, so a relaunch does not repeat it, and the login/sign-up buttons keep their current
     * visibility.
     */
    private fun handleSettings(it: SettingsInfo?) {
        if (it != null) {
            LogEx.d(TAG, "Settings info $it")
            regReq = it.signupAllowed
            loadData()
            if (memberID.isEmpty()) {
                // With sign-up allowed, both buttons show, with sign-up as the contained primary
                // button. Otherwise only login shows, and it becomes the contained button.
                if (regReq) {
                    binding.btnLogin.visibility = View.VISIBLE
                    binding.btnSignUp.visibility = View.VISIBLE
                    this@LandingActivity.setOutlinedButton(binding.btnLogin)
                    this@LandingActivity.setContainedButton(binding.btnSignUp)
                } else {
                    binding.btnLogin.visibility = View.VISIBLE
                    binding.btnSignUp.visibility = View.GONE
                    this@LandingActivity.setContainedButton(binding.btnLogin)
                }
            } else {
                val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
                PreferenceHelper.set(prefs, "memberID", "")
                landingViewModel.postLoginNYSC(memberID)
            }
            // The extra member button and the underlined support link are shown only when the
            // app-type resource equals the NYSC ordinal. The same block appears in each media
            // setup method.
            if (resources.getInteger(R.integer.appType) == AppType.NYSC.ordinal) {
                binding.btnIamACurrentMember.visibility = View.VISIBLE
                setOutlinedButton(binding.btnIamACurrentMember)
                binding.needHelpContactSupportLayout.visibility = View.VISIBLE
                binding.contactSupport.paintFlags = binding.contactSupport.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }
        }
    }

    /**
     * Replaces the list contents rather than appending, so a repeated feed delivery does not
     * duplicate pages. Settings are requested only after the list is filled, so handleSettings
     * sees the entries.
     */
    private fun handleWalkThroughData(it: java.util.ArrayList<Walkthrough>?) {
        if (it != null) {
            mainWalkThroughList.clear()
            mainWalkThroughList.addAll(it)

            landingViewModel.getSettings()

        }
    }

    /**
     * After a member login the user is identified to Instabug if the resource flag allows it, and
     * then site details are requested. handleSiteDetails continues to the dashboard.
     */
    private fun handleUser(it: UserInfo?) {
        if (it != null) {
            if (resources.getBoolean(R.bool.instaBug)) {
                LogEx.d(TAG, "User Info $it")
                Instabug.identifyUser(it.firstName, it.email)
            }
            siteDetailsViewModel.getSiteDetails()
        }
    }

    /**
     * End Screen Specific
     */
    /**
     * Begin Video
     */

    private fun loadData() {
        // An empty list falls back to the static image. Otherwise the list is sorted with
        // LoadDataComparator and stored as a new ArrayList, so the pager shows that same order.
        if (mainWalkThroughList.size > 0) {
            val sortedWalkThroughList = mainWalkThroughList.sortedWith(LoadDataComparator())
            mainWalkThroughList = ArrayList(sortedWalkThroughList)
            // play the first walkthrough entry that points to an mp4 file
            var source = ""
            // Only the last path segment is checked for ".mp4". For example, a mediaID of
            // "videos/intro.mp4" gives "intro.mp4" and is picked. A missing segment becomes the
            // text "null" and does not match. Entries with empty mediaID are skipped.
            for (walkthroughElement in mainWalkThroughList) {
                val videoPath = walkthroughElement.mediaID
                if (!videoPath.isNullOrEmpty()) {
                    val uri = Uri.parse(videoPath)
                    val fileName = uri.lastPathSegment.toString()

                    if (fileName.contains(".mp4")) {
                        source = videoPath
                        break
                    }
                    continue
                }
            }
            // If no entry is a video, the entries are shown as pager pages instead.
            if (source.isNotEmpty()) {
                setLandingVideo(source)
            } else {
                showPageController()
            }
        } else {
            setLandingImage()
        }
    }

    /**
     * Any exception during setup, as well as a playback error reported later, falls back to the
     * walkthrough pager. That way some content is always shown when the video fails.
     */
    private fun setLandingVideo(mediaID: String) {
        try {
            if (resources.getInteger(R.integer.appType) == AppType.NYSC.ordinal) {
                binding.btnIamACurrentMember.visibility = View.VISIBLE
                this@LandingActivity.setOutlinedButton(binding.btnIamACurrentMember)
                binding.needHelpContactSupportLayout.visibility = View.VISIBLE
                // White text is used here because the bottom area sits over the video. The pager
                // and image layouts use grey instead.
                binding.needHelp.setTextColor(getColorCompat(R.color.white))
                binding.contactSupport.paintFlags = binding.contactSupport.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                binding.contactSupport.setTextColor(getColorCompat(R.color.white))
            }
            // Alpha 75 of 255 gives black at about 29% opacity, which dims the video behind the
            // buttons without hiding it.
            val colorWithAlpha = ColorUtils.setAlphaComponent(Color.BLACK, 75)
            binding.btmLayout.setBackgroundColor(colorWithAlpha)

            // The loading indicator stays on until the player reports it is prepared, or until an
            // error path clears it.
            landingViewModel.isLoading(true)

            // setup background image
            binding.landingBgImageView.visibility = View.INVISIBLE
            // The image and pager views are only made invisible, not gone, so the layout keeps its
            // size while the video plays.
            binding.landingLogoLayout.visibility = View.INVISIBLE

            // setup pager
            binding.viewPagerLayout.visibility = View.INVISIBLE

            // setup video
            val proxyUrl = MediaLoader.getInstance(this).getProxyUrl(mediaID)
            val mc = MediaController(this)
            mc.hide()
            binding.videoView.setVideoURI(Uri.parse(proxyUrl))
            // Once prepared, the loading flag is cleared on the main thread and looping is
            // enabled, so the video repeats with no completion handling.
            binding.videoView.setOnPreparedListener { mp ->
                try {
                    GlobalScope.launch(Dispatchers.IO) {
                        withContext(Dispatchers.Main) {
                            landingViewModel.isLoading(false)
                        }
                    }
                    mp.isLooping = true

                } catch (ex: Exception) {
                    ex.printStackTrace()
                    landingViewModel.isLoading(false)
                    showPageController()
                }
            }
            binding.videoView.setOnCompletionListener { }
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own; the pager is shown in its place.
            binding.videoView.setOnErrorListener { mp, what, extra ->
                landingViewModel.isLoading(false)
                showPageController()
                true
            }
            binding.videoView.requestFocus()
            binding.videoView.start()
        } catch (ex: Exception) {
            ex.printStackTrace()
            landingViewModel.isLoading(false)
            showPageController()
        }
    }

    /**
     * End Video
     */
    /**
     * Begin Walkthrough
     */
    private fun showPageController() {
        // The pager is used only when entries exist; otherwise the static image is set up. With
        // exactly one page the indicator is made invisible, because there is nothing to switch
        // between.
        if (mainWalkThroughList.size > 0) {
            if (mainWalkThroughList.size == 1) {
                binding.circlePageIndicator.visibility = View.INVISIBLE
            } else {
                binding.circlePageIndicator.visibility = View.VISIBLE
            }

            // setup background image
            binding.landingBgImageView.visibility = View.INVISIBLE
            binding.landingLogoLayout.visibility = View.INVISIBLE

            // setup pager
            binding.viewPagerLayout.visibility = View.VISIBLE
            // The adapter receives the list itself, so it and the auto-scroll runnable work on the
            // same entries.
            binding.viewPager.adapter = WalkThroughAdapter(this, mainWalkThroughList)

            binding.circlePageIndicator.setViewPager(binding.viewPager)
            // The indicator fill uses the secondary color held in ColorHelper, parsed from its
            // string form.
            binding.circlePageIndicator.setFillColor(Color.parseColor(ColorHelper.secondaryColor))
            binding.circlePageIndicator.setStrokeColor(Color.GRAY)

            // setup pager
            binding.videoLayout.visibility = View.INVISIBLE

            // The timer is started only after the adapter is set, so the first scheduled tick
            // after 500 ms already has pages to move through.
            viewPagerAutoScroll()

            if (resources.getInteger(R.integer.appType) == AppType.NYSC.ordinal) {
                binding.btnIamACurrentMember.visibility = View.VISIBLE
                setOutlinedButton(binding.btnIamACurrentMember)
                binding.needHelpContactSupportLayout.visibility = View.VISIBLE
                binding.needHelp.setTextColor(getColorCompat(R.color.grey64))
                binding.contactSupport.paintFlags = binding.contactSupport.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                binding.contactSupport.setTextColor(getColorCompat(R.color.grey64))
            }

            // Alpha 255 gives an opaque white bottom area, replacing the translucent black that
            // the video path may have set.
            val colorWithAlpha = ColorUtils.setAlphaComponent(Color.WHITE, 255)
            binding.btmLayout.setBackgroundColor(colorWithAlpha)
        } else {
            setLandingImage()
        }
    }


    /**
     * The logo can be turned off per build through a boolean resource. The background and logo
     * layout are shown while the pager and video layouts are hidden, making the image the only
     * visible media.
     */
    private fun setLandingImage() {
        val isLandingLogo = resources.getBoolean(R.bool.landingLogo)
        if (!isLandingLogo) {
            binding.landingLogo.visibility = View.GONE
        } else {
            binding.landingLogo.visibility = View.VISIBLE
        }
        // setup background image

        binding.landingBgImageView.visibility = View.VISIBLE
        binding.landingLogoLayout.visibility = View.VISIBLE

        // setup pager
        binding.viewPagerLayout.visibility = View.INVISIBLE

        // setup pager
        binding.videoLayout.visibility = View.INVISIBLE

        if (resources.getInteger(R.integer.appType) == AppType.NYSC.ordinal) {
            binding.btnIamACurrentMember.visibility = View.VISIBLE
            setOutlinedButton(binding.btnIamACurrentMember)
            binding.needHelpContactSupportLayout.visibility = View.VISIBLE
            binding.needHelp.setTextColor(getColorCompat(R.color.grey64))
            binding.contactSupport.paintFlags = binding.contactSupport.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            binding.contactSupport.setTextColor(getColorCompat(R.color.grey64))
        }
        val colorWithAlpha = ColorUtils.setAlphaComponent(Color.WHITE, 255)
        binding.btmLayout.setBackgroundColor(colorWithAlpha)

    }

    // To auto scroll view pager
    private fun viewPagerAutoScroll() {
        // The handler is created on the calling thread, which is the UI thread here, so
        // setCurrentItem runs on the UI thread even though the Timer fires on its own thread.
        val handler = Handler()
        val update = Runnable {
            // With three pages, the ticks show pages 0, 1 and 2. On the next tick currentPage
            // equals 3, so it is reset to 0 and page 0 shows again.
            if (currentPage == mainWalkThroughList.size) {
                currentPage = 0
            }
            binding.viewPager.setCurrentItem(currentPage++, true)
        }
        // Any earlier timer is cancelled first, so repeated calls never leave two timers advancing
        // the pager.
        autoScrollTimer?.cancel()
        val swipeTimer = Timer()
        autoScrollTimer = swipeTimer
        swipeTimer.schedule(object : TimerTask() {
            override fun run() {
                handler.post(update)
            }
        }, 500, 10000)
    }

    /**
     * Branches on how many sites come back. One site skips the picker: its ID, name and a count of
     * 1 are stored, and sign-up opens directly. Several sites go to SitesActivity as JSON built
     * from siteListRows, not siteList.
     */
    private fun handleSiteData(it: SitesListResponse?) {
        LogEx.d(TAG, "site data $it")
        if (it != null) {
            if (it.siteList.size == 0) {
                Toast.makeText(this, "No Sites Found", Toast.LENGTH_SHORT).show()
            } else if (it.siteList.size == 1) {
                val prefs = com.solvilin.client.helpers.PreferenceHelper.defaultPrefs(this)
                PreferenceHelper.set(prefs, "recentSiteID", it.siteList[0].siteID)
                PreferenceHelper.set(prefs, "siteCount", 1)
                PreferenceHelper.set(prefs, "siteName", it.siteList[0].siteName)

                val intent = Intent(this, SignUpActivity::class.java)
                intent.putExtra("selectedSiteCountry", it.siteList[0].siteCountry)
                startActivity(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            } else {
                val siteListString = Gson().toJson(it.siteListRows)
                val intent = Intent(this, SitesActivity::class.java)
                intent.putExtra("siteList", siteListString)
                startActivity(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    /**
     * Any non-null details end the member login chain by routing to the dashboard.
     */
    private fun handleSiteDetails(it: SiteDetailsInfo?) {
        if (it != null) {
            LogEx.d(TAG, "Site Details $it")
            gotoDashboard()
        }
    }

    /**
     * The same observer serves all three view models. A pending member login shows the NYSC
     * progress overlay; otherwise the plain progress bar is used.
     */
    private fun handleViewLoading(isViewLoading: Boolean) {
        LogEx.d(TAG, "isViewLoading $isViewLoading")

        if (isViewLoading) {
            if (memberID.isNotEmpty()) {
                binding.nyscProgressBarLayout.visibility = View.VISIBLE
            } else {
                binding.progressBar.visibility = View.VISIBLE
            }

        } else {
            if (memberID.isNotEmpty()) {
                binding.nyscProgressBarLayout.visibility = View.GONE

            } else {
                binding.progressBar.visibility = View.GONE

            }
        }
    }

    private fun handleSettingsError(it: NetworkErrorInfo?) {
        LogEx.d(TAG, "error $it")
        // errorType is used as an index into the declared order of NetworkErrorType, so the
        // numbers the view model sends must match that enum's order.
        val niErr = NetworkErrorType.values()[it!!.errorType]

        when (niErr) {
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(this, resources?.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.NoInternetLayout -> {
                Toast.makeText(this, resources?.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.LogicError -> {
                LogEx.d(TAG, "LogicError")
            }
            NetworkErrorType.NoDataMessage -> {
                LogEx.d(TAG, "NoDataMessage")
            }
            NetworkErrorType.NoDataLayout -> {
                LogEx.d(TAG, "NoDataLayout")
            }
            NetworkErrorType.NoResponse -> {
                LogEx.d(TAG, "NoResponse")
            }
            NetworkErrorType.ServerError -> {
                LogEx.d(TAG, "ServerError")
            }

            // A failed member login shows the server message and clears memberID, so the loading
            // observer returns to the plain progress bar. It then restores the same button layout
            // that handleSettings builds for a visitor.
            NetworkErrorType.MosoError -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
                memberID = ""
                binding.nyscProgressBarLayout.visibility = View.GONE
                if (regReq) {
                    binding.btnLogin.visibility = View.VISIBLE
                    binding.btnSignUp.visibility = View.VISIBLE
                    this@LandingActivity.setOutlinedButton(binding.btnLogin)
                    this@LandingActivity.setContainedButton(binding.btnSignUp)
                } else {
                    binding.btnLogin.visibility = View.VISIBLE
                    binding.btnSignUp.visibility = View.GONE
                    this@LandingActivity.setContainedButton(binding.btnLogin)
                }
                if (resources.getInteger(R.integer.appType) == AppType.NYSC.ordinal) {
                    binding.btnIamACurrentMember.visibility = View.VISIBLE
                    setOutlinedButton(binding.btnIamACurrentMember)
                    binding.needHelpContactSupportLayout.visibility = View.VISIBLE
                    binding.contactSupport.paintFlags = binding.contactSupport.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                }
            }
            else -> {}
        }
    }

    private fun handleSitesError(it: NetworkErrorInfo?) {
        LogEx.d(TAG, "error $it")
        // The same ordinal mapping as in handleSettingsError. Here the logic, no-data and server
        // cases show the server message, because sign-up cannot continue without sites.
        val niErr = NetworkErrorType.values()[it!!.errorType]

        when (niErr) {
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(this, resources?.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.NoInternetLayout -> {
                Toast.makeText(this, resources?.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.LogicError -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.NoDataMessage -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.NoDataLayout -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.NoResponse -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.ServerError -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
    }

    /**
     * Routes by priority: a required password reset comes first, then pending policies, then
     * pending properties, then the helper's properties check, and otherwise the main tab screen.
     * Only the first matching case runs.
     */
    private fun gotoDashboard() {
        val preferences = PreferenceHelper.defaultPrefs(this)
        val pendingPolicies = preferences.getString("pendingPolicies", null) ?: ""
        val isPasswordReset: Boolean = preferences.getBoolean("passwordReset", false)
        val pendingProperties: Boolean = preferences.getBoolean("pendingProperties", false)

        // The stored policies are JSON for a list of Policies. If Gson returns null, the list
        // becomes empty, so that case is skipped.
        val policiesList: ArrayList<Policies> = if (pendingPolicies.isNotEmpty()) {
            val policyType: Type = object : TypeToken<ArrayList<Policies>>() {}.type
            Gson().fromJson(pendingPolicies, policyType) ?: arrayListOf()
        } else {
            arrayListOf()
        }
        when {
            isPasswordReset -> {
                startActivity(Intent(this, CreateNewPassActivity::class.java))
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
            policiesList.isNotEmpty() -> {
                val intent = Intent(this, PoliciesActivity::class.java)
                intent.putExtra("policyScreenType", PolicyScreenType.FromLogin.ordinal)
                // The raw JSON string is forwarded unchanged, not the parsed list.
                intent.putExtra("policiesList", pendingPolicies)
                startActivity(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
            pendingProperties -> {
                val intent = Intent(this, PropertiesActivity::class.java)
                intent.putExtra("screenType", "customProperty")
                startActivity(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
            MethodHelper.checkRedirectToPropertiesOrHome(this) -> {
                val intent = Intent(this, PropertiesActivity::class.java)
                intent.putExtra("screenType", "customProperty")
                startActivity(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
            else -> {
                startActivity(Intent(this, BottomMenuTabsActivity::class.java))
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }

    }

    /**
     * End Walkthrough
     */
    /**
     * Begin life cycle
     */
    override fun onResume() {
        super.onResume()
        // Restarts playback whenever the activity resumes. The foreground handler below also seeks
        // to the saved position.
        binding.videoView.requestFocus()
        binding.videoView.start()
    }

    override fun onPause() {
        super.onPause()
        // Saves the position so that onAppForegrounded can resume from the same point.
        currentVideoPosition = binding.videoView.currentPosition
    }

    /**
     * Fires when the whole app enters the foreground, not only this activity. It seeks to the
     * position saved in onPause before starting.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        binding.videoView.requestFocus()
        binding.videoView.seekTo(currentVideoPosition)
        binding.videoView.start()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
    }

    override fun onDestroy() {
        // Cancelling stops the timer thread from posting page changes after the activity is gone.
        // Removing the observer detaches this instance from the process lifecycle that outlives
        // it.
        autoScrollTimer?.cancel()
        autoScrollTimer = null
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        super.onDestroy()
    }

    /**
     * After the default back handling, finishAffinity also closes every activity below this one in
     * the same task.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    /**
     * End life cycle
     */
    /**
     * Begin Click Events
     */
    fun backPressed() {
        finishAffinity()
    }

    /**
     * End Click Events
     */

    override fun getMemberID(memberBarCodeID: String) {
        memberID = memberBarCodeID
        if(!::landingViewModel.isInitialized) {
            landingViewModel = ViewModelProvider(this, MyViewModelFactory(this.application)).get(LandingViewModel::class.java)
        }
        landingViewModel.postLoginNYSC(memberID)

    }


}
