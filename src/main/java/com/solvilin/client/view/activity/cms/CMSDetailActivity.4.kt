/*
 * Fills a screen that shows one CMS item: its title, a tinted badge for one item type, an
 * instructor list or a duration panel for another, and a video played through a JW Player view.
 * The setup methods read from an ArticleInfo and write into the views in binding, which must
 * already be inflated. setTitleView also stores a content type string in contentType, and logs the
 * view to GTMLogger under a category chosen by the item type. playerStatus shows or hides the back
 * arrow from a player state.
 */
package com.solvilin.client.view.activity.cms

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.cast.framework.CastContext
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem
import com.solvilin.client.KeepScreenOnHandler
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.databinding.ActivityCmsDetailBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.helpers.GTMLogger
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants

class CMSDetailActivity : AppCompatActivity(), VideoPlayerEvents.OnFullscreenListener, VideoPlayerEvents.OnPlayListener, VideoPlayerEvents.OnErrorListener, VideoPlayerEvents.OnCompleteListener, VideoPlayerEvents.OnControlBarVisibilityListener {
    private lateinit var binding: ActivityCmsDetailBinding
    /**
     * Stays empty until setTitleView sees one of the three known type IDs.
     */
    private var contentType: String = ""
    private lateinit var mCastContext: CastContext

    private fun playerStatus(state: PlayerConstants.PlayerState) {
        // The back arrow is hidden only while the video is playing
        if(state == PlayerConstants.PlayerState.PAUSED) {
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
        binding.JWPlayerView.addOnFullscreenListener(this)
        binding.JWPlayerView.addOnPlayListener(this)
        binding.JWPlayerView.addOnCompleteListener(this)
        binding.JWPlayerView.addOnControlBarVisibilityListener(this)
        binding.JWPlayerView.addOnErrorListener(this)
        // Receives both the player view and the window, so it can work with the player's state and
        // the screen together.
        KeepScreenOnHandler(binding.JWPlayerView, this.window)
        val item = PlaylistItem.Builder()
            .file(videoUrl)
            .build()

        binding.JWPlayerView.load(item)
        binding.JWPlayerView.play()
        // When this check fails, mCastContext is never assigned, and reading a lateinit property
        // before assignment throws.
        if (isGoogleApiAvailable(this)) {
            mCastContext = CastContext.getSharedInstance(applicationContext)
        }
    }

    private fun setTitleView(newsItem: ArticleInfo) {
        binding.nameTitle.setText(newsItem.title)
        // An ID that matches none of the three types sets no contentType, changes no view and logs
        // nothing.
        if (newsItem.contentTypeID == ContentfulType.ArticleType1.value) {
            contentType = ContentTypeUpdateContent.Article.value
            GTMLogger.logEvent(this, "CMS News", "view", newsItem.title)
        } else if (newsItem.contentTypeID == ContentfulType.ArticleType2.value) {
            contentType = ContentTypeUpdateContent.Recipe.value
            binding.contentTypeLayout.visibility = View.VISIBLE
            (binding.contentTypeLayout.background as GradientDrawable).mutate().let {
                // Alpha runs from 0 to 255, so 25 gives a faint wash of the secondary colour
                // behind the full-strength text.
                it.alpha = 25
                (it as GradientDrawable).setColor(Color.parseColor(ColorHelper.secondaryColor))
                binding.contentTypeName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                // Index 0 is the start-side compound drawable, tinted to match the text.
                binding.contentTypeName.compoundDrawables[0].setTint(Color.parseColor(ColorHelper.secondaryColor))
                GTMLogger.logEvent(this, "CMS News", "view", newsItem.title)
            }
        } else if (newsItem.contentTypeID == ContentfulType.ArticleType3.value) {
            contentType = ContentTypeUpdateContent.Video.value
            val feedIntList = newsItem.instructorsList
            // A null list leaves the instructor layout's visibility as it was, while an empty list
            // hides it.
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

    private fun setDurationView(newsItem: ArticleInfo) {
        // Any other type ID leaves the panel's visibility as it was.
        if(newsItem.contentTypeID == ContentfulType.ArticleType1.value ||
            newsItem.contentTypeID == ContentfulType.ArticleType2.value) {

            binding.durationViewLayout.visibility = View.GONE
        }
        else if (newsItem.contentTypeID == ContentfulType.ArticleType3.value) {
            // The whole panel is hidden only when all four fields are empty. For example, duration
            // 30 with no intensity, focus or equipment still shows the panel, with only the
            // duration row visible.
            if (newsItem.duration.toInt() == 0 && newsItem.intensity.isNullOrEmpty() &&
                newsItem.focus.isNullOrEmpty() && newsItem.equipment.isNullOrEmpty()) {
                binding.durationViewLayout.visibility = View.GONE
            }
            else {
                // Nothing in this method hides spaceLayout again.
                binding.spaceLayout.visibility = View.VISIBLE
                binding.durationViewLayout.visibility = View.VISIBLE
                // The zero test runs on the value after toInt(), so a duration that converts to 0
                // hides the row.
                if (newsItem.duration.toInt() == 0) {
                    binding.durationLayout.visibility = View.GONE
                }
                else {
                    binding.durationLayout.visibility = View.VISIBLE
                    // For a duration of 30, the text is "30" followed by the labelDurationValLabel
                    // string.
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
                    // Adds a space after each comma, so "Core,Legs" is shown as "Core, Legs".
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

}
