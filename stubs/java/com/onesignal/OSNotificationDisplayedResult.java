/* Stand-in for OneSignal 3.x's OSNotificationDisplayedResult (see NotificationExtenderService). */
package com.onesignal;

public class OSNotificationDisplayedResult {
    public final int androidNotificationId;

    OSNotificationDisplayedResult(int androidNotificationId) {
        this.androidNotificationId = androidNotificationId;
    }
}
