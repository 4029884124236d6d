/*
 * Stand-in for JW Player SDK 3.x (no registry serves it): the player's event listener interfaces
 * that the app registers on JWPlayerView.
 */
package com.longtailvideo.jwplayer.events.listeners;

import com.longtailvideo.jwplayer.events.CompleteEvent;
import com.longtailvideo.jwplayer.events.ControlBarVisibilityEvent;
import com.longtailvideo.jwplayer.events.ErrorEvent;
import com.longtailvideo.jwplayer.events.FullscreenEvent;
import com.longtailvideo.jwplayer.events.PauseEvent;
import com.longtailvideo.jwplayer.events.PlayEvent;

public final class VideoPlayerEvents {
    private VideoPlayerEvents() {}

    public interface OnFullscreenListener { void onFullscreen(FullscreenEvent fullscreenEvent); }

    public interface OnPlayListener { void onPlay(PlayEvent playEvent); }

    public interface OnPauseListener { void onPause(PauseEvent pauseEvent); }

    public interface OnCompleteListener { void onComplete(CompleteEvent completeEvent); }

    public interface OnErrorListener { void onError(ErrorEvent errorEvent); }

    public interface OnControlBarVisibilityListener {
        void onControlBarVisibilityChanged(ControlBarVisibilityEvent controlBarVisibilityEvent);
    }
}
