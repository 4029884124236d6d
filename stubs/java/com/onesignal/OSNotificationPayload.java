/* Stand-in for OneSignal 3.x's OSNotificationPayload (see NotificationExtenderService). */
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public String notificationID;
    public String title;
    public String body;
    public JSONObject additionalData;
}
