/*
 * Shows the detail screen for one CMS article or video, builds a toolbar with cast and Bluetooth
 * items, and decides where a back press leads. Fields such as connectStatus,
 * jwPlayerControlBarVisible, newsItem and the click flags are read by onCreateOptionsMenu and
 * backPressed to pick icons, visibility and the exit route. On leaving an ArticleType3 video whose
 * URL does not contain "vimeo" and whose mark-complete button still shows MarkAsComplete, it reads
 * the position from the YouTube tracker or the JW player view. It sends that position as
 * InProgress through postUpdateContentApiCall and CMSDetailViewModel, then finishes with
 * RESULT_OK.
 */
package com.solvilin.client.view.activity.cms

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.gson.Gson
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.databinding.ActivityCmsDetailBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.fragment.cms.CMSFrom
import com.solvilin.client.viewmodel.cms.CMSDetailViewModel
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker

/**
 * Implements the JW Player fullscreen, play, error, complete and control-bar visibility listener
 * interfaces, so the activity itself can be passed wherever those listeners are expected.
 */
class CMSDetailActivity : AppCompatActivity(),
    VideoPlayerEvents.OnFullscreenListener,
    VideoPlayerEvents.OnPlayListener,
    VideoPlayerEvents.OnErrorListener,
    VideoPlayerEvents.OnCompleteListener,
    VideoPlayerEvents.OnControlBarVisibilityListener {

    private lateinit var binding: ActivityCmsDetailBinding
    private lateinit var viewModel: CMSDetailViewModel
    /**
     * Holds a ContentStatus value string; while it stays empty, none of the branches in
     * postUpdateContentApiCall match and no update is sent.
     */
    private var contentStatus = ""
    /**
     * Passed unchanged as the content type argument of viewModel.updateContent.
     */
    private var contentType = ""
    private var videoUrl = ""
    /**
     * A non-empty value sends backPressed down its first article branch instead of the default
     * one.
     */
    private var articleIdForBack = ""
    /**
     * Read by onCreateOptionsMenu to decide whether the up arrow, cast item and Bluetooth item are
     * shown.
     */
    private var jwPlayerControlBarVisible = false
    /**
     * Selects the connected or plain Bluetooth icon and its tint in onCreateOptionsMenu.
     */
    private var connectStatus = false
    private var isAddToListClicked = false
    private var isMarkCompleteClicked = false
    /**
     * When null and articleIdForBack is non-empty, backPressed takes no action; when null and
     * articleIdForBack is empty, it falls through to the default back behaviour.
     */
    private var newsItem: ArticleInfo? = null
    /**
     * Whole seconds, rounded from the player position just before the progress update is posted.
     */
    private var seekTime : Int = 0
    private var videoLength : Int = 0
    /**
     * Supplies currentSecond and videoDuration as floats for videos played in the YouTube player,
     * that is, articles with no mediaID.
     */
    private val tracker = YouTubePlayerTracker()

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_jwplayerview, menu)
        // Binds the media route item to the Cast framework so it acts as the cast button.
        CastButtonFactory.setUpMediaRouteButton(applicationContext, menu,
            R.id.media_route_menu_item)
        val mediaRouteMenuItem = menu.findItem(R.id.media_route_menu_item)
        val bluetoothMenuItem = menu.findItem(R.id.bluetooth_item)
        // The isCyclicPower boolean resource decides whether the Bluetooth item can ever be shown.
        val isCyclicPowerDevice = resources.getBoolean(R.bool.isCyclicPower)
        mediaRouteMenuItem?.icon = ContextCompat.getDrawable(this, R.drawable.ic_chrome_cast)
        mediaRouteMenuItem?.icon?.setTint(ContextCompat.getColor(this, R.color.white))

        if(connectStatus){
            bluetoothMenuItem?.icon = ContextCompat.getDrawable(this, R.drawable.ic_baseline_bluetooth_connected_24)
            // ColorHelper.secondaryColor goes through Color.parseColor, so it must be a colour
            // string that Color.parseColor accepts.
            bluetoothMenuItem?.icon?.setTint(Color.parseColor(ColorHelper.secondaryColor))
        }else{
            bluetoothMenuItem?.icon = ContextCompat.getDrawable(this, R.drawable.ic_baseline_bluetooth_24)
            bluetoothMenuItem?.icon?.setTint(ContextCompat.getColor(this, R.color.white))
        }

        // The up arrow is only disabled for JW-hosted media, that is, when mediaID is non-empty;
        // for other content it keeps whatever state it already had.
        if (jwPlayerControlBarVisible) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            bluetoothMenuItem.setVisible(isCyclicPowerDevice)
            mediaRouteMenuItem.setVisible(true)
        } else {
            if (!newsItem?.mediaID.isNullOrEmpty()) {
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
            }
            bluetoothMenuItem.setVisible(false)
            mediaRouteMenuItem.setVisible(false)
        }
        // Returning true lets the inflated menu be displayed.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up button goes through backPressed, so it follows the same exit rules as
            // the system back button.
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
        backPressed()
    }

    fun backPressed() {
        val sharedPrefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        // A missing preference and a stored null both become "", which matches no CMSFrom value
        // handled here.
        val cmsFrom: String = sharedPrefs.getString("cmsFrom", "") ?: ""

        // For a deep-link entry the flag is cleared first, so the next back press is not treated
        // as a deep link again. The home and digital reload flags are then set. CLEAR_TOP with
        // SINGLE_TOP reuses an existing BottomMenuTabsActivity and removes the activities above
        // it, and reload_screen names the home tab.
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
                            // The view tag is compared with the ordinal of MarkAsComplete; while
                            // the tag still equals that ordinal, the progress branch below runs.
                            // Any other tag finishes with RESULT_OK.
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
                                contentStatus = ContentStatus.InProgress.value
                                // Without a JW media id the video plays in the YouTube player
                                if (article.mediaID.isNullOrEmpty()) {
                                    // "%.0f" rounds to the nearest whole number before parsing, so
                                    // a currentSecond of 12.6 gives "13" and then 13.
                                    seekTime = String.format("%.0f", tracker.currentSecond).toInt()
                                    videoLength = String.format("%.0f", tracker.videoDuration).toInt()
                                }else{
                                    // JW position and duration are rounded to whole seconds the
                                    // same way, so 95.4 becomes 95.
                                    seekTime = String.format("%.0f", binding.JWPlayerView.position).toInt()
                                    videoLength = String.format("%.0f", binding.JWPlayerView.duration).toInt()
                                }
                                // The update is posted before finish so that it uses the current
                                // newsItem and contentStatus.
                                postUpdateContentApiCall(seekTime,videoLength)
                                setResult(Activity.RESULT_OK, Intent())
                                finish()
                                super.onBackPressed()
                                binding.progressBar.visibility = View.GONE
                            }
                        }else {
                            // For Vimeo URLs no progress is saved; RESULT_OK is returned only if
                            // the item was added to a list.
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
                    // Non-video content returns RESULT_OK when either click flag is set, letting
                    // the caller react to a mark-complete or add-to-list action.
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
            // Without articleIdForBack, only the mark-complete flag, and not add-to-list, leads to
            // RESULT_OK, and Vimeo videos always take the plain back.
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
     * The duration parameter carries the seek position, not the content length. An update is only
     * sent when contentStatus is InProgress, Viewed, Added, Completed or Removed, and each of
     * these branches passes the same arguments to updateContent.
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

    /**
     * Builds the JSON string for the contentInfo argument of updateContent. For example, it can
     * give {"duration":…,"videoUrl":"…","instructor":[{"instructorName":…,"profileImage":…}]}.
     */
    private fun contentInfoDta(newsItem: ArticleInfo): String {
        val contentInfoHash = HashMap<String, Any?>()
        contentInfoHash["duration"] = newsItem.duration
        // The videoUrl key is only added when the article has a URL.
        newsItem.videoUrl?.let { contentInfoHash["videoUrl"] = it }

        // The instructor key is only added when the list is non-null; an empty list produces an
        // empty JSON array.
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
}
