/*
 * Stand-in for JW Player SDK 3.x (no registry serves it): where the app hands in its player
 * licence key. No key is valid: the player view refuses each one when it loads an item.
 */
package com.longtailvideo.jwplayer.license;

import android.content.Context;

public final class LicenseUtil {
    private LicenseUtil() {}

    public static void setLicenseKey(Context context, String key) {}
}
