/* Stand-in for JW Player SDK 3.x (no registry serves it): one media file to play (the player refuses to play any). */
package com.longtailvideo.jwplayer.media.playlists;

public class PlaylistItem {
    private PlaylistItem() {}

    public static class Builder {
        public Builder file(String file) { return this; }

        public PlaylistItem build() { return new PlaylistItem(); }
    }
}
