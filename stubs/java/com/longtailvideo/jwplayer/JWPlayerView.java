/*
 * Stand-in for JW Player SDK 3.x's player view (no registry serves it; the player is a renderer
 * and is not rebuilt). It refuses every licence key, as a licence server's stand-in always
 * refuses: load() reports an ErrorEvent (the licence is not valid) to the error listeners once
 * the view is on screen, and nothing plays; play() starts nothing, so no play, pause, complete or
 * control-bar event is ever reported. seek() sets the position; fullscreen is entered and left
 * as asked and reported.
 */
package com.longtailvideo.jwplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.longtailvideo.jwplayer.events.ErrorEvent;
import com.longtailvideo.jwplayer.events.FullscreenEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;
import java.util.ArrayList;
import java.util.List;

public class JWPlayerView extends FrameLayout {
    private static final String LICENSE_ERROR = "Invalid license key";

    private final List<VideoPlayerEvents.OnFullscreenListener> fullscreenListeners = new ArrayList<>();
    private final List<VideoPlayerEvents.OnErrorListener> errorListeners = new ArrayList<>();

    private double position;
    private boolean fullscreen;

    public JWPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void addOnFullscreenListener(VideoPlayerEvents.OnFullscreenListener l) { fullscreenListeners.add(l); }
    public void addOnErrorListener(VideoPlayerEvents.OnErrorListener l) { errorListeners.add(l); }

    // Nothing plays, so these are never told anything.
    public void addOnPlayListener(VideoPlayerEvents.OnPlayListener l) {}
    public void addOnPauseListener(VideoPlayerEvents.OnPauseListener l) {}
    public void addOnCompleteListener(VideoPlayerEvents.OnCompleteListener l) {}
    public void addOnControlBarVisibilityListener(VideoPlayerEvents.OnControlBarVisibilityListener l) {}

    /** No licence key is valid: the item is refused with an error, reported once the view is on screen. */
    public void load(PlaylistItem item) {
        post(() -> {
            for (VideoPlayerEvents.OnErrorListener l : new ArrayList<>(errorListeners)) l.onError(new ErrorEvent(LICENSE_ERROR));
        });
    }

    public void play() {}

    public void seek(double seconds) { position = seconds; }

    public double getPosition() { return position; }

    public double getDuration() { return 0; }

    public boolean getFullscreen() { return fullscreen; }

    public void setFullscreen(boolean state, boolean allowRotation) {
        if (state == fullscreen) return;
        fullscreen = state;
        for (VideoPlayerEvents.OnFullscreenListener l : new ArrayList<>(fullscreenListeners)) l.onFullscreen(new FullscreenEvent(state));
    }

    public void onStart() {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    public void onDestroy() {}
}
