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
    }

    private lateinit var mCastContext: CastContext

    private lateinit var binding: ActivityCmsDetailBinding

    private var videoUrl: String = ""
    private var playerUrl: String = ""

    private var isAddToListClicked = false
    private var isMarkCompleteClicked = false
    private var isSeeking = false

    private var newsItem: ArticleInfo? = null

    /**
     * Overwritten from the intent in setupIntent.
     */
    private var videoScreenType = VideoScreenType.Cms.ordinal

    private var fromScreen: String = ""

    private var articleID: String = ""
    private var articleIdForBack: String = ""
    private var contentStatus: String = ""

    private val tracker = YouTubePlayerTracker()
    private var mYouTubePlayer: YouTubePlayer? = null

    private var jwPlayerControlBarVisible = false
    private var videoLength = 0
    private var seekTime = 0

    private var contentType = ""

    private lateinit var viewModel: CMSDetailViewModel

    private var connectStatus : Boolean = false

    private val bluetoothAdapter: BluetoothAdapter by lazy {
        // initializes bluetooth adapter
        getAppComponent().bluetoothAdapter
    }

    private var cmsArticleList = ArrayList<ArticleInfo>()

    // Receives the connection status from the BLE screen and refreshes the menu
    private val bleActivity: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            result.data?.let {
                connectStatus = it.getConnectionStatus()
                invalidateOptionsMenu()
            }
        }

    /**
     * Like bleActivity, this launcher is registered while the activity is being constructed, since
     * launchers must be registered before it reaches STARTED.
     */
    private val enableBluetooth: ActivityResultLauncher<Unit> =
        registerForActivityResult(EnableBluetooth()) {
            // Refusing to enable Bluetooth closes the screen; enabling it continues to the BLE
            // screen.
            if (!it) cancelAndFinish() else showBleScreen()
        }

    private val renderDataSource = Observer<ArticleInfo> { renderDataSourceLambda12(this, it) }

    private val renderUpdateContent = Observer<String> { renderUpdateContentLambda14(it) }

    private val renderContentStatusInfo =
        Observer<ContentStatusInfo> { renderContentStatusInfoLambda16(this, it) }

    private val renderMoreVideoList =
        Observer<ArrayList<ArticleInfo>> { renderMoreVideoListLambda18(this, it) }

    private val isViewLoadingObserver = Observer<Boolean> { isViewLoadingObserverLambda23(this, it) }

    private val onMessageErrorObserver =
        Observer<NetworkContentErrorInfo> { onMessageErrorObserverLambda24(this, it) }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before the layout is inflated, because setupIntent may call setTheme and a
        // theme only affects views created after it is applied.
        setupIntent()

        binding = ActivityCmsDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        statusBarColor(this, this@CMSDetailActivity.window)

        binding.toolbar.title = ""

        // Set before setJwPlayer below, so the key is in place when the player is configured.
        LicenseUtil.setLicenseKey(
            this,
            resources.getString(R.string.JWLicenseKey)
        )

        // The live branch never calls setupViewModel, so viewModel stays uninitialized and no
        // LiveData is observed; reading viewModel in this mode throws.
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

                // This cast assumes JWPlayerView sits in a RelativeLayout; any other parent throws
                // ClassCastException.
                val layoutParam = it as RelativeLayout.LayoutParams
                layoutParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                // Assigning the params back makes the view lay out again with the centering rule.
                binding.JWPlayerView.layoutParams = layoutParam
            }

            setJwPlayer(videoUrl)

        } else {

            binding.toolbar.visibility = View.GONE
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.title = ""
            supportActionBar?.hide()


            newsItem?.let {

                if (it.contentTypeID == ContentfulType.ArticleType3.value) {
                    binding.toolbar.visibility = View.GONE
                    it.mediaID?.let { mediaId ->
                        if (mediaId.isNotEmpty()) {
                            // mCastContext is set only for ArticleType3 items with a non-empty
                            // mediaID; reading it in any other case throws
                            // UninitializedPropertyAccessException.
                            mCastContext = CastContext.getSharedInstance(this)
                        }
                    }
                }
            }
            setupViewModel()
            setUpCall()
        }
    }

    private fun setupIntent() {

        intent.getSerializableExtra("newsFeedObj")?.let {
            // Throws ClassCastException if the extra is not an ArticleInfo.
            newsItem = it as ArticleInfo
        }

        intent.getStringExtra("cmsArticleId")?.let {
            articleID = it
            // Keeps the id exactly as it arrived in the intent.
            articleIdForBack = articleID
        }

        intent.getSerializableExtra("VideoList")?.let {
            // Unchecked cast; an extra of another type throws here rather than later.
            cmsArticleList = it as ArrayList<ArticleInfo>
        }

        intent.getStringExtra("fromScreen")?.let {
            fromScreen = it
        }

        // A missing extra gives 0, and the value is compared with enum ordinals, so the sender
        // must pass the same ordinal values.
        videoScreenType = intent.getIntExtra("videoScreenType", 0)
        intent.getStringExtra("playerUrl")?.let {
            playerUrl = it
        }

        newsItem?.let {
            if (it.contentTypeID == ContentfulType.ArticleType3.value) {
                setTheme(R.style.AppTheme2)
            }
        }

        // A live session or an article opened by id gets AppTheme2 even when no newsItem was
        // passed.
        if ((videoScreenType == VideoScreenType.JoinLive.ordinal) || articleID.isNotEmpty()) {
            setTheme(R.style.AppTheme2)
        }
    }

    private fun setupViewModel () {

        viewModel =
            ViewModelProvider(this, MyViewModelFactory(application, arrayOf()))[CMSDetailViewModel::class.java]

        viewModel.onDataSourceLiveData.observe(this, renderDataSource)
        viewModel.updateContentLiveData.observe(this, renderUpdateContent)

        viewModel.contentStatusInfoLiveData.observe(this, renderContentStatusInfo)
        viewModel.moreVideoListLiveData.observe(this, renderMoreVideoList)

        viewModel.isViewLoading().observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    private fun setUpCall() {
        // A non-empty article id wins over a passed newsItem and loads the article through
        // getFeeds; if neither is present, nothing is requested.
        if (articleID.isNotEmpty()) {
            viewModel.getFeeds(this, articleID)
        } else {
            newsItem?.let {
                // The header is drawn from the passed item at once, and only its status is
                // fetched.
                setHeaderView(it)
                viewModel.getContentStatus(it.entryID)
            }
        }
    }

}
