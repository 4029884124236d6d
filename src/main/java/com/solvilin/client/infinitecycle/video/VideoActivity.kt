/*
 * Shows a video class screen built from a VideoClassView. The URL is read from the launching
 * intent, and the VideoClassViewModel is created with the app component's bleCoordinator through
 * ViewModelCustomProvider. Both are passed to the view's setup in onCreate.
 */
package com.solvilin.client.infinitecycle.video

import androidx.appcompat.app.AppCompatActivity
import android.os.Bundle
import com.renmeto.sdk.video.VideoClassView
import com.renmeto.sdk.video.VideoClassViewModel
import com.solvilin.client.extensions.getAppComponent
import com.solvilin.client.infinitecycle.ViewModelCustomProvider
import com.solvilin.client.infinitecycle.common.getVideoUrl

class VideoActivity : AppCompatActivity() {
    /**
     * Lazy, so it is first read during onCreate's setup call; the !! throws there if the intent
     * carries no video URL.
     */
    private val videoClassUrl: String by lazy { intent.getVideoUrl()!! }

    private val videoClassViewModel: VideoClassViewModel by lazy {
        ViewModelCustomProvider(VideoClassViewModel::class.java) {
            VideoClassViewModel(bleCoordinator = getAppComponent().bleCoordinator)
        }.get(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is made the content view before setup runs, and this activity is given as its
        // lifecycle owner.
        VideoClassView(context = this).also { videoClassView ->
            setContentView(videoClassView)
            videoClassView.setup(
                lifecycleOwner = this,
                videoClassUrl = videoClassUrl,
                videoClassViewModel = videoClassViewModel
            )
        }
    }
}
