/*
 * Stand-in for OneSignal 3.x's NotificationExtenderService (see OneSignal): the SDK hands each
 * received push to the app's subclass, found by the action com.onesignal.NotificationExtender, as
 * the extra "json_payload" in the push service's format ({"title", "alert", "custom": {"i": id,
 * "a": additional data}}). The subclass may change the notification and show it; a push it leaves
 * unhandled is shown as it came.
 */
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationExtenderService extends Service {
    private static final String CHANNEL = "fcm_fallback_notification_channel";
    private OSNotificationReceivedResult current;
    private boolean displayed;

    public static class OverrideSettings {
        public NotificationCompat.Extender extender;
    }

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            JSONObject json = new JSONObject(intent.getStringExtra("json_payload"));
            JSONObject custom = json.optJSONObject("custom");
            OSNotificationPayload payload = new OSNotificationPayload();
            payload.notificationID = custom == null ? null : custom.optString("i");
            payload.title = json.optString("title");
            payload.body = json.optString("alert");
            payload.additionalData = custom == null ? null : custom.optJSONObject("a");
            current = new OSNotificationReceivedResult(payload);
            displayed = false;
            if (!onNotificationProcessing(current) && !displayed) {
                displayNotification(new OverrideSettings());
            }
        } catch (JSONException e) {
            android.util.Log.e("OneSignal", "Push not in the expected format", e);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Shows the push being processed, changed by overrideSettings' extender. */
    protected final OSNotificationDisplayedResult displayNotification(OverrideSettings overrideSettings) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = getPackageManager().getLaunchIntentForPackage(getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.ic_dialog_info)
            .setContentTitle(current.payload.title)
            .setContentText(current.payload.body)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE));
        if (overrideSettings != null && overrideSettings.extender != null) {
            builder.extend(overrideSettings.extender);
        }
        int id = String.valueOf(current.payload.notificationID).hashCode();
        manager.notify(id, builder.build());
        displayed = true;
        return new OSNotificationDisplayedResult(id);
    }
}
