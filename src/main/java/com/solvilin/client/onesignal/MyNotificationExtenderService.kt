/*
 * Intercepts each incoming OneSignal push and displays it with the launcher icon as large icon and
 * a black accent color. It then saves the push's title, body, receive time and push type to
 * NotificationDataStore. Returning true tells OneSignal this service handled the notification, so
 * it does not show its own copy alongside.
 */
package com.solvilin.client.onesignal

import android.graphics.BitmapFactory
import android.graphics.Color
import androidx.core.app.NotificationCompat
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.database.NotificationData
import com.solvilin.client.database.NotificationDataStore
import com.solvilin.client.extensions.LogEx
import com.onesignal.NotificationExtenderService
import com.onesignal.OSNotificationReceivedResult
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

public class MyNotificationExtenderService : NotificationExtenderService() {
    override fun onNotificationProcessing(receivedResult: OSNotificationReceivedResult): Boolean {
        val overrideSettings = OverrideSettings()

        overrideSettings.extender = NotificationCompat.Extender { builder -> // Sets the large icon and a black accent color.
            builder.setLargeIcon(BitmapFactory.decodeResource(OFSApplication.context!!.resources, R.drawable.ic_launcher))
            builder.setColor(Color.BLACK)
        }
          // Displays the notification now, with the extender applied to its builder.
          val displayedResult = displayNotification(overrideSettings)
        LogEx.d("OneSignalExample", "Notification displayed with id: " + displayedResult.androidNotificationId)
        // Kept for the notifications list, with the dynamic link the push carries.
        val payload = receivedResult.payload
        // A null title or body is stored as an empty string.
        NotificationDataStore(this).insert(NotificationData(payload.title ?: "", payload.body ?: "",
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()), payload.additionalData?.optString(DynamicLinkParam.PUSH_TYPE) ?: ""))
        return true
    }
}
