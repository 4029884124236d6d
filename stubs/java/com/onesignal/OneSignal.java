/*
 * Stand-in for the OneSignal push SDK 3.x (the served 3.x builds are on the old support library
 * and don't compile against AndroidX): the members the app calls. Tags are kept on this device.
 */
package com.onesignal;

import java.util.HashMap;
import java.util.Map;

public final class OneSignal {
    private static final Map<String, String> tags = new HashMap<>();

    private OneSignal() {
    }

    public static void sendTag(String key, String value) {
        tags.put(key, value);
    }
}
