/*
 * Stand-in for JW Player SDK 3.x (no registry serves it): where the app hands in its player
 * licence key. The stand-in keeps the key; it decodes no media, so it has nothing to unlock.
 */
package com.longtailvideo.jwplayer.license;

import android.content.Context;

public final class LicenseUtil {
    static String licenseKey;

    private LicenseUtil() {}

    public static void setLicenseKey(Context context, String key) { licenseKey = key; }
}
