/*
 * Shows the header of a content detail screen, choosing between a cover image, a YouTube player, a
 * WebView page and a JW Player view from the item's content type, media ID and video URL.
 * setHeaderView sets which views are visible and starts the chosen player.
 * updateContentSuccessButtonAction applies saved progress to the buttons and to seekTime. The
 * YouTube branch reads seekTime only when the player becomes ready, so progress applied before
 * then sets the start position. When playback ends, the YouTube listener writes seekTime and
 * contentStatus back and posts the update.
 */
package com.solvilin.client.view.activity.cms

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.ContentStatusInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.databinding.ActivityCmsDetailBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.GTMLogger
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Registers as the JW Player listener for fullscreen, play, error, completion and control-bar
 * visibility events.
 */
class CMSDetailActivity : AppCompatActivity(), VideoPlayerEvents.OnFullscreenListener,
    VideoPlayerEvents.OnPlayListener,
    VideoPlayerEvents.OnErrorListener,
    VideoPlayerEvents.OnCompleteListener,
    VideoPlayerEvents.OnControlBarVisibilityListener {

    private lateinit var binding: ActivityCmsDetailBinding
    /**
     * Stream or file URL built from the media ID and handed to setJwPlayer; stays unchanged if the
     * media ID is empty.
     */
    private var videoUrl = ""

    /**
     * Records the current playback second of the YouTube player; it is attached as a listener in
     * onReady and read when playback ends.
     */
    private val tracker = YouTubePlayerTracker()
    private var mYouTubePlayer: YouTubePlayer? = null
    private var isSeeking = false
    /**
     * Start position in whole seconds for loadVideo, restored from saved progress and overwritten
     * when a video ends.
     */
    private var seekTime: Int = 0
    private var videoLength: Int = 0

    private var contentStatus = ""


    /**
     * Sets the completion button and the list button independently, so an item can be both
     * completed and added.
     */
    private fun updateContentSuccessButtonAction(contentStatus: ContentStatusInfo) {
        if (contentStatus.completed) {
            makeButtonCompleted()
        } else {
            makeButtonMarkAsCompleted()
            // Saved progress is applied only to items that are not completed, so a finished video
            // starts again from 0.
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

    @SuppressLint("SetJavaScriptEnabled")
    private fun setHeaderView(newsItem: ArticleInfo) {

        // Article types show a white toolbar and a cover image and hide the YouTube player.
        if (newsItem.contentTypeID
            == ContentfulType.ArticleType1.value || newsItem.contentTypeID == ContentfulType.ArticleType2.value
        ) {
            //type article


            if ("" == newsItem.mediaID || null == newsItem.mediaID) {
                // With no media ID, the layout may extend under the system bars.
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                )
            }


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

            // An empty or null media ID means a URL-based video; the URL then decides between the
            // YouTube player and the WebView.
            if ("" == newsItem.mediaID || null == newsItem.mediaID
            ) {
                //type Video --->youtube/vimeo

                binding.newsCoverImage.visibility = View.GONE
                binding.JWPlayerView.visibility = View.GONE
                supportActionBar?.show()

                val colorDrawable = ColorDrawable(Color.parseColor("#000000"))
                supportActionBar?.setBackgroundDrawable(colorDrawable)

                // The back arrow is tinted white with SRC_ATOP so it shows on the black action
                // bar.
                val upArrow = resources.getDrawable(R.drawable.ic_back)
                upArrow.setColorFilter(
                    resources.getColor(R.color.white),
                    PorterDuff.Mode.SRC_ATOP
                )
                supportActionBar?.setHomeAsUpIndicator(upArrow)

                val webSettings: WebSettings = binding.videoWebView.settings

                // Allowed by the SetJavaScriptEnabled suppression on this method; the WebView only
                // loads pages in the non-YouTube branch.
                webSettings.javaScriptEnabled = true
                // A plain WebViewClient keeps link navigation inside the WebView instead of
                // opening an external browser.
                binding.videoWebView.webViewClient = WebViewClient()

                binding.videoWebView.webChromeClient = WebChromeClient()
                binding.videoWebView.settings.loadWithOverviewMode = true
                binding.videoWebView.settings.useWideViewPort = true

                LogEx.d("CMSDetailActivity", "Youtube videoUrl=" + newsItem.videoUrl)

                val pattern =
                    Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%\u200C\u200B2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*")
                val matcher: Matcher = pattern.matcher(newsItem.videoUrl)


                if (matcher.find()) {
                    binding.videoWebView.visibility = View.GONE
                    binding.youTubePlayerView.visibility = View.VISIBLE
                    binding.markCompleteLayout.visibility = View.VISIBLE
                    // YouTubePlayerView is a lifecycle observer, so it follows the activity's
                    // lifecycle.
                    lifecycle.addObserver(binding.youTubePlayerView)

                    LogEx.d("CMSDetailActivity", "Youtube video matched , Youtube Case")

                    binding.youTubePlayerView.addYouTubePlayerListener(object :
                        AbstractYouTubePlayerListener() {

                        override fun onReady(youTubePlayer: YouTubePlayer) {
                            mYouTubePlayer = youTubePlayer
                            mYouTubePlayer?.addListener(tracker)
                            // group() returns the ID found by find() above, because the matcher
                            // object is captured by this listener.
                            val videoID = matcher.group()
                            LogEx.d("videoId===", videoID.toString())
                            // seekTime is read here rather than when the listener is added, so the
                            // start position is whatever it holds when the player becomes ready.
                            mYouTubePlayer!!.loadVideo(videoID, seekTime.toFloat())
                            // The event label is the URL's last path segment: "abc123" for a
                            // youtu.be link, but "watch" for a watch?v= link.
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
                            playerStatus(state)
                            if (state == PlayerConstants.PlayerState.ENDED) {
                                // Rounds the tracker's fractional second to a whole number, for
                                // example 41.6 becomes "42" and then 42.
                                seekTime =
                                    String.format("%.0f", tracker.currentSecond)
                                        .toInt()
                                contentStatus = ContentStatus.Completed.value
                                makeButtonCompleted()
                                // Sends the final position with videoLength so the item is
                                // recorded as completed.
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
                    binding.youTubePlayerView.getPlayerUiController()

                } else {
                    // URLs with no YouTube ID are loaded as ordinary pages in the WebView, and the
                    // mark-complete controls are hidden.
                    supportActionBar?.setDisplayHomeAsUpEnabled(true)
                    LogEx.d("CMSDetailActivity", "Youtube video not matched ,vimeo case")
                    binding.markCompleteLayout.visibility = View.GONE
                    binding.youTubePlayerView.visibility = View.GONE
                    binding.videoWebView.visibility = View.VISIBLE

                    // A null video URL loads nothing and logs no event.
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



                // A live stream uses an HLS playlist URL; otherwise the URL points to an MP4 file
                // that includes the JW Player key from string resources, for example media "m1"
                // with key "k" gives ".../videos/m1-k.mp4".
                val isLiveStream = newsItem.liveStream
                newsItem.mediaID?.let {
                    if (it.isNotEmpty()) {
                        if (isLiveStream) {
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

                // Only the JW Player view stays visible in this branch.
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
                // Called even when no URL was built, in which case videoUrl keeps its earlier
                // value.
                setJwPlayer(videoUrl)

            }
        }
    }


}
