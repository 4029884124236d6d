/*
 * Shows one content item (an article, a recipe or a video) or a live JW Player stream, and reports
 * the user's progress, completion and saved-list state through CMSDetailViewModel. onCreate reads
 * the intent first. A live session goes straight to the player. Otherwise onCreate wires the
 * LiveData observers and calls setUpCall, which either fetches the item by id or renders the
 * header and requests its saved status. The status reply sets the two button tags and then builds
 * the rest of the UI with setupUI. Button clicks, player completion callbacks and back navigation
 * all end in postUpdateContentApiCall, which reads the shared fields contentStatus, contentType,
 * seekTime and videoLength, so those must be set before it is called.
 */
package com.solvilin.client.view.activity.cms

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.cast.framework.CastContext
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents
import com.longtailvideo.jwplayer.license.LicenseUtil
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.ContentStatusInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.databinding.ActivityCmsDetailBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getAppComponent
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.infinitecycle.common.getConnectionStatus
import com.solvilin.client.infinitecycle.util.EnableBluetooth
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.cms.CMSDetailViewModel
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.facebook.FacebookSdk
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.longtailvideo.jwplayer.events.CompleteEvent
import com.longtailvideo.jwplayer.events.ControlBarVisibilityEvent
import com.longtailvideo.jwplayer.events.ErrorEvent
import com.longtailvideo.jwplayer.events.FullscreenEvent
import com.longtailvideo.jwplayer.events.PlayEvent
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.solvilin.client.KeepScreenOnHandler
import com.solvilin.client.OFSApplication
import com.solvilin.client.contentful.ContentfulFlavor
import com.solvilin.client.contentful.GlideImageLoader
import com.solvilin.client.contentful.android.MarkyMarkAndroid
import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.databinding.RecipeDetailDynamicLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.helpers.FBLogger
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.infinitecycle.BleActivity
import com.solvilin.client.infinitecycle.common.putVideoUrl
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.activity.InstructorProfileActivity
import com.solvilin.client.view.activity.InstructorScreenType
import com.solvilin.client.view.activity.InstructorsActivity
import com.solvilin.client.view.adapters.cms.MoreInVideoAdapter
import com.solvilin.client.view.fragment.cms.CMSFrom
import java.io.Serializable
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * The activity itself is the JW Player listener for fullscreen, play, error, completion and
 * control-bar events. setJwPlayer registers it on JWPlayerView before loading the stream.
 */
