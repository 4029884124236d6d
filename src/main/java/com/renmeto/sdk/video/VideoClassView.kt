/*
 * Overlays a metrics text on a full-screen looping video. setup binds the text to the view model's
 * LiveData for the owner's lifecycle and starts playback of the given URL.
 */
package com.renmeto.sdk.video

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.VideoView
import androidx.lifecycle.LifecycleOwner

/** A video class playing full screen, with the live metrics of the bound sensors over it. */
class VideoClassView(context: Context) : FrameLayout(context) {

    private val videoView = VideoView(context)
    private val metricsTextView = TextView(context).apply {
        setTextColor(Color.WHITE)
        // ARGB with half alpha: a translucent black behind the white text.
        setBackgroundColor(0x80000000.toInt())
        setPadding(24, 16, 24, 16)
    }

    init {
        addView(videoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(metricsTextView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START))
    }

    fun setup(lifecycleOwner: LifecycleOwner, videoClassUrl: String, videoClassViewModel: VideoClassViewModel) {
        videoClassViewModel.metricsText.observe(lifecycleOwner) { text ->
            metricsTextView.text = text
            // An empty string, which the view model produces when neither metric is known, hides
            // the overlay.
            metricsTextView.visibility = if (text.isEmpty()) GONE else VISIBLE
        }
        // Looping is set on the prepared player, so the video restarts when it ends.
        videoView.setOnPreparedListener { it.isLooping = true }
        videoView.setVideoURI(Uri.parse(videoClassUrl))
        videoView.start()
    }
}
