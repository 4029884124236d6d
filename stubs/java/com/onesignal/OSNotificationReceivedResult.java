/* Stand-in for OneSignal 3.x's OSNotificationReceivedResult (see NotificationExtenderService). */
package com.onesignal;

public class OSNotificationReceivedResult {
    public final OSNotificationPayload payload;

    OSNotificationReceivedResult(OSNotificationPayload payload) {
        this.payload = payload;
    }
}