class CMSDetailActivity : AppCompatActivity(),
    VideoPlayerEvents.OnFullscreenListener,
    VideoPlayerEvents.OnPlayListener,
    VideoPlayerEvents.OnErrorListener,
    VideoPlayerEvents.OnCompleteListener,
    VideoPlayerEvents.OnControlBarVisibilityListener {

    companion object {
        const val TAG = "CMSDetailActivity"
        private const val GOOGLE_PLAY_STORE_PACKAGE_NAME_OLD = "com.google.market"
        private const val GOOGLE_PLAY_STORE_PACKAGE_NAME_NEW = "com.android.vending"
        const val KEY_CONTENT_DATA = "videoDetailData"
    }

    /**
     * Besides the assignment in onCreate, setJwPlayer also assigns this whenever Play services are
     * available, using the application context.
     */
    private lateinit var mCastContext: CastContext

    private lateinit var binding: ActivityCmsDetailBinding

    /**
     * Stream address handed to the JW player. setHeaderView builds it from the item's mediaID, and
     * the live branch of onCreate copies it from playerUrl. It is also passed to the BLE screen
     * and used for play analytics.
     */
    private var videoUrl: String = ""
    /**
     * Filled from the "playerUrl" extra. Only the JoinLive branch of onCreate reads it.
     */
    private var playerUrl: String = ""

    /**
     * Set by the add-to-list button and read by backPressed when it chooses which result to
     * return.
     */
    private var isAddToListClicked = false
    /**
     * Set by the mark-complete button and read by backPressed in the same way as
     * isAddToListClicked.
     */
    private var isMarkCompleteClicked = false
    /**
     * True after the saved status reports partial progress. onPlay uses it once to seek the JW
     * player to seekTime, then clears it.
     */
    private var isSeeking = false

    /**
     * The item on screen. It comes from the "newsFeedObj" extra or, when only an id is given, from
     * the getFeeds reply in renderDataSource. It stays null for a live session launched without an
     * item, and most methods then do nothing.
     */
    private var newsItem: ArticleInfo? = null

    /**
     * Overwritten in setupIntent from the "videoScreenType" extra. Compared against
     * VideoScreenType.JoinLive.ordinal to pick the live-stream path.
     */
    private var videoScreenType = VideoScreenType.Cms.ordinal

    /**
     * Picks the heading of the "more in" list in setMoreListLayout. It is forced to
     * MoreTitle.Videos when a video is fetched by id.
     */
    private var fromScreen: String = ""

    /**
     * A non-empty value makes setUpCall fetch the item by id. It is cleared once the item arrives,
     * so the next setUpCall renders the item instead of fetching it again.
     */
    private var articleID: String = ""
    /**
     * Keeps the id from the intent after articleID has been cleared. backPressed uses it to tell
     * id-launched screens from item-launched ones.
     */
    private var articleIdForBack: String = ""
    /**
     * One of the ContentStatus values. postUpdateContentApiCall sends it, and sends nothing if it
     * matches none of them, as it does while it is still empty.
     */
    private var contentStatus: String = ""

    /**
     * Follows the YouTube player's current second and video duration. Mark-complete, the ENDED
     * state and backPressed read it for YouTube-played videos.
     */
    private val tracker = YouTubePlayerTracker()
    private var mYouTubePlayer: YouTubePlayer? = null

    /**
     * Mirrors the JW control bar. onCreateOptionsMenu shows the Bluetooth and Cast items only
     * while this is true.
     */
    private var jwPlayerControlBarVisible = false
    /**
     * Whole seconds. These are set from the YouTube tracker or the JW player just before a status
     * update and sent as videoLength.
     */
    private var videoLength = 0
    /**
     * Whole seconds of playback to send or resume from. The saved status sets it for resuming, and
     * completion or back sets it for reporting.
     */
    private var seekTime = 0

    /**
     * The content-type value sent with every status update. setTitleView sets it, and
     * renderDataSource sets it for videos fetched by id.
     */
    private var contentType = ""

    private lateinit var viewModel: CMSDetailViewModel

    /**
     * Result reported by the BLE screen. It chooses the connected or plain Bluetooth menu icon.
     */
    private var connectStatus : Boolean = false

    /**
     * Resolved on first use. ensureBluetoothIsEnabled treats null as no Bluetooth support.
     */
    private val bluetoothAdapter: BluetoothAdapter? by lazy {
        // initializes bluetooth adapter
        getAppComponent().bluetoothAdapter
    }

    /**
     * Items for the "more in" list. It starts from the "VideoList" extra and loadMoreListData
     * appends to it without clearing, so intent-supplied items stay at the front.
     */
    private var cmsArticleList = ArrayList<ArticleInfo>()

    // Receives the connection status from the BLE screen and refreshes the menu
    private val bleActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.let {
                connectStatus = it.getConnectionStatus()
                // Rebuilds the menu through onCreateOptionsMenu so the Bluetooth icon matches the
                // new connection status.
                invalidateOptionsMenu()
            }
        }

    private val enableBluetooth: ActivityResultLauncher<Unit> =
        registerForActivityResult(EnableBluetooth()) {
            // If the user refuses to enable Bluetooth, the whole detail screen closes with
            // RESULT_CANCELED. If they accept, showBleScreen runs again, and this time
            // ensureBluetoothIsEnabled passes.
            if (!it) cancelAndFinish() else showBleScreen()
        }

    /*---------Data Source Observable-------*/
    private val renderDataSource = Observer<ArticleInfo?> { newsItem ->
        if (newsItem != null) {
            // Handles the getFeeds reply. A locked item opens the purchase screen and leaves this
            // screen as it is, with no further rendering. A video asks for related videos first,
            // and its rendering resumes in renderMoreVideoList. Any other type renders at once.
            this.newsItem = newsItem
            newsItem?.let {
                if (it.isLocked) { //  buy subscription
                    startActivity(
                        Intent(
                            this,
                            BuyPackageActivity::class.java
                        ).putExtra("tagsArray", it.slugArray as Serializable?)
                    )
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out)

                } else {
                    // Video Details
                    if (it.contentTypeID == ContentfulType.ArticleType3.value) {
                        binding.toolbar.visibility = View.GONE
                        if (!newsItem.mediaID.isNullOrEmpty()) {
                            setTheme(R.style.AppTheme2)
                        }
                        videoScreenType = VideoScreenType.Cms.ordinal
                        fromScreen = MoreTitle.Videos.value
                        contentType = ContentTypeUpdateContent.Video.value
                        // Its reply reaches renderMoreVideoList, which fills the more list and
                        // only then calls setUpCall. The list is therefore ready before setupUI
                        // reads it.
                        viewModel.getAllMoreVideos(this, ContentfulType.ArticleType3.value, newsItem)
                    } else {
                        // Clearing the id sends setUpCall down its newsItem branch. Without this,
                        // setUpCall would request the same id again and come back through this
                        // observer.
                        articleID = ""
                        setUpCall()
                    }
                }
            }
        }
    }

    /**
     * The update reply is only logged. The buttons were already switched when the user acted.
     */
    private val renderUpdateContent = Observer<String?> {
        it?.let {
            LogEx.d("CMSDetailActivity", it)
        }
    }

    private val renderContentStatusInfo = Observer<ContentStatusInfo?> { contentStatusInfo ->
        contentStatusInfo?.let {
            // Tags and seekTime must be set before setupUI. The click handlers read the tags, and
            // resuming reads seekTime.
            updateContentSuccessButtonAction(contentStatusInfo)
            setupUI()
        }
    }

    private val renderMoreVideoList = Observer<ArrayList<ArticleInfo>?> { moreVideoList ->
        moreVideoList?.let { articleInfo ->
            loadMoreListData(articleInfo)
            // Same reason as in renderDataSource: the cleared id makes setUpCall render and
            // request status instead of fetching again.
            articleID = ""
            setUpCall()
        }
    }

    // Adds up to five other items to the more list, preferring the same
    private val isViewLoadingObserver = Observer<Boolean> { isLoading ->
        LogEx.d("CMSDetailActivity", "isViewLoading $isLoading")
        // While loading, FLAG_NOT_TOUCHABLE makes the window ignore every touch, so no button can
        // act on half-loaded data. The flag is cleared when loading ends.
        isLoading.let {
            if (it) {
                binding.progressBar.visibility = View.VISIBLE
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            } else {
                binding.progressBar.visibility = View.GONE
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }
    }

    private val onMessageErrorObserver = Observer<NetworkContentErrorInfo> { networkInfo ->
        LogEx.d("CMSDetailActivity", "error $networkInfo")
        networkInfo.let {
            // errorType must be a valid ordinal of NetworkErrorType. values() is indexed directly,
            // so any other number throws.
            when (NetworkErrorType.values()[it.errorType]) {
                NetworkErrorType.NoInternetLayout -> {
                    if (it.apiType == "getFeeds") {
                        Toast.makeText(
                            this,
                            resources.getString(R.string.noInternetLongText),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        LogEx.d("CMSDetailActivity", it.msg)
                    }

                }
                NetworkErrorType.NoDataLayout -> {
                    if (it.apiType == "getFeeds") {
                        Toast.makeText(
                            this,
                            resources.getString(R.string.recordNotFound),
                            Toast.LENGTH_SHORT
                        ).show()
                        // Nothing can be shown when the fetched id has no record, so the screen
                        // closes after the toast.
                        finish()
                    } else {
                        LogEx.d("CMSDetailActivity", it.msg)
                    }
                }

                NetworkErrorType.NoDataMessage -> {
                    if (it.apiType == "getContentStatus") {
                        // No saved status exists yet. The buttons start in their default states
                        // and the UI is built. The item is then recorded as Viewed using the
                        // current seekTime and videoLength, which are both still 0 unless set
                        // earlier.
                        makeButtonMarkAsCompleted()
                        makeButtonAddToList()
                        setupUI()
                        contentStatus = ContentStatus.Viewed.value
                        postUpdateContentApiCall(seekTime, videoLength)
                    } else {
                        LogEx.d("CMSDetailActivity", it.msg)
                    }
                }

                NetworkErrorType.NoInternetMessage -> {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.noInternetLongText),
                        Toast.LENGTH_SHORT
                    ).show()
                    if (it.apiType == "getContentStatus") {
                        // Even without a network, a failed status request still builds the UI from
                        // the item already held, so the screen is not left blank.
                        setupUI()
                    }
                }

                NetworkErrorType.NoResponse, NetworkErrorType.LogicError, NetworkErrorType.ServerError -> {
                    LogEx.d("CMSDetailActivity", it.msg)
                    if (it.apiType == "getContentStatus") {
                        // Same fallback for server, logic and empty-response errors on the status
                        // request. Errors from other requests are only logged.
                        setupUI()
                    }
                }
                else -> {

                }
            }
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run before inflation. setupIntent may call setTheme, which only affects views
        // inflated afterwards.
        setupIntent()

        binding = ActivityCmsDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        statusBarColor(this, this@CMSDetailActivity.window)

        binding.toolbar.title = ""

        // The license must be in place before any JWPlayerView call, including the setJwPlayer
        // calls below and in setHeaderView.
        LicenseUtil.setLicenseKey(
            this,
            resources.getString(R.string.JWLicenseKey)
        )

        // A live session never calls setupViewModel, so viewModel stays uninitialized here. It
        // only plays playerUrl, full width on a black background.
        if (videoScreenType == VideoScreenType.JoinLive.ordinal) {

            binding.mainLayout.setBackgroundColor(Color.BLACK)

            binding.toolbar.visibility = View.GONE

            supportActionBar?.title = ""
            supportActionBar?.setDisplayHomeAsUpEnabled(true)

            supportActionBar?.show()

            val colorDrawable = ColorDrawable(ContextCompat.getColor(this, R.color.black))

            supportActionBar?.setBackgroundDrawable(
                colorDrawable
            )

            val upArrow: Drawable = resources.getDrawable(R.drawable.ic_back)
            // SRC_ATOP paints the back arrow's shape solid white, so it shows on the black action
            // bar.
            upArrow.setColorFilter(
                resources.getColor(R.color.white),
                PorterDuff.Mode.SRC_ATOP
            )

            supportActionBar?.setHomeAsUpIndicator(upArrow)

            LogEx.d(TAG, "playerUrl=$playerUrl")

            binding.nestedScrollView.visibility = View.GONE
            binding.newsCoverImage.visibility = View.GONE
            binding.youTubePlayerView.visibility = View.GONE
            binding.videoWebView.visibility = View.GONE
            binding.JWPlayerView.visibility = View.VISIBLE

            videoUrl = playerUrl

            binding.JWPlayerView.layoutParams.let {

                // The cast assumes the player's parent is a RelativeLayout. Centering puts the
                // live video in the middle of the screen.
                val layoutParam = it as RelativeLayout.LayoutParams
                layoutParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                binding.JWPlayerView.layoutParams = layoutParam
            }

            setJwPlayer(videoUrl)

        } else {

            binding.toolbar.visibility = View.GONE
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = ""
            // The action bar starts hidden for content items. setHeaderView shows it again only
            // for video layouts.
            supportActionBar?.hide()


            newsItem?.let {

                if (it.contentTypeID == ContentfulType.ArticleType3.value) {
                    binding.toolbar.visibility = View.GONE
                    it.mediaID?.let { mediaId ->
                        if (mediaId.isNotEmpty() && isGoogleApiAvailable(this)) {
                            // mCastContext is set only for ArticleType3 items with a non-empty
                            // mediaID where Play services are available; reading it in any other
                            // case throws UninitializedPropertyAccessException.
                            mCastContext = CastContext.getSharedInstance(this)
                        }
                    }
                }
            }
            // The observers must be attached and viewModel set before setUpCall, because setUpCall
            // calls into the view model.
            setupViewModel()
            setUpCall()
        }
    }

    private fun setupIntent() {

        // The cast throws ClassCastException if the extra holds another type. A missing extra
        // leaves newsItem null.
        intent.getSerializableExtra("newsFeedObj")?.let {
            newsItem = it as ArticleInfo
        }

        intent.getStringExtra("cmsArticleId")?.let {
            articleID = it
            articleIdForBack = articleID
        }

        intent.getSerializableExtra("VideoList")?.let {
            // Unchecked cast. The list's element type is not verified here, so a wrong element
            // type fails later, when an element is used.
            cmsArticleList = it as ArrayList<ArticleInfo>
        }

        intent.getStringExtra("fromScreen")?.let {
            fromScreen = it
        }

        // Defaults to 0 when the extra is absent.
        videoScreenType = intent.getIntExtra("videoScreenType", 0)
        intent.getStringExtra("playerUrl")?.let {
            playerUrl = it
        }

        newsItem?.let {
            if (it.contentTypeID == ContentfulType.ArticleType3.value) {
                setTheme(R.style.AppTheme2)
            }
        }

        // A live session, or a launch by id where the item type is not yet known, gets the same
        // theme as videos. It is applied before setContentView.
        if ((videoScreenType == VideoScreenType.JoinLive.ordinal) || articleID.isNotEmpty()) {
            setTheme(R.style.AppTheme2)
        }
    }

    private fun setupViewModel () {

        // The factory is given the application and an empty argument array. The observers below
        // are tied to this activity's lifecycle, so they stop delivering once it is destroyed.
        viewModel =
            ViewModelProvider(this, MyViewModelFactory(application, arrayOf()))[CMSDetailViewModel::class.java]

        viewModel.onDataSourceLiveData.observe(this, renderDataSource)
        viewModel.updateContentLiveData.observe(this, renderUpdateContent)

        viewModel.contentStatusInfoLiveData.observe(this, renderContentStatusInfo)
        viewModel.moreVideoListLiveData.observe(this, renderMoreVideoList)

        viewModel.isViewLoading().observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    /**
     * The entry point has two phases. With an id, for example launched with cmsArticleId "X", it
     * calls getFeeds. The reply clears the id and calls back here, and this time the header is
     * drawn and the saved status is requested by entryID. The status reply or error then builds
     * the rest of the UI.
     */
    private fun setUpCall() {
        if (articleID.isNotEmpty()) {
            viewModel.getFeeds(this, articleID)
        } else {
            newsItem?.let {
                setHeaderView(it)
                viewModel.getContentStatus(it.entryID)
            }
        }
    }


    // sub category, then the same category, then any other item.
    private fun loadMoreListData(articleList: ArrayList<ArticleInfo>) {
        // Example: with 8 other items, 3 sharing the subcategory and 6 sharing the category, only
        // the 3 are added, because a non-empty subcategory list wins outright. If the current
        // item's subCategory or category is null, its filter compares the other items' ids to
        // null, so items with a null id count as matches.
        newsItem?.let { newsItem ->
            val otherArticles = articleList.filter { it.entryID != newsItem.entryID }
            val sameSubCategoryArticles =
                otherArticles.filter { it.subCategoryID == newsItem.subCategory?.entryID }
            val sameCategoryArticles =
                otherArticles.filter { it.categoryID == newsItem.category?.entryID }
            if (sameSubCategoryArticles.isEmpty() && sameCategoryArticles.isEmpty()) {
                if (otherArticles.size > 5) {
                    // Takes the first five in the order the view model returned them.
                    cmsArticleList.addAll(otherArticles.subList(0, 5).toCollection(ArrayList()))
                    return
                }
                cmsArticleList.addAll(otherArticles)
                return
            }
            if (sameSubCategoryArticles.isNotEmpty()) {
                if (sameSubCategoryArticles.size > 5) {
                    cmsArticleList.addAll(sameSubCategoryArticles.subList(0, 5).toCollection(ArrayList()))
                    return
                }
                cmsArticleList.addAll(sameSubCategoryArticles)
                return
            }
            if (sameCategoryArticles.size > 5) {
                cmsArticleList.addAll(sameCategoryArticles.subList(0, 5).toCollection(ArrayList()))
                return
            }
            cmsArticleList.addAll(sameCategoryArticles)
        }
    }

    /**
     * Builds everything below the header from newsItem. It must run after the button tags are set,
     * because the click handlers read those tags. It is called from the status reply or its error
     * fallback.
     */
    private fun setupUI() {
        newsItem?.let {
            setTitleView(it)
            setDurationView(it)
            setDescriptionView(it)
            setMoreListLayout(it)
            markCompleteClick(it)
            addToListClick(it)
            binding.backButton.setOnClickListener {
                onBackPressed()
            }

            if (FacebookSdk.isInitialized()) {
                FBLogger.viewContent(this, it.title)
            }
        }
    }

    private fun addToListClick(newsItem: ArticleInfo) {
        // The tag is read at click time, so each tap flips between Added and AddToList, and the
        // snackbar text follows the new state. The update is sent with 0 as the playback position.
        binding.addToListTextView.setOnClickListener {
            isAddToListClicked = true
            if (binding.addToListTextView.tag == ContentButtonStatus.AddToList.ordinal) {
                contentStatus = ContentStatus.Added.value
                makeButtonAdded()
                showSnackBar(it, newsItem, contentStatus)
            } else {
                contentStatus = ContentStatus.Removed.value
                makeButtonAddToList()
                showSnackBar(it, newsItem, contentStatus)
            }
            postUpdateContentApiCall(0, videoLength)
        }
    }

    private fun markCompleteClick(newsItem: ArticleInfo) {
        binding.markCompleteLayout.setOnClickListener {
            isMarkCompleteClicked = true
            // The position always comes from the YouTube tracker, even for JW or non-video items.
            // Example: 12.6 seconds formats as "13" under "%.0f" and becomes 13. The text has no
            // decimal separator, so toInt does not depend on the locale.
            val seekTimeDouble = tracker.currentSecond
            val seekTime = String.format("%.0f", seekTimeDouble)
            this.seekTime = seekTime.toInt()
            if (binding.markCompleteLayout.tag == ContentButtonStatus.MarkAsComplete.ordinal) {
                contentStatus = ContentStatus.Completed.value
                makeButtonCompleted()
            } else {
                contentStatus =
                    if (newsItem.contentTypeID == ContentfulType.ArticleType3.value) {
                        ContentStatus.InProgress.value
                    } else ContentStatus.Viewed.value
                makeButtonMarkAsCompleted()
            }
            postUpdateContentApiCall(this.seekTime, videoLength)
        }
    }

    private fun showSnackBar(view: View, newsItem: ArticleInfo, contentStatus: String) {
        // The snackbar's own text is empty. A custom layout inserted at index 0 of the snackbar
        // layout supplies the title and an undo button, and the padding is zeroed so that layout
        // fills the bar.
        val snackbar = Snackbar.make(view, "", Snackbar.LENGTH_LONG)
        val customSnackView: View = layoutInflater.inflate(R.layout.snack_bar_layout, null)
        snackbar.view.setBackgroundColor(ContextCompat.getColor(this, R.color.grey80))
        val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
        snackbar.view.setPadding(0, 0, 0, 0)
        // Both lookups use !!, so snack_bar_layout must contain snackTitle and undoBtn.
        val textViewSnack = customSnackView.findViewById<TextView>(R.id.snackTitle)!!
        if (contentStatus == ContentStatus.Added.value) {
            // A contentTypeID other than the three listed leaves the title empty.
            when (newsItem.contentTypeID) {
                ContentfulType.ArticleType1.value -> {
                    textViewSnack.text =
                        resources.getString(R.string.labelSnackTitleArticleAdded)
                }
                ContentfulType.ArticleType2.value -> {
                    textViewSnack.text =
                        resources.getString(R.string.labelSnackTitleRecipeAdded)
                }
                ContentfulType.ArticleType3.value -> {
                    textViewSnack.text =
                        resources.getString(R.string.labelSnackTitleVideoAdded)
                }
            }
        } else {
            when (newsItem.contentTypeID) {
                ContentfulType.ArticleType1.value -> {
                    textViewSnack.text =
                        resources.getString(R.string.labelSnackTitleArticleRemoved)
                }
                ContentfulType.ArticleType2.value -> {
                    textViewSnack.text =
                        resources.getString(R.string.labelSnackTitleRecipeRemoved)
                }
                ContentfulType.ArticleType3.value -> {
                    textViewSnack.text =
                        resources.getString(R.string.labelSnackTitleVideoRemoved)
                }
            }
        }
        val textViewUndo = customSnackView.findViewById<TextView>(R.id.undoBtn)!!
        textViewUndo.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        textViewUndo.setOnClickListener {
            // Undo reads the tag the click has just changed and reverses it. Example: after
            // adding, the tag is Added, so undo sends Removed and restores AddToList. It sends the
            // current seekTime, whereas the click sent 0.
            if (binding.addToListTextView.tag == ContentButtonStatus.Added.ordinal) {
                this.contentStatus = ContentStatus.Removed.value
                postUpdateContentApiCall(seekTime, videoLength)
                makeButtonAddToList()
            } else {
                this.contentStatus = ContentStatus.Added.value
                postUpdateContentApiCall(seekTime, videoLength)
                makeButtonAdded()
            }
            snackbar.dismiss()
        }
        // add the custom snack bar layout to snackbar layout
        snackbarLayout.addView(customSnackView, 0)
        snackbar.show()
    }

    private fun updateContentSuccessButtonAction(contentStatus: ContentStatusInfo) {
        // Progress is only read when the item is not completed. It sets seekTime and isSeeking so
        // the next JW play seeks there. The YouTube player also starts from seekTime if it becomes
        // ready after this point.
        if (contentStatus.completed) {
            makeButtonCompleted()
        } else {
            makeButtonMarkAsCompleted()
            if (contentStatus.progress) {
                seekTime = contentStatus.seekTime
                isSeeking = true
            }
        }
        if (contentStatus.added) {
            makeButtonAdded()
        } else {
            makeButtonAddToList()
        }
    }

    /**
     * Chooses the header from contentTypeID and mediaID. Articles and recipes get the cover image.
     * Videos without a mediaID go to the YouTube player or a WebView. Videos with a mediaID go to
     * the JW player. Any other type leaves the header unchanged.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setHeaderView(newsItem: ArticleInfo) {

        if (newsItem.contentTypeID
            == ContentfulType.ArticleType1.value || newsItem.contentTypeID == ContentfulType.ArticleType2.value
        ) {
            //type article


            if ("" == newsItem.mediaID || null == newsItem.mediaID) {
                // Without media, the window may lay out behind the system bars, so the cover image
                // can reach the top edge.
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )
            }


            // The back layout's background must be a GradientDrawable, or the casts below throw.
            // mutate keeps the white fill from changing other views that share the drawable.
            binding.toolBarBackLayout.visibility = View.VISIBLE
            (binding.toolBarBackLayout.background as GradientDrawable).setStroke(
                0,
                ContextCompat.getColor(this, R.color.white)
            )
            ((binding.toolBarBackLayout.background as GradientDrawable).mutate() as GradientDrawable).setColor(
                ContextCompat.getColor(this, R.color.white)
            )
            binding.toolbar.visibility = View.VISIBLE

            binding.newsCoverImage.visibility = View.VISIBLE
            binding.youTubePlayerView.visibility = View.GONE
            showImage(newsItem.image, binding.newsCoverImage)


        } else if (newsItem.contentTypeID == ContentfulType.ArticleType3.value) {

            if ("" == newsItem.mediaID || null == newsItem.mediaID
            ) {
                //type Video --->youtube/vimeo

                binding.newsCoverImage.visibility = View.GONE
                binding.JWPlayerView.visibility = View.GONE
                // Video layouts use a black action bar with a white back arrow over the player.
                supportActionBar?.show()

                val colorDrawable = ColorDrawable(Color.parseColor("#000000"))
                supportActionBar?.setBackgroundDrawable(colorDrawable)

                val upArrow = resources.getDrawable(R.drawable.ic_back)
                upArrow.setColorFilter(
                    resources.getColor(R.color.white),
                    PorterDuff.Mode.SRC_ATOP
                )
                supportActionBar?.setHomeAsUpIndicator(upArrow)

                val webSettings: WebSettings = binding.videoWebView.settings

                webSettings.javaScriptEnabled = true
                binding.videoWebView.webViewClient = WebViewClient()

                binding.videoWebView.webChromeClient = WebChromeClient()
                binding.videoWebView.settings.loadWithOverviewMode = true
                binding.videoWebView.settings.useWideViewPort = true

                LogEx.d("CMSDetailActivity", "Youtube videoUrl=" + newsItem.videoUrl)

                // The lookbehind accepts any of the listed prefixes, written plainly or
                // percent-encoded, and the match then runs up to the first '#', '&', '?' or
                // newline. Example: "watch?v=abc123&t=5" yields "abc123".
                val pattern =
                    Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%\u200C\u200B2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*")
                val matcher: Matcher = pattern.matcher(newsItem.videoUrl)


                // A match means a YouTube-style id was found, so the YouTube player is used. Any
                // other URL is loaded whole in the WebView.
                if (matcher.find()) {
                    binding.videoWebView.visibility = View.GONE
                    binding.youTubePlayerView.visibility = View.VISIBLE
                    binding.markCompleteLayout.visibility = View.VISIBLE
                    // As a lifecycle observer, the player view follows the activity's lifecycle
                    // without manual forwarding.
                    lifecycle.addObserver(binding.youTubePlayerView)

                    LogEx.d("CMSDetailActivity", "Youtube video matched , Youtube Case")

                    binding.youTubePlayerView.addYouTubePlayerListener(object :
                        AbstractYouTubePlayerListener() {

                        override fun onReady(youTubePlayer: YouTubePlayer) {
                            mYouTubePlayer = youTubePlayer
                            mYouTubePlayer?.addListener(tracker)
                            // group() reads the match from the find() call above, which is still
                            // held by the captured matcher.
                            val videoID = matcher.group()
                            LogEx.d("videoId===", videoID.toString())
                            // The video starts at seekTime. That value is 0 unless the saved
                            // status has already set it.
                            mYouTubePlayer!!.loadVideo(videoID, seekTime.toFloat())
                            GTMLogger.logEvent(
                                this@CMSDetailActivity,
                                "CMS Videos", "play_video", Uri.parse(newsItem.videoUrl)
                                    .lastPathSegment.toString()
                            )
                        }

                        override fun onStateChange(
                            youTubePlayer: YouTubePlayer,
                            state: PlayerConstants.PlayerState
                        ) {
                            super.onStateChange(youTubePlayer, state)
                            // Every state change also updates whether the action bar shows the
                            // back arrow.
                            playerStatus(state)
                            if (state == PlayerConstants.PlayerState.ENDED) {
                                // Example: if the tracker reads 59.5 seconds, "%.0f" rounds half
                                // up to "60", so 60 is sent as both the position and, usually, the
                                // length.
                                seekTime =
                                    String.format("%.0f", tracker.currentSecond)
                                        .toInt()
                                videoLength =
                                    String.format("%.0f", tracker.videoDuration)
                                        .toInt()
                                contentStatus = ContentStatus.Completed.value
                                makeButtonCompleted()
                                postUpdateContentApiCall(seekTime, videoLength)
                            }
                        }

                        override fun onError(
                            youTubePlayer: YouTubePlayer,
                            error: PlayerConstants.PlayerError
                        ) {
                            super.onError(youTubePlayer, error)


                        }

                    }
                    )

                } else {
                    supportActionBar?.setDisplayHomeAsUpEnabled(true)
                    LogEx.d("CMSDetailActivity", "Youtube video not matched ,vimeo case")
                    // The WebView gives no playback position, so mark-complete is hidden for these
                    // videos.
                    binding.markCompleteLayout.visibility = View.GONE
                    binding.youTubePlayerView.visibility = View.GONE
                    binding.videoWebView.visibility = View.VISIBLE

                    newsItem.videoUrl?.let {
                        binding.videoWebView.loadUrl(it)
                        GTMLogger.logEvent(
                            this,
                            "CMS Videos", "play_video", Uri.parse(it)
                                .lastPathSegment.toString()
                        )
                    }
                }


            } else { // Is JW Player
                //JW Player case
                LogEx.d("", "Jwplayer Case")



                val isLiveStream = newsItem.liveStream
                newsItem.mediaID?.let {
                    if (it.isNotEmpty()) {
                        if (isLiveStream) {
                            // Live items use an HLS live-event playlist with DVR, built from the
                            // mediaID. Other items use an MP4 file named from the mediaID and the
                            // JWPlayerID resource.
                            videoUrl =
                                "https://cdn.jwplayer.com/live/events/" + it + ".m3u8?DVR"
                            LogEx.d("CMSDetailActivity", "videoUrl=${videoUrl}")
                        } else {
                            val jwPlayerKey = getString(R.string.JWPlayerID)
                            videoUrl =
                                "https://content.jwplatform.com/videos/$it-$jwPlayerKey.mp4"
                            LogEx.d("CMSDetailActivity", "videoUrl=${videoUrl}")
                        }

                    } else {
                        //Show Toast : Please check Media id
                        Toast.makeText(
                            this,
                            resources.getString(R.string.labelPleaseCheckMediaID),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                binding.newsCoverImage.visibility = View.GONE
                binding.youTubePlayerView.visibility = View.GONE
                binding.videoWebView.visibility = View.GONE
                binding.JWPlayerView.visibility = View.VISIBLE

                supportActionBar?.show()

                val colorDrawable = ColorDrawable(Color.parseColor("#000000"))
                supportActionBar?.setBackgroundDrawable(colorDrawable)

                val upArrow = resources.getDrawable(R.drawable.ic_back)
                upArrow.setColorFilter(
                    resources.getColor(R.color.white),
                    PorterDuff.Mode.SRC_ATOP
                )
                supportActionBar?.setHomeAsUpIndicator(upArrow)

                LogEx.d("CMSDetailActivity", "videoUrl=${videoUrl}")
                // videoUrl must be set before this call, because setJwPlayer loads whatever value
                // it holds.
                setJwPlayer(videoUrl)

            }
        }
    }



    private fun playerStatus(state: PlayerConstants.PlayerState) {
        // The back arrow is hidden only while the video is playing
        if(state == PlayerConstants.PlayerState.PAUSED) {
            // States not listed here leave the arrow unchanged.
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        else if(state == PlayerConstants.PlayerState.PLAYING) {
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        }
        else if(state == PlayerConstants.PlayerState.BUFFERING) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        else if(state == PlayerConstants.PlayerState.UNSTARTED) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        else if(state == PlayerConstants.PlayerState.ENDED) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun setJwPlayer(videoUrl: String) {
        // The activity is registered for all five event types before loading, so the first play
        // and complete events are not missed.
        binding.JWPlayerView.addOnFullscreenListener(this)
        binding.JWPlayerView.addOnPlayListener(this)
        binding.JWPlayerView.addOnCompleteListener(this)
        binding.JWPlayerView.addOnControlBarVisibilityListener(this)
        binding.JWPlayerView.addOnErrorListener(this)
        // Keeps the screen awake for this player's window.
        KeepScreenOnHandler(binding.JWPlayerView, this.window)
        val item = PlaylistItem.Builder()
            .file(videoUrl)
            .build()

        // The playlist holds a single item, and playback starts as soon as it loads.
        binding.JWPlayerView.load(item)
        binding.JWPlayerView.play()
        // Casting is set up only when a Google store app and usable Play services are both
        // present. Otherwise mCastContext is not assigned here.
        if (isGoogleApiAvailable(this)) {
            mCastContext = CastContext.getSharedInstance(applicationContext)
        }
    }

    private fun setTitleView(newsItem: ArticleInfo) {
        // Besides the title, this sets contentType, which every later status update sends.
        binding.nameTitle.setText(newsItem.title)
        if (newsItem.contentTypeID == ContentfulType.ArticleType1.value) {
            contentType = ContentTypeUpdateContent.Article.value
            GTMLogger.logEvent(this, "CMS News", "view", newsItem.title)
        } else if (newsItem.contentTypeID == ContentfulType.ArticleType2.value) {
            contentType = ContentTypeUpdateContent.Recipe.value
            binding.contentTypeLayout.visibility = View.VISIBLE
            (binding.contentTypeLayout.background as GradientDrawable).mutate().let {
                // Alpha 25 of 255 gives the recipe badge a pale, roughly 10% tint of the secondary
                // color behind full-strength text and icon.
                it.alpha = 25
                (it as GradientDrawable).setColor(Color.parseColor(ColorHelper.secondaryColor))
                binding.contentTypeName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                binding.contentTypeName.compoundDrawables[0].setTint(Color.parseColor(ColorHelper.secondaryColor))
                GTMLogger.logEvent(this, "CMS News", "view", newsItem.title)
            }
        } else if (newsItem.contentTypeID == ContentfulType.ArticleType3.value) {
            contentType = ContentTypeUpdateContent.Video.value
            val feedIntList = newsItem.instructorsList
            // A null instructor list leaves the instructor row as the layout defines it. Only an
            // empty list hides it.
            if (feedIntList != null) {
                if (feedIntList.size > 0) {
                    binding.instructorViewLayout.visibility = View.VISIBLE
                    showInstructorView(feedIntList)
                }
                else {
                    binding.instructorViewLayout.visibility = View.GONE
                }
            }
            GTMLogger.logEvent(this, "CMS Videos", "view", newsItem.title)
        }
    }

    /**
     * Only videos show the details row. It is hidden when duration, intensity, focus and equipment
     * are all missing, and otherwise each missing field hides just its own cell.
     */
    private fun setDurationView(newsItem: ArticleInfo) {
        if(newsItem.contentTypeID == ContentfulType.ArticleType1.value ||
            newsItem.contentTypeID == ContentfulType.ArticleType2.value) {

            binding.durationViewLayout.visibility = View.GONE
        }
        else if (newsItem.contentTypeID == ContentfulType.ArticleType3.value) {
            if (newsItem.duration.toInt() == 0 && newsItem.intensity.isNullOrEmpty() &&
                newsItem.focus.isNullOrEmpty() && newsItem.equipment.isNullOrEmpty()) {
                binding.durationViewLayout.visibility = View.GONE
            }
            else {
                binding.spaceLayout.visibility = View.VISIBLE
                binding.durationViewLayout.visibility = View.VISIBLE
                // duration is truncated by toInt. Example: 0.9 counts as 0 and hides the cell.
                if (newsItem.duration.toInt() == 0) {
                    binding.durationLayout.visibility = View.GONE
                }
                else {
                    binding.durationLayout.visibility = View.VISIBLE
                    binding.durationValue.text = newsItem.duration.toInt().toString()+resources.getString(R.string.labelDurationValLabel)
                }
                if (newsItem.intensity.isNullOrEmpty()) {
                    binding.intensityLayout.visibility = View.GONE
                }
                else {
                    binding.intensityLayout.visibility = View.VISIBLE
                    binding.intensityValue.text = newsItem.intensity
                }
                if (newsItem.focus.isNullOrEmpty()) {
                    binding.focusLayout.visibility = View.GONE
                }
                else {
                    binding.focusLayout.visibility = View.VISIBLE
                    // Adds a space after each comma. Example: "core,legs" is shown as "core,
                    // legs".
                    binding.focusValue.text = newsItem.focus?.replace(",", ", ")
                }
                if (newsItem.equipment.isNullOrEmpty()) {
                    binding.equipmentsLayout.visibility = View.GONE
                }
                else {
                    binding.equipmentsLayout.visibility = View.VISIBLE
                    binding.equipmentsValue.text = newsItem.equipment
                }
            }
        }
    }


    /**
     * Articles and videos render markdown, and recipes switch to the recipe layout. The divider
     * above the description is shown only for videos with content.
     */
    private fun setDescriptionView(newsItem: ArticleInfo) {
        when (newsItem.contentTypeID) {

            ContentfulType.ArticleType1.value -> {
                binding.mMarkDownView.visibility = View.VISIBLE
                binding.recipeLayoutView.visibility = View.GONE

                // A renderer with Glide image loading is built each time this runs and attached
                // before the markdown is set.
                val markyMark =
                    MarkyMarkAndroid.getMarkyMark(this, ContentfulFlavor(), GlideImageLoader(this));
                binding.mMarkDownView.setMarkyMark(markyMark);


                if (TextUtils.isEmpty(newsItem.content)) {
                    binding.mMarkDownDescriptionLayout.visibility = View.GONE
                    binding.view.visibility = View.GONE
                } else {
                    binding.view.visibility = View.GONE
                    binding.mMarkDownDescriptionLayout.visibility = View.VISIBLE

                    // Web deep links in the markdown are rewritten to the app scheme
                    val mDeeplink =
                        resources.getString(R.string.deepLink).replace("https://", "app://")

                    if (newsItem.content.contains(resources.getString(R.string.deepLink))) {
                        var markdownUpdated = newsItem.content.replace(
                            resources.getString(R.string.deepLink),
                            mDeeplink
                        )
                        LogEx.d("CMSDetailActivity", markdownUpdated)
                        binding.mMarkDownView.setMarkdown(markdownUpdated)
                        binding.mMarkDownView.visibility = View.VISIBLE

                    } else {
                        binding.mMarkDownView.setMarkdown(newsItem.content)
                        binding.mMarkDownView.visibility = View.VISIBLE
                    }
                }
            }

            ContentfulType.ArticleType3.value -> {
                binding.mMarkDownView.visibility = View.VISIBLE
                binding.recipeLayoutView.visibility = View.GONE

                val markyMark =
                    MarkyMarkAndroid.getMarkyMark(this, ContentfulFlavor(), GlideImageLoader(this));
                binding.mMarkDownView.setMarkyMark(markyMark);


                if (TextUtils.isEmpty(newsItem.content)) {
                    binding.mMarkDownDescriptionLayout.visibility = View.GONE
                    binding.view.visibility = View.GONE
                } else {
                    binding.view.visibility = View.VISIBLE
                    binding.mMarkDownDescriptionLayout.visibility = View.VISIBLE

                    // Web deep links in the markdown are rewritten to the app scheme
                    val mDeeplink =
                        resources.getString(R.string.deepLink).replace("https://", "app://")

                    if (newsItem.content.contains(resources.getString(R.string.deepLink))) {
                        var markdownUpdated = newsItem.content.replace(
                            resources.getString(R.string.deepLink),
                            mDeeplink
                        )
                        LogEx.d("CMSDetailActivity", markdownUpdated)
                        binding.mMarkDownView.setMarkdown(markdownUpdated)
                        binding.mMarkDownView.visibility = View.VISIBLE

                    } else {
                        binding.mMarkDownView.setMarkdown(newsItem.content)
                        binding.mMarkDownView.visibility = View.VISIBLE
                    }
                }
            }
            ContentfulType.ArticleType2.value -> {
                binding.mMarkDownDescriptionLayout.visibility = View.GONE
                binding.recipeLayoutView.visibility = View.VISIBLE
                // Recipes skip the markdown description here. setRecipeView renders their
                // directions in its own markdown view.
                setRecipeView(newsItem)
            }

        }
    }

    /**
     * The "more in" section is shown only for videos. Its heading comes from fromScreen, and an
     * unknown value leaves it blank. The list appears only when cmsArticleList is non-empty.
     */
    private fun setMoreListLayout(newsItem: ArticleInfo) {
        when (newsItem.contentTypeID) {

            ContentfulType.ArticleType1.value, ContentfulType.ArticleType2.value -> {
                binding.recyclerViewMoreLayout.visibility = View.GONE
            }

            ContentfulType.ArticleType3.value -> {
                binding.recyclerViewMoreLayout.visibility = View.VISIBLE
                Log.d("CMSDetailActivity", "from screen=$fromScreen")
                when (fromScreen) {

                    MoreTitle.Category.value -> {
                        binding.moreInValue.text = newsItem.categoryName

                    }

                    MoreTitle.Subcategory.value -> {
                        binding.moreInValue.text = newsItem.subCategory?.title
                    }

                    MoreTitle.Videos.value -> {
                        binding.moreInValue.text =
                            resources.getString(R.string.labelMoreInVideos)
                    }

                    else -> {
                        binding.moreInValue.text = ""
                    }

                }
                if (cmsArticleList.size > 0) {
                    binding.spaceLayout1.visibility = View.VISIBLE
                    binding.moreInLayout.visibility = View.VISIBLE
                    loadMoreVideoList(cmsArticleList)

                } else {
                    binding.spaceLayout1.visibility = View.GONE
                    binding.moreInLayout.visibility = View.GONE
                    binding.rvMoreVideosList.visibility = View.GONE
                }

            }
        }
    }


    /**
     * Sets and configures the recipe view based on the provided [newsItem].
     *
     * The [newsItem] parameter should not be null, as it contains the necessary
     * information to populate the recipe view.
     *
     * @param newsItem The [ArticleInfo] object containing recipe information.
     */
    private fun setRecipeView(newsItem: ArticleInfo) {
        // The values and headings below are written even when their rows are hidden.
        binding.apply{
            recipeDurationServingMealTypeParentLayout.isVisible = true

            // The duration-and-servings row hides only when both are 0. Otherwise each hides
            // alone.
            if (newsItem.duration.toInt() == 0 && newsItem.servings == 0) {
                recipeDurationServingViewLayout.isGone = true
            } else {
                recipeDurationServingViewLayout.isVisible = true
                recipeDurationLayout.isGone = newsItem.duration.toInt() == 0
                recipeServingsLayout.isGone = newsItem.servings == 0
            }

            recipeDurationValue.text = newsItem.duration.toInt()
                .toString() + " " + resources.getString(R.string.labelDurationValLabel)
            recipeServingsValue.text = newsItem.servings
                .toString() + " " + resources.getString(R.string.labelServingsValLabel)

            if (!newsItem.mealType.isNullOrEmpty()) {
                mealTypeLayout.isVisible = true
                mealTypeValue.text = newsItem.mealType?.replace(",", ", ")
            }

            view.isGone = true

            // The separators sit between visible values. carbsView shows only if fat or protein
            // follows, and fatView only if protein follows. Example: carbs 40, fat 0, protein 30
            // shows carbs, its separator and protein.
            if (newsItem.carbs.toInt() == 0 && newsItem.fat.toInt() == 0 && newsItem.protein.toInt() == 0) {
                lineAbovePercentageView.isGone = true
                percentageView.isGone = true
            } else {
                lineAbovePercentageView.isVisible = true
                percentageView.isVisible = true

                if (newsItem.carbs.toInt() == 0) {
                    carbsLayout.isGone = true
                    carbsView.isGone = true
                } else {
                    carbsLayout.isVisible = true
                    carbsView.isVisible = newsItem.fat.toInt() != 0 || newsItem.protein.toInt() != 0
                }

                if (newsItem.fat.toInt() == 0) {
                    fatLayout.isGone = true
                    fatView.isGone = true
                } else {
                    fatLayout.isVisible = true
                    fatView.isVisible = newsItem.protein.toInt() != 0
                }

                if (newsItem.protein.toInt() == 0) {
                    proteinLayout.isGone = true
                } else {
                    proteinLayout.isVisible = true
                }
            }

            carbsValue.text = newsItem.carbs
                .toString() + resources.getString(R.string.labelPercentageSign)
            fatValue.text = newsItem.fat
                .toString() + resources.getString(R.string.labelPercentageSign)
            proteinValue.text = newsItem.protein
                .toString() + resources.getString(R.string.labelPercentageSign)

            val ingredientList = newsItem.ingredients
            val directionsList = newsItem.directions
            val nutrientsList = newsItem.nutrients

            viewIngredients.setBackgroundColor(Color.parseColor(ColorHelper.getSecondaryColor()))
            viewDirections.setBackgroundColor(Color.parseColor(ColorHelper.getSecondaryColor()))
            viewNutrients.setBackgroundColor(Color.parseColor(ColorHelper.getSecondaryColor()))

            ingredientList?.let {
                val inflater = layoutInflater

                if (ingredientList.size == 0) {
                    ingredientsBtnLayout.isGone = true
                    ingredientsDetailView.isGone = true
                } else {
                    ingredientsBtnLayout.isVisible = true
                }

                // Each entry is "title,value" split on commas. Example: "Flour,200 g" gives
                // "Flour" and "200 g". Entries without a comma are skipped, and text after a
                // second comma is dropped. Rows are appended, so each call adds more rows.
                ingredientList.forEach {
                    if (it.contains(",")) {
                        val recipeLayout = RecipeDetailDynamicLayoutBinding.inflate(
                            inflater,
                            ingredientsDetailView,
                            false
                        )
                        val ingredientList = it.split(",")
                        recipeLayout.title.text = ingredientList[0]
                        recipeLayout.value.text = ingredientList[1]
                        ingredientsDetailView.addView(recipeLayout.dynamicMainLayout)
                    }
                }
            }

            nutrientsList?.let {
                val inflater = layoutInflater

                // A null list leaves its tab button and panel as the layout defines them. Only an
                // empty list hides them.
                if (nutrientsList.size == 0) {
                    nutrientsBtnLayout.isGone = true
                    nutrientsDetailView.isGone = true
                } else {
                    nutrientsBtnLayout.isVisible = true
                }

                nutrientsList.forEach {
                    if (it.contains(",")) {
                        val recipeLayout = RecipeDetailDynamicLayoutBinding.inflate(
                            inflater,
                            nutrientsDetailView,
                            false
                        )
                        val ingredientList = it.split(",")
                        recipeLayout.title.text = ingredientList[0]
                        recipeLayout.value.text = ingredientList[1]
                        nutrientsDetailView.addView(recipeLayout.dynamicMainLayout)
                    }
                }
            }

            val markyMark = MarkyMarkAndroid.getMarkyMark(
                this@CMSDetailActivity,
                ContentfulFlavor(),
                GlideImageLoader(this@CMSDetailActivity)
            )

            mMarkDownRecipeView.markyMark = markyMark

            directionsList?.let {
                // directionsList is a single markdown string. It is empty-checked and has its deep
                // links rewritten the same way as the article description.
                if (TextUtils.isEmpty(directionsList)) {
                    directionsBtnLayout.isGone = true
                    directionsDetailView.isGone = true
                    mMarkDownRecipeDescriptionLayout.isGone = true
                } else {
                    directionsBtnLayout.isVisible = true
                    mMarkDownRecipeDescriptionLayout.isVisible = true
                    var deepLink = resources.getString(R.string.deepLink)
                    deepLink = deepLink.replace("https://", "app://")
                    if (directionsList.contains(resources.getString(R.string.deepLink))) {
                        val directions = directionsList.replace(resources.getString(R.string.deepLink), deepLink)
                        LogEx.d("CMSDetailActivity", directions)
                        mMarkDownRecipeView.setMarkdown(directions)
                        mMarkDownRecipeView.isVisible = true
                    } else {
                        mMarkDownRecipeView.setMarkdown(directionsList)
                        mMarkDownRecipeView.isVisible = true
                    }
                }
            }

            // The first available tab opens by default, in the order ingredients, directions,
            // nutrients. The checks read the visibilities set just above, so they must stay after
            // the three lists are processed.
            if (ingredientsBtnLayout.isGone && directionsBtnLayout.isGone && nutrientsBtnLayout.isGone) {
                tabLayouts.isGone = true
                recipeLine.isGone = true
                ingredientsDetailView.isGone = true
                directionsDetailView.isGone = true
                nutrientsDetailView.isGone = true
            } else {
                tabLayouts.isVisible = true
                recipeLine.isVisible = true

                if (ingredientsBtnLayout.isVisible) {
                    btnIngredients.setTextColor(Color.parseColor(ColorHelper.getSecondaryColor()))
                    viewIngredients.isVisible = true
                    ingredientsDetailView.isVisible = true
                } else if (directionsBtnLayout.isVisible) {
                    btnDirections.setTextColor(Color.parseColor(ColorHelper.getSecondaryColor()))
                    viewDirections.isVisible = true
                    directionsDetailView.isVisible = true
                } else if (nutrientsBtnLayout.isVisible) {
                    btnNutrients.setTextColor(Color.parseColor(ColorHelper.getSecondaryColor()))
                    viewNutrients.isVisible = true
                    nutrientsDetailView.isVisible = true
                }
            }

            // Each tab button highlights itself, restores the others to the primary text color and
            // shows only its own panel. The other underlines become INVISIBLE rather than GONE, so
            // the tab row keeps its width.
            ingredientsBtnLayout.setOnClickListener {
                btnIngredients.setTextColor(Color.parseColor(ColorHelper.getSecondaryColor()))
                btnDirections.setTextColor(Color.parseColor(ColorHelper.getPrimaryTextColor()))
                btnNutrients.setTextColor(Color.parseColor(ColorHelper.getPrimaryTextColor()))
                viewIngredients.isVisible = true
                viewDirections.isInvisible = true
                viewNutrients.isInvisible = true
                ingredientsDetailView.isVisible = true
                directionsDetailView.isGone = true
                nutrientsDetailView.isGone = true
            }

            directionsBtnLayout.setOnClickListener {
                btnDirections.setTextColor(Color.parseColor(ColorHelper.getSecondaryColor()))
                btnIngredients.setTextColor(Color.parseColor(ColorHelper.getPrimaryTextColor()))
                btnNutrients.setTextColor(Color.parseColor(ColorHelper.getPrimaryTextColor()))
                viewDirections.isVisible = true
                viewIngredients.isInvisible = true
                viewNutrients.isInvisible = true
                directionsDetailView.isVisible = true
                ingredientsDetailView.isGone = true
                nutrientsDetailView.isGone = true
            }

            nutrientsBtnLayout.setOnClickListener {
                btnNutrients.setTextColor(Color.parseColor(ColorHelper.getSecondaryColor()))
                btnIngredients.setTextColor(Color.parseColor(ColorHelper.getPrimaryTextColor()))
                btnDirections.setTextColor(Color.parseColor(ColorHelper.getPrimaryTextColor()))
                viewNutrients.isVisible = true
                viewDirections.isInvisible = true
                viewIngredients.isInvisible = true
                nutrientsDetailView.isVisible = true
                ingredientsDetailView.isGone = true
                directionsDetailView.isGone = true
            }
        }
    }

    /**
     * Shows only the ingredients panel and highlights its button. The other buttons turn grey64
     * and their underlines become INVISIBLE.
     */
    private fun showIngredientsTab(v: View?) {
        binding.directionsDetailView.visibility = View.GONE
        binding.nutrientsDetailView.visibility = View.GONE
        binding.ingredientsDetailView.visibility = View.VISIBLE
        binding.btnIngredients.setTextColor(Color.parseColor(ColorHelper.getSecondaryColor()))
        binding.btnDirections.setTextColor(ContextCompat.getColor(this@CMSDetailActivity, R.color.grey64))
        binding.btnNutrients.setTextColor(ContextCompat.getColor(this@CMSDetailActivity, R.color.grey64))
        binding.viewIngredients.visibility = View.VISIBLE
        binding.viewDirections.visibility = View.INVISIBLE
        binding.viewNutrients.visibility = View.INVISIBLE
    }

    /**
     * Same tab switch as showIngredientsTab, but for the directions panel.
     */
    private fun showDirectionsTab(v: View?) {
        binding.directionsDetailView.visibility = View.VISIBLE
        binding.nutrientsDetailView.visibility = View.GONE
        binding.ingredientsDetailView.visibility = View.GONE
        binding.btnDirections.setTextColor(Color.parseColor(ColorHelper.getSecondaryColor()))
        binding.btnIngredients.setTextColor(ContextCompat.getColor(this@CMSDetailActivity, R.color.grey64))
        binding.btnNutrients.setTextColor(ContextCompat.getColor(this@CMSDetailActivity, R.color.grey64))
        binding.viewDirections.visibility = View.VISIBLE
        binding.viewIngredients.visibility = View.INVISIBLE
        binding.viewNutrients.visibility = View.INVISIBLE
    }

    /**
     * Same tab switch as showIngredientsTab, but for the nutrients panel.
     */
    private fun showNutrientsTab(v: View?) {
        binding.directionsDetailView.visibility = View.GONE
        binding.nutrientsDetailView.visibility = View.VISIBLE
        binding.ingredientsDetailView.visibility = View.GONE
        binding.btnNutrients.setTextColor(Color.parseColor(ColorHelper.getSecondaryColor()))
        binding.btnDirections.setTextColor(ContextCompat.getColor(this@CMSDetailActivity, R.color.grey64))
        binding.btnIngredients.setTextColor(ContextCompat.getColor(this@CMSDetailActivity, R.color.grey64))
        binding.viewNutrients.visibility = View.VISIBLE
        binding.viewDirections.visibility = View.INVISIBLE
        binding.viewIngredients.visibility = View.INVISIBLE
    }

    private fun loadMoreVideoList(moreVidList: ArrayList<ArticleInfo>) {
        // The adapter receives the list and the current item. If newsItem is null, the list is
        // made visible but gets no adapter.
        if (moreVidList.size > 0) {
            binding.rvMoreVideosList.visibility = View.VISIBLE
            newsItem?.let {
                val layoutManager = LinearLayoutManager(this)
                binding.rvMoreVideosList.layoutManager = layoutManager
                binding.rvMoreVideosList.itemAnimator = DefaultItemAnimator()
                val moreInVideoAdapter = MoreInVideoAdapter(this, moreVidList, it)
                binding.rvMoreVideosList.adapter = moreInVideoAdapter
            }
        } else {
            binding.rvMoreVideosList.visibility = View.GONE
        }
    }

    private fun showImage(feedImg: String?, newsCoverImage: ImageView) {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val widthInPixels = displayMetrics.widthPixels
        // Cover image height is 65% of the screen width
        val heightInPixels = (widthInPixels * 0.650).toInt()
        // Example: a 1080-pixel-wide screen gives a 702-pixel-tall cover image.
        LogEx.d("widthInPixels", "widthInPixels==$widthInPixels")
        LogEx.d("heightInPixels", "heightInPixels==$heightInPixels")
        val layoutParams = ConstraintLayout.LayoutParams(widthInPixels, heightInPixels)
        binding.newsCoverImage.layoutParams = layoutParams

        // An empty or null URL shows the built-in no_img drawable over a primary-color
        // placeholder.
        if (TextUtils.isEmpty(feedImg)) {
            Glide.with(this@CMSDetailActivity)
                .load(R.drawable.no_img)
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.getPrimaryColor())))
                .into(newsCoverImage)
        } else {
            Glide.with(this)
                .load(feedImg)
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.getPrimaryColor())))
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false in both callbacks lets Glide itself put the result or
                        // the error into the view.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        LogEx.d("SpotActivity", "OnResourceReady")
                        resource?.let {
                            // Once a cover image loads, the back button background is tinted
                            // grey80.
                            binding.backButton.background.setTint(
                                ContextCompat.getColor(
                                    this@CMSDetailActivity,
                                    R.color.grey80
                                )
                            )
                        }
                        return false
                    }
                }).into(newsCoverImage)
        }
    }



    private fun showInstructorView(feedInstList: java.util.ArrayList<ArticleInstructorInfo>){
        val instructorsList = setInstructorName(feedInstList)
        if (instructorsList.isNotEmpty()) {
            // Example: four names give "A, B" followed by labelAnd, then "2", then labelMoreText.
            // Two names give "A, B", and one gives just that name.
            if(instructorsList.size > 2){
                binding.tvInstructorName.text = instructorsList[0].toString() + ", " + instructorsList[1].toString() + resources.getString(R.string.labelAnd) +(instructorsList.size - 2).toString() + resources.getString(R.string.labelMoreText)
            } else if(instructorsList.size == 2){
                binding.tvInstructorName.text = instructorsList[0].toString() + ", " + instructorsList[1].toString()
            } else if(instructorsList.size == 1){
                binding.tvInstructorName.text = instructorsList[0].toString()
            }
        }
        // Up to two avatars are stacked with a -10 gap. The settings below fix the size, border,
        // placeholder and count-bubble style.
        binding.stackImageView.setImageLists(setImageResources(feedInstList))
        binding.stackImageView.setMaxVisibleImage(2)
        binding.stackImageView.setImageGap(-10)
        binding.stackImageView.setImageDimen(20)
        binding.stackImageView.setImageBorderWidth(1)
        binding.stackImageView.setImageBorderColor(R.color.white)
        binding.stackImageView.setImageLoaderVisibility(false)
        binding.stackImageView.setImageLoaderDimen(16)
        binding.stackImageView.setImageLoaderColor(R.color.white)
        binding.stackImageView.setImagePHVisibility(true)
        binding.stackImageView.setImagePHDimen(24)
        binding.stackImageView.setImagePlaceHolder(R.drawable.policiesdrawable)
        binding.stackImageView.setImageBackgroundColor(R.color.grey12)
        binding.stackImageView.setCountDimen(20)
        binding.stackImageView.setCountBorderColor(R.color.white)
        binding.stackImageView.setCountViewPosition(2)
        binding.stackImageView.setCountBorderWidth(1)
        binding.stackImageView.setCountBgColor(R.color.grey40)
        binding.stackImageView.setCountTextSize(12)
        binding.stackImageView.setCountTextColor(ContextCompat.getColor(this, R.color.white))
        binding.stackImageView.setCountTextFont(R.font.averta_regular)
        binding.stackImageView.setCountImageDimen(12)
        binding.stackImageView.setCountImageInsteadOfText(false)
        binding.stackImageView.setOverlapType(4)
        binding.instructorViewLayout.setOnClickListener {
            // Several instructors open the list screen, and a single instructor opens that
            // instructor's profile. An empty list does nothing.
            if(feedInstList.isNotEmpty()) {
                if(feedInstList.size>1) {
                    val instructorsIntent = Intent(this, InstructorsActivity::class.java)
                    instructorsIntent.putExtra("instructorList", feedInstList)
                    instructorsIntent.putExtra("instructorScreenType", InstructorScreenType.NewsFeedDetail.value)
                    startActivity(instructorsIntent)
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                } else if(feedInstList.size==1){
                    val instructorsIntent = Intent(this, InstructorProfileActivity::class.java)
                    instructorsIntent.putExtra("instructorObject", feedInstList[0])
                    instructorsIntent.putExtra("instructorScreenType", InstructorScreenType.NewsFeedDetail.value)
                    startActivity(instructorsIntent)
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                }
            }
        }
    }

    /**
     * Returns the instructor names in list order, as a list of Any for display.
     */
    private fun setInstructorName(instructor :java.util.ArrayList<ArticleInstructorInfo>): ArrayList<Any> {
        val arrayDescription = java.util.ArrayList<Any>()
        for(instData in instructor) {
            arrayDescription.add(instData.instructorName)
        }
        return arrayDescription
    }

    /**
     * Returns the profile image values in list order, as the stacked image view expects.
     */
    private fun setImageResources(instructor :java.util.ArrayList<ArticleInstructorInfo>): ArrayList<Any> {
        val imageResource = java.util.ArrayList<Any>()
        for(instData in instructor) {
            imageResource.add(instData.profileImage)
        }
        return imageResource
    }

    /**
     * The same two guards are repeated in onResume, onPause, onStop and onDestroy. Any change to
     * one must be made in all five.
     */
    override fun onStart() {
        super.onStart()
        // A live session has no newsItem: its player gets every lifecycle call. For content items:
        // The player is forwarded lifecycle calls only for ArticleType3 items with a non-empty
        // mediaID. The same check guards every lifecycle method so start/stop, resume/pause and
        // destroy stay paired.
        if (videoScreenType == VideoScreenType.JoinLive.ordinal) binding.JWPlayerView.onStart()
        if(newsItem != null){
            if (newsItem!!.contentTypeID == ContentfulType.ArticleType3.value) {
                if(!newsItem?.mediaID.isNullOrEmpty()) {
                    binding.JWPlayerView.onStart()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (videoScreenType == VideoScreenType.JoinLive.ordinal) binding.JWPlayerView.onResume()
        if(newsItem != null){
            if (newsItem!!.contentTypeID == ContentfulType.ArticleType3.value) {
                if(!newsItem?.mediaID.isNullOrEmpty()) {
                    binding.JWPlayerView.onResume()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (videoScreenType == VideoScreenType.JoinLive.ordinal) binding.JWPlayerView.onPause()
        if(newsItem != null){
            if (newsItem!!.contentTypeID == ContentfulType.ArticleType3.value) {
                if(!newsItem?.mediaID.isNullOrEmpty()) {
                    binding.JWPlayerView.onPause()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (videoScreenType == VideoScreenType.JoinLive.ordinal) binding.JWPlayerView.onStop()
        if(newsItem != null){
            if (newsItem!!.contentTypeID == ContentfulType.ArticleType3.value) {
                if(!newsItem?.mediaID.isNullOrEmpty()) {
                    binding.JWPlayerView.onStop()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (videoScreenType == VideoScreenType.JoinLive.ordinal) binding.JWPlayerView.onDestroy()
        if(newsItem != null){
            if (newsItem!!.contentTypeID == ContentfulType.ArticleType3.value) {
                if(!newsItem?.mediaID.isNullOrEmpty()) {
                    binding.JWPlayerView.onDestroy()
                }
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Landscape puts the player into fullscreen, portrait takes it out.
        val isFullscreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
        // The player switches mode whenever the orientation changes, whether or not it is the
        // visible header.
        binding.JWPlayerView.setFullscreen(isFullscreen, true)
        super.onConfigurationChanged(newConfig)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // While the JW player is fullscreen, back only leaves fullscreen. The key is not passed on
        // to the default handling, so the screen stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.JWPlayerView.fullscreen) {
                binding.JWPlayerView.setFullscreen(false, true)
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    // will be called when player enter or exit the fullscreen mode.
    override fun onFullscreen(fullscreenEvent: FullscreenEvent) {
        val actionBar = supportActionBar
        //Hide action bar; if our player entering into Fullscreen mode.
        if (actionBar != null) {
            if (fullscreenEvent.fullscreen) {
                actionBar.hide()
            } else {
                //If our player exiting from Fullscreen mode
                actionBar.show()
            }
        }
    }

    // will be called when player play the streaming video.
    override fun onPlay(playEvent: PlayEvent) {
        Log.d("CMSDetailActivity", "onPlay")
        // The saved position is applied once, on the first play after the status arrives. Example:
        // a saved seekTime of 95 seeks to 95 seconds, and later plays start normally.
        if(isSeeking){
            isSeeking = false
            binding.JWPlayerView.seek(seekTime.toDouble())
        }
        GTMLogger.logEvent(this, "CMS Videos", "play_video", "${Uri.parse(videoUrl).lastPathSegment}")
    }

    override fun onComplete(completeEvent: CompleteEvent?) {
        // The player position and duration are rounded to whole seconds, so 42.4 becomes 42.
        // Completed is then recorded with those values.
        val position = binding.JWPlayerView.position
        val playedTime = String.format("%.0f", position)
        seekTime = playedTime.toInt()
        videoLength = String.format("%.0f", binding.JWPlayerView.duration).toInt()
        contentStatus = ContentStatus.Completed.value
        makeButtonCompleted()
        postUpdateContentApiCall(seekTime, videoLength)
    }

    override fun onControlBarVisibilityChanged(controlBarVisibilityEvent: ControlBarVisibilityEvent?) {
        val actionBar = supportActionBar
        // Showing the controls restores the back arrow. Rebuilding the menu then applies the new
        // jwPlayerControlBarVisible value to the Bluetooth and Cast items.
        if (controlBarVisibilityEvent != null) {
            if (actionBar != null) {
                if (controlBarVisibilityEvent.isVisible) {
                    //Showing Control bar of our player.
                    actionBar.setDisplayHomeAsUpEnabled(true)
                    jwPlayerControlBarVisible = true
                    invalidateOptionsMenu()
                } else {
                    //Hiding Control bar of our player.
                    actionBar.setDisplayHomeAsUpEnabled(false)
                    jwPlayerControlBarVisible = false
                    invalidateOptionsMenu()
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_jwplayerview, menu)
        // This binds the media route item to the Cast framework, so it must run after the menu is
        // inflated. Without Play services there is no Cast framework, and the item stays hidden.
        val isCastAvailable = isGoogleApiAvailable(this)
        if (isCastAvailable) {
            CastButtonFactory.setUpMediaRouteButton(applicationContext, menu,
                R.id.media_route_menu_item)
        }
        val mediaRouteMenuItem = menu.findItem(R.id.media_route_menu_item)
        val bluetoothMenuItem = menu.findItem(R.id.bluetooth_item)
        // The isCyclicPower resource decides whether the Bluetooth item may ever appear.
        val isCyclicPowerDevice = resources.getBoolean(R.bool.isCyclicPower)
        mediaRouteMenuItem?.icon = ContextCompat.getDrawable(this, R.drawable.ic_chrome_cast)
        mediaRouteMenuItem?.icon?.setTint(ContextCompat.getColor(this, R.color.white))

        if(connectStatus){
            bluetoothMenuItem?.icon = ContextCompat.getDrawable(this, R.drawable.ic_baseline_bluetooth_connected_24)
            bluetoothMenuItem?.icon?.setTint(Color.parseColor(ColorHelper.secondaryColor))
        }else{
            bluetoothMenuItem?.icon = ContextCompat.getDrawable(this, R.drawable.ic_baseline_bluetooth_24)
            bluetoothMenuItem?.icon?.setTint(ContextCompat.getColor(this, R.color.white))
        }

        if (jwPlayerControlBarVisible) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            bluetoothMenuItem.setVisible(isCyclicPowerDevice)
            mediaRouteMenuItem.setVisible(isCastAvailable)
        } else {
            // With hidden controls, the back arrow is removed only for JW-played items, those with
            // a mediaID.
            if (!newsItem?.mediaID.isNullOrEmpty()) {
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
            }
            bluetoothMenuItem.setVisible(false)
            mediaRouteMenuItem.setVisible(false)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's home arrow follows the same back logic as the hardware key.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.bluetooth_item -> {
                showBleScreen()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onBackPressed() {
        // All back navigation goes through backPressed.
        backPressed()
    }

    /**
     * A deep-link launch clears the flag, asks the home and digital tabs to reload, and returns to
     * the tab screen on the home tab. Any other launch returns RESULT_OK when something may have
     * changed, and only saves progress while the video is not marked complete.
     */
    fun backPressed() {
        val sharedPrefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val cmsFrom: String = sharedPrefs.getString("cmsFrom", "") ?: ""

        // cmsFrom is cleared first, so later openings of this screen do not repeat the deep-link
        // return.
        if (cmsFrom == CMSFrom.Deeplink.value) {
            PreferenceHelper.set(sharedPrefs, "cmsFrom", "")
            PreferenceHelper.set(sharedPrefs, "reloadHome", true)
            PreferenceHelper.set(sharedPrefs, "reloadDigital", true)
            val newSelectedTabIntent = Intent(this, BottomMenuTabsActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            newSelectedTabIntent.putExtra("reload_screen", resources.getString(R.string.tabHome))
            startActivity(newSelectedTabIntent)
            finish()
        } else if (articleIdForBack.length > 0) {
            newsItem?.let { article ->
                if (article.contentTypeID == ContentfulType.ArticleType3.value) {
                    article.videoUrl?.let {
                        if (!it.contains("vimeo")) {
                            // A video already marked complete just returns RESULT_OK with an empty
                            // Intent.
                            if (binding.markCompleteLayout.tag != ContentButtonStatus.MarkAsComplete.ordinal) {
                                if (isMarkCompleteClicked) {
                                    setResult(Activity.RESULT_OK, Intent())
                                    finish()
                                    super.onBackPressed()
                                } else if (isAddToListClicked) {
                                    setResult(Activity.RESULT_OK, Intent())
                                    finish()
                                    super.onBackPressed()
                                } else {
                                    setResult(Activity.RESULT_OK, Intent())
                                    finish()
                                    super.onBackPressed()
                                }
                            } else {
                                // A video left unfinished is saved as InProgress at the current
                                // position. Example: a JW position of 42.4 seconds is sent as 42,
                                // together with the rounded duration.
                                contentStatus = ContentStatus.InProgress.value
                                // Without a JW media id the video plays in the YouTube player
                                if (article.mediaID.isNullOrEmpty()) {
                                    seekTime = String.format("%.0f", tracker.currentSecond).toInt()
                                    videoLength = String.format("%.0f", tracker.videoDuration).toInt()
                                }else{
                                    seekTime = String.format("%.0f", binding.JWPlayerView.position).toInt()
                                    videoLength = String.format("%.0f", binding.JWPlayerView.duration).toInt()
                                }
                                postUpdateContentApiCall(seekTime,videoLength)
                                setResult(Activity.RESULT_OK, Intent())
                                finish()
                                super.onBackPressed()
                                binding.progressBar.visibility = View.GONE
                            }
                        }else {
                            // URLs containing "vimeo" have no position to save. They return
                            // RESULT_OK only if the list button was used.
                            if (isAddToListClicked) {
                                setResult(Activity.RESULT_OK, Intent())
                                finish()
                                super.onBackPressed()
                            } else {
                                super.onBackPressed()
                            }
                        }
                    } ?: super.onBackPressed()
                } else {
                    // Articles and recipes return RESULT_OK after either button was used.
                    // Otherwise they leave without setting a result.
                    if (isMarkCompleteClicked) {
                        setResult(Activity.RESULT_OK, Intent())
                        finish()
                        super.onBackPressed()
                    } else if (isAddToListClicked) {
                        setResult(Activity.RESULT_OK, Intent())
                        finish()
                        super.onBackPressed()
                    } else {
                        super.onBackPressed()
                    }
                }
            }
        } else {
            newsItem?.let { article ->
                if (article.contentTypeID == ContentfulType.ArticleType3.value) {
                    article.videoUrl?.let {
                        if (!it.contains("vimeo")) {
                            if (binding.markCompleteLayout.tag != ContentButtonStatus.MarkAsComplete.ordinal) {
                                if (isMarkCompleteClicked) {
                                    setResult(Activity.RESULT_OK, Intent())
                                    finish()
                                    super.onBackPressed()
                                } else {
                                    setResult(Activity.RESULT_OK, Intent())
                                    finish()
                                    super.onBackPressed()
                                }
                            } else {
                                contentStatus = ContentStatus.InProgress.value
                                if (article.mediaID.isNullOrEmpty()) {
                                    seekTime = String.format("%.0f", tracker.currentSecond).toInt()
                                    videoLength = String.format("%.0f", tracker.videoDuration).toInt()
                                }else{
                                    seekTime = String.format("%.0f", binding.JWPlayerView.position).toInt()
                                    videoLength = String.format("%.0f", binding.JWPlayerView.duration).toInt()
                                }
                                postUpdateContentApiCall(seekTime,videoLength)
                                setResult(Activity.RESULT_OK, Intent())
                                finish()
                                super.onBackPressed()
                                binding.progressBar.visibility = View.GONE
                            }
                        } else {
                            // On this path, which is not launched by id, a "vimeo" URL leaves
                            // without setting a result.
                            super.onBackPressed()
                        }
                    }  ?: super.onBackPressed()
                } else {
                    if (isMarkCompleteClicked) {
                        setResult(Activity.RESULT_OK, Intent())
                        finish()
                        super.onBackPressed()
                    } else {
                        super.onBackPressed()
                    }
                }
            }  ?: super.onBackPressed()
        }
    }

    /**
     * The request is sent only when contentStatus holds one of the six known values, and all three
     * branches send the same fields. It needs newsItem, and it needs viewModel to be initialized.
     */
    private fun postUpdateContentApiCall(duration: Int, videoLength: Int) {
        newsItem?.let {
            if (contentStatus == ContentStatus.InProgress.value) {
                val contentInfo = contentInfoDta(it)
                viewModel.updateContent(
                    it.entryID,
                    contentType,
                    it.title,
                    contentStatus,
                    it.image,
                    duration,
                    contentInfo,
                    videoLength
                )
            } else if (contentStatus == ContentStatus.Viewed.value || contentStatus == ContentStatus.Added.value) {
                val contentInfo = contentInfoDta(it)
                viewModel.updateContent(
                    it.entryID,
                    contentType,
                    it.title,
                    contentStatus,
                    it.image,
                    duration,
                    contentInfo,
                    videoLength
                )
            } else if (contentStatus == ContentStatus.Completed.value || contentStatus == ContentStatus.Removed.value) {
                val contentInfo = contentInfoDta(it)
                viewModel.updateContent(
                    it.entryID,
                    contentType,
                    it.title,
                    contentStatus,
                    it.image,
                    duration,
                    contentInfo,
                    videoLength
                )
            }
        }
    }

    private fun contentInfoDta(newsItem: ArticleInfo): String {
        // Builds a JSON object with "duration", plus "videoUrl" and "instructor" only when they
        // are non-null. "instructor" holds one object per instructor with "instructorName" and
        // "profileImage".
        val contentInfoHash = HashMap<String, Any?>()
        contentInfoHash["duration"] = newsItem.duration
        newsItem.videoUrl?.let { contentInfoHash["videoUrl"] = it }

        newsItem.instructorsList?.let { instructorList ->
            val instructors = mutableListOf<HashMap<String, Any?>>()
            instructorList.forEach {
                val instructor = HashMap<String, Any?>()
                instructor["instructorName"] = it.instructorName
                instructor["profileImage"] = it.profileImage
                instructors.add(instructor)
            }
            contentInfoHash["instructor"] = instructors
        }

        return Gson().toJson(contentInfoHash)
    }

    /**
     * Only the ordinals are stored in view tags. Every write and every comparison happens in this
     * class, so they all rely on this order.
     */
    enum class ContentButtonStatus {
        Completed, MarkAsComplete, Added, AddToList
    }

    /**
     * A filled secondary-color pill with white text and icon. The tag is set to Completed, and
     * mark-complete and backPressed read it.
     */
    private fun makeButtonCompleted() {
        binding.markCompleteAddListLayout.visibility = View.VISIBLE
        binding.markCompleteTextView.text =
            resources.getString(R.string.labelCompleted)
        binding.markCompleteTextView.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
        binding.markCompleteLayout.setRectangleOutlinedDrawable(
            strokeWidth = 2,
            strokeColor = Color.parseColor(ColorHelper.secondaryColor),
            solidColor = Color.parseColor(ColorHelper.secondaryColor),
            radius = 72f
        )
        binding.markCompleteTextView.compoundDrawables[0].setTint(
            ContextCompat.getColor(
                this,
                R.color.white
            )
        )
        binding.markCompleteLayout.tag = ContentButtonStatus.Completed.ordinal
    }

    /**
     * An outlined white pill with secondary-color text. Its tag marks the item as not yet
     * complete.
     */
    private fun makeButtonMarkAsCompleted() {
        binding.markCompleteAddListLayout.visibility = View.VISIBLE
        binding.markCompleteTextView.text =
            resources.getString(R.string.labelMarkAsCompleted)
        binding.markCompleteTextView.setTextColor(
            Color.parseColor(ColorHelper.secondaryColor)
        )
        binding.markCompleteLayout.setRectangleOutlinedDrawable(
            strokeWidth = 2,
            strokeColor = this.getColorCompat(R.color.grey12),
            solidColor = this.getColorCompat(R.color.white),
            radius = 72f
        )
        binding.markCompleteTextView.compoundDrawables[0].setTint(
            Color.parseColor(ColorHelper.secondaryColor)
        )
        binding.markCompleteLayout.tag = ContentButtonStatus.MarkAsComplete.ordinal
    }

    /**
     * Secondary-color label and icon. The tag tells the next tap and undo to add.
     */
    private fun makeButtonAddToList() {
        binding.markCompleteAddListLayout.visibility = View.VISIBLE
        binding.addToListTextView.text =
            resources.getString(R.string.labelAddToList)
        binding.addToListTextView.setTextColor(
            Color.parseColor(ColorHelper.secondaryColor)
        )
        binding.addToListTextView.compoundDrawables[0].setTint(
            Color.parseColor(ColorHelper.secondaryColor)
        )
        binding.addToListTextView.tag = ContentButtonStatus.AddToList.ordinal
    }

    /**
     * A greyed label and icon. The tag tells the next tap and undo to remove.
     */
    private fun makeButtonAdded() {
        binding.markCompleteAddListLayout.visibility = View.VISIBLE
        binding.addToListTextView.text =
            resources.getString(R.string.labelAdded)
        binding.addToListTextView.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.grey40
            )
        )
        binding.addToListTextView.compoundDrawables[0].setTint(
            ContextCompat.getColor(
                this,
                R.color.grey40
            )
        )
        binding.addToListTextView.tag = ContentButtonStatus.Added.ordinal
    }

    private fun showBleScreen() {
        // Runs only when isCyclicPower is set. If Bluetooth is off, the enable prompt opens
        // instead, and its callback calls this method again.
        if (resources.getBoolean(R.bool.isCyclicPower)) {
            if (ensureBluetoothIsEnabled()) {
                val intent = Intent(this, BleActivity::class.java)
                intent.putVideoUrl(videoUrl)
                bleActivity.launch(intent)
            }
        }
    }

    /**
     * Requires an installed Google store app and a SUCCESS result from Play services. Any other
     * result, such as a required update, counts as unavailable.
     */
    private fun isGoogleApiAvailable(context: Context): Boolean {
        // A Google store app must be installed and Play Services usable
        val hasGoogleMarket = doesPackageExist("com.google.market")
        // The package-name literals are the same values as the companion constants.
        val hasPlayStore = doesPackageExist("com.android.vending")
        val isStoreInstalled = hasPlayStore || hasGoogleMarket
        val apiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = apiAvailability.isGooglePlayServicesAvailable(context)
        return isStoreInstalled && resultCode == ConnectionResult.SUCCESS
    }

    /**
     * Reports whether the package is installed. NameNotFoundException is treated as absent.
     */
    private fun doesPackageExist(targetPackage: String): Boolean {
        return try {
            packageManager.getPackageInfo(
                targetPackage,
                PackageManager.GET_META_DATA
            )
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Check for Bluetooth and prompt to enable if disabled
     *
     * @return true if Bluetooth is available and enabled, false otherwise
     */
    private fun ensureBluetoothIsEnabled(): Boolean {
        // Check for Bluetooth support and then check to make sure it is turned on
        // If it isn't request to turn it on
        val bluetoothAdapter = bluetoothAdapter ?: return false
        // Returns false while the enable prompt is open, so showBleScreen does not start the BLE
        // screen yet. A device without an adapter gets no prompt.
        return if (bluetoothAdapter.isEnabled) {
            true
        } else {
            enableBluetooth.launch(Unit)
            false
        }
    }

    private fun cancelAndFinish() {
        // Used when the user refuses Bluetooth. The caller receives RESULT_CANCELED.
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onError(playerErrorEvent: ErrorEvent?) {
        val supportActionBar = supportActionBar
        if (playerErrorEvent != null) {
            // After a playback error the back arrow is shown again, so the user can leave even if
            // the control bar never appeared.
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

}
