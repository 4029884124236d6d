/* Stand-in for JW Player SDK 3.x (no registry serves it): the control bar shown or hidden. */
package com.longtailvideo.jwplayer.events;

public class ControlBarVisibilityEvent {
    private final boolean visible;

    public ControlBarVisibilityEvent(boolean visible) { this.visible = visible; }

    public boolean isVisible() { return visible; }
}
