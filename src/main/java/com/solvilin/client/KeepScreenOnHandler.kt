/*
 * Registers itself on the player in its constructor and toggles the window's keep-screen-on flag.
 * The flag is set on play and cleared on pause, completion or error.
 */
package com.solvilin.client

import android.view.Window
import android.view.WindowManager
import com.longtailvideo.jwplayer.JWPlayerView
import com.longtailvideo.jwplayer.events.CompleteEvent
import com.longtailvideo.jwplayer.events.ErrorEvent
import com.longtailvideo.jwplayer.events.PauseEvent
import com.longtailvideo.jwplayer.events.PlayEvent
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents

/**
 * Keeps the screen on while the player plays, and lets it sleep again on pause, completion or
 * error.
 */
class KeepScreenOnHandler(playerView: JWPlayerView, private val window: Window) :
    VideoPlayerEvents.OnPlayListener,
    VideoPlayerEvents.OnPauseListener,
    VideoPlayerEvents.OnCompleteListener,
    VideoPlayerEvents.OnErrorListener {

    /**
     * Registering here means creating the handler is enough to activate it.
     */
    init {
        playerView.addOnPlayListener(this)
        playerView.addOnPauseListener(this)
        playerView.addOnCompleteListener(this)
        playerView.addOnErrorListener(this)
    }

    /**
     * Adding the flag again on repeated play events has no extra effect.
     */
    override fun onPlay(playEvent: PlayEvent) = window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    /**
     * Pause, completion and error all clear the same flag, so any of them lets the screen sleep.
     */
    override fun onPause(pauseEvent: PauseEvent) = window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    override fun onComplete(completeEvent: CompleteEvent) = window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    override fun onError(errorEvent: ErrorEvent) = window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
}
