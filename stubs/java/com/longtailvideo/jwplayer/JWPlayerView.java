/*
 * Stand-in for JW Player SDK 3.x's player view (no registry serves it; the player is a renderer
 * and is not rebuilt). It plays a loaded file on the main looper's clock without decoding it:
 * playback starts BUFFER_MS after play(), as a player starts once the media has buffered, then the
 * position advances one second a second up to the clip's length (LENGTH_SECONDS, as the stand-in
 * reads no media). It reports play, pause, complete, error, fullscreen and control-bar events to
 * the registered listeners. The control bar shows when playback starts or the view is tapped,
 * and hides after CONTROLS_TIMEOUT_MS of playing. It draws a black frame with a progress line.
 */
package com.longtailvideo.jwplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.longtailvideo.jwplayer.events.CompleteEvent;
import com.longtailvideo.jwplayer.events.ControlBarVisibilityEvent;
import com.longtailvideo.jwplayer.events.ErrorEvent;
import com.longtailvideo.jwplayer.events.FullscreenEvent;
import com.longtailvideo.jwplayer.events.PauseEvent;
import com.longtailvideo.jwplayer.events.PlayEvent;
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents;
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem;
import java.util.ArrayList;
import java.util.List;

public class JWPlayerView extends FrameLayout {
    public static final double LENGTH_SECONDS = 60;
    static final long CONTROLS_TIMEOUT_MS = 3000;
    static final long BUFFER_MS = 1000;

    private final List<VideoPlayerEvents.OnFullscreenListener> fullscreenListeners = new ArrayList<>();
    private final List<VideoPlayerEvents.OnPlayListener> playListeners = new ArrayList<>();
    private final List<VideoPlayerEvents.OnPauseListener> pauseListeners = new ArrayList<>();
    private final List<VideoPlayerEvents.OnCompleteListener> completeListeners = new ArrayList<>();
    private final List<VideoPlayerEvents.OnErrorListener> errorListeners = new ArrayList<>();
    private final List<VideoPlayerEvents.OnControlBarVisibilityListener> controlBarListeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint();
    private final Runnable tick = this::tick;
    private final Runnable start = this::start;
    private final Runnable hideControls = () -> setControlBar(false);

    private String file;
    private double position;
    private double duration;
    private boolean playing;
    private boolean resumeOnStart;
    private boolean fullscreen;
    private boolean controlBarVisible;

    public JWPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setWillNotDraw(false);
        setOnClickListener(v -> {
            setControlBar(true);
            if (playing) handler.postDelayed(hideControls, CONTROLS_TIMEOUT_MS);
        });
    }

    public void addOnFullscreenListener(VideoPlayerEvents.OnFullscreenListener l) { fullscreenListeners.add(l); }
    public void addOnPlayListener(VideoPlayerEvents.OnPlayListener l) { playListeners.add(l); }
    public void addOnPauseListener(VideoPlayerEvents.OnPauseListener l) { pauseListeners.add(l); }
    public void addOnCompleteListener(VideoPlayerEvents.OnCompleteListener l) { completeListeners.add(l); }
    public void addOnErrorListener(VideoPlayerEvents.OnErrorListener l) { errorListeners.add(l); }
    public void addOnControlBarVisibilityListener(VideoPlayerEvents.OnControlBarVisibilityListener l) { controlBarListeners.add(l); }

    /** Loads a file; an empty one is reported as an error, as it can't be played. */
    public void load(PlaylistItem item) {
        stop();
        file = item.getFile();
        position = 0;
        duration = 0;
        if (file == null || file.isEmpty()) {
            for (VideoPlayerEvents.OnErrorListener l : new ArrayList<>(errorListeners)) l.onError(new ErrorEvent("No media file"));
            return;
        }
        duration = LENGTH_SECONDS;
        invalidate();
    }

    public void play() {
        if (playing || duration == 0) return;
        if (position >= duration) position = 0;
        playing = true;
        handler.postDelayed(start, BUFFER_MS);
    }

    private void start() {
        for (VideoPlayerEvents.OnPlayListener l : new ArrayList<>(playListeners)) l.onPlay(new PlayEvent());
        setControlBar(true);
        handler.postDelayed(hideControls, CONTROLS_TIMEOUT_MS);
        handler.postDelayed(tick, 1000);
    }

    public void pause() {
        if (!playing) return;
        stop();
        for (VideoPlayerEvents.OnPauseListener l : new ArrayList<>(pauseListeners)) l.onPause(new PauseEvent());
        setControlBar(true);
    }

    public void seek(double seconds) {
        position = Math.max(0, Math.min(seconds, duration));
        invalidate();
    }

    public double getPosition() { return position; }

    public double getDuration() { return duration; }

    public String getFile() { return file; }

    public boolean getFullscreen() { return fullscreen; }

    public void setFullscreen(boolean state, boolean allowRotation) {
        if (state == fullscreen) return;
        fullscreen = state;
        for (VideoPlayerEvents.OnFullscreenListener l : new ArrayList<>(fullscreenListeners)) l.onFullscreen(new FullscreenEvent(state));
    }

    public void onStart() {}

    public void onResume() {
        if (resumeOnStart) {
            resumeOnStart = false;
            play();
        }
    }

    public void onPause() {
        resumeOnStart = playing;
        pause();
    }

    public void onStop() {}

    public void onDestroy() {
        stop();
        handler.removeCallbacksAndMessages(null);
    }

    private void tick() {
        position = Math.min(position + 1, duration);
        invalidate();
        if (position < duration) {
            handler.postDelayed(tick, 1000);
            return;
        }
        stop();
        setControlBar(true);
        for (VideoPlayerEvents.OnCompleteListener l : new ArrayList<>(completeListeners)) l.onComplete(new CompleteEvent());
    }

    private void stop() {
        playing = false;
        handler.removeCallbacks(start);
        handler.removeCallbacks(tick);
        handler.removeCallbacks(hideControls);
    }

    private void setControlBar(boolean visible) {
        handler.removeCallbacks(hideControls);
        if (visible == controlBarVisible) return;
        controlBarVisible = visible;
        for (VideoPlayerEvents.OnControlBarVisibilityListener l : new ArrayList<>(controlBarListeners)) {
            l.onControlBarVisibilityChanged(new ControlBarVisibilityEvent(visible));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (duration <= 0) return;
        float y = getHeight() - 8;
        paint.setStrokeWidth(6);
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(0, y, getWidth(), y, paint);
        paint.setColor(Color.WHITE);
        canvas.drawLine(0, y, (float) (getWidth() * position / duration), y, paint);
    }
}
