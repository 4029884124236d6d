/*
 * Stand-in for the MediaLoader library (no registry serves it), which plays a video through a
 * local caching proxy. Here no proxy runs: the address handed in is played as it is.
 */
package com.vincan.medialoader;

import android.content.Context;

public final class MediaLoader {
    private static MediaLoader instance;

    private MediaLoader() {
    }

    public static synchronized MediaLoader getInstance(Context context) {
        if (instance == null) instance = new MediaLoader();
        return instance;
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
