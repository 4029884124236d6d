/* Stand-in for JW Player SDK 3.x (no registry serves it): a media that can't be played. */
package com.longtailvideo.jwplayer.events;

public class ErrorEvent {
    private final String message;

    public ErrorEvent(String message) { this.message = message; }

    public String getMessage() { return message; }
}
