/*
 * Shows one content item's instructor summary and, for items whose contentTypeID equals
 * ContentfulType.ArticleType3.value and whose mediaID is non-empty, drives an embedded JW Player
 * video. The lifecycle overrides forward to the player only under that same three-part check on
 * newsItem, so screens without that video never touch the player. The activity also listens to
 * player events. Fullscreen follows device orientation and the back key, the action bar hides
 * while fullscreen, and playback completion records the rounded position and a completed status.
 */
package com.solvilin.client.view.activity.cms

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.util.Log
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.longtailvideo.jwplayer.events.CompleteEvent
import com.longtailvideo.jwplayer.events.ControlBarVisibilityEvent
import com.longtailvideo.jwplayer.events.FullscreenEvent
import com.longtailvideo.jwplayer.events.PlayEvent
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.databinding.ActivityCmsDetailBinding
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.view.activity.InstructorProfileActivity
import com.solvilin.client.view.activity.InstructorScreenType
import com.solvilin.client.view.activity.InstructorsActivity

class CMSDetailActivity : AppCompatActivity(), VideoPlayerEvents.OnFullscreenListener, VideoPlayerEvents.OnPlayListener, VideoPlayerEvents.OnErrorListener, VideoPlayerEvents.OnCompleteListener, VideoPlayerEvents.OnControlBarVisibilityListener {
    private lateinit var binding: ActivityCmsDetailBinding
    private var newsItem: ArticleInfo? = null
    /**
     * Whole seconds of playback; onComplete stores the rounded end position here, and onPlay seeks
     * to it while isSeeking is set.
     */
    private var seekTime: Int = 0
    private var videoLength: Int = 0
    /**
     * Set to ContentStatus.Completed.value once the player reports completion.
     */
    private var contentStatus: String = ""
    private var videoUrl: String = ""
    /**
     * One-shot flag: onPlay clears it before seeking, so only the first play after it is set jumps
     * to seekTime.
     */
    private var isSeeking: Boolean = false
    /**
     * Tracks the player's control bar; invalidateOptionsMenu is called after each change so the
     * menu is rebuilt against the new value.
     */
    private var jwPlayerControlBarVisible:Boolean = false

    private fun showInstructorView(feedInstList: java.util.ArrayList<ArticleInstructorInfo>){
        val instructorsList = setInstructorName(feedInstList)
        // With no instructors the name text is left as it was, but the image stack below is still
        // configured with the empty list.
        if (instructorsList.isNotEmpty()) {
            if(instructorsList.size > 2){
                // For four names A, B, C, D this yields "A, B" + labelAnd + "2" + labelMoreText,
                // so the two named entries plus the count always cover the full list.
                binding.tvInstructorName.text = instructorsList[0].toString() + ", " + instructorsList[1].toString() + resources.getString(R.string.labelAnd) +(instructorsList.size - 2).toString() + resources.getString(R.string.labelMoreText)
            } else if(instructorsList.size == 2){
                binding.tvInstructorName.text = instructorsList[0].toString() + ", " + instructorsList[1].toString()
            } else if(instructorsList.size == 1){
                binding.tvInstructorName.text = instructorsList[0].toString()
            }
        }
        // Names and images come from the same list in the same order, so each picture lines up
        // with its name.
        binding.stackImageView.setImageLists(setImageResources(feedInstList))
        binding.stackImageView.setMaxVisibleImage(2)
        binding.stackImageView.setImageGap(-10)
        binding.stackImageView.setImageDimen(20)
        binding.stackImageView.setImageBorderWidth(1)
        // Colour arguments to the stack view are passed as resource IDs, except the count text
        // colour, which is resolved to a colour value with ContextCompat.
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
            // The click routes on the list size: more than one instructor opens the list screen
            // with the whole list, exactly one opens that instructor's profile, and an empty list
            // does nothing.
            if(feedInstList.isNotEmpty()) {
                if(feedInstList.size>1) {
                    val instructorsIntent = Intent(this, InstructorsActivity::class.java)
                    // An ArrayList goes through the Serializable overload of putExtra, so every
                    // element must serialize when the intent is sent.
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
     * Returns one entry per instructor, in input order, holding only instructorName.
     */
    private fun setInstructorName(instructor :java.util.ArrayList<ArticleInstructorInfo>): ArrayList<Any> {
        val arrayDescription = java.util.ArrayList<Any>()
        for(instData in instructor) {
            arrayDescription.add(instData.instructorName)
        }
        return arrayDescription
    }

    /**
     * Returns one entry per instructor, in input order, holding only profileImage, for the stacked
     * avatar view.
     */
    private fun setImageResources(instructor :java.util.ArrayList<ArticleInstructorInfo>): ArrayList<Any> {
        val imageResource = java.util.ArrayList<Any>()
        for(instData in instructor) {
            imageResource.add(instData.profileImage)
        }
        return imageResource
    }

    /**
     * Each lifecycle override calls super first, then forwards the same callback to the player
     * only when the shown video is present.
     */
    override fun onStart() {
        super.onStart()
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
        binding.JWPlayerView.setFullscreen(isFullscreen, true)
        // The player's fullscreen state is switched before the framework handles the new
        // configuration.
        super.onConfigurationChanged(newConfig)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In fullscreen, back only leaves fullscreen and returns without calling super, so
            // this press does not close the screen; a later press reaches super.
            if (binding.JWPlayerView.fullscreen) {
                binding.JWPlayerView.setFullscreen(false, true)
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    // will be called when player enter or exit the fullscreen mode.
    override fun onFullscreen(fullscreenEvent: FullscreenEvent) {
        // Without an action bar, fullscreen changes have no visible effect here.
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
        // If seekTime is 42 and isSeeking is true, playback jumps to 42.0 seconds and the flag is
        // cleared, so later plays start normally.
        if(isSeeking){
            isSeeking = false
            binding.JWPlayerView.seek(seekTime.toDouble())
        }
        // The event label is the last path segment of videoUrl; a string template turns a null
        // segment into the text "null".
        GTMLogger.logEvent(this, "CMS Videos", "play_video", "${Uri.parse(videoUrl).lastPathSegment}")
    }

    override fun onComplete(completeEvent: CompleteEvent?) {
        val position = binding.JWPlayerView.position
        // Rounds the position to whole seconds: 83.6 becomes "84", which toInt turns into 84.
        val playedTime = String.format("%.0f", position)
        seekTime = playedTime.toInt()
        // Status and stored position are updated before the completed state is shown and the
        // update call is made with seekTime and videoLength.
        contentStatus = ContentStatus.Completed.value
        makeButtonCompleted()
        postUpdateContentApiCall(seekTime, videoLength)
    }

    override fun onControlBarVisibilityChanged(controlBarVisibilityEvent: ControlBarVisibilityEvent?) {
        val actionBar = supportActionBar
        // A null event or a missing action bar leaves both the up button and the flag unchanged.
        if (controlBarVisibilityEvent != null) {
            if (actionBar != null) {
                // Both branches keep the up button and jwPlayerControlBarVisible in step with the
                // player's control bar before rebuilding the menu.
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
}
