/*
 * Handles taps on OneSignal in-app messages, acting only when the stored userLoggedIn flag is
 * true. It records the tap and its click name in the default preferences. It then opens
 * BottomMenuTabsActivity on the home tab from the application context. For logged-out users,
 * nothing happens beyond the log line.
 */
package com.solvilin.client.onesignal

import android.content.Intent
import android.util.Log
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.onesignal.OSInAppMessageAction
import com.onesignal.OneSignal

public class InAppMessageClickHandler : OneSignal.InAppMessageClickHandler {
    override fun inAppMessageClicked(result: OSInAppMessageAction) {
        Log.d("OneSignalExample", "Custom Action took place! Starting YourActivity! " + result.clickName)
        val dataIntent = PreferenceHelper.defaultPrefs(OFSApplication.context)
        // Defaults to false, so a missing flag counts as logged out; comparing with true also
        // treats null as not logged in.
        val userLoggedIn: Boolean? = dataIntent.get("userLoggedIn", false)
        if(userLoggedIn == true) {
            PreferenceHelper.set(dataIntent, "inAppMessageClick", true)
            // The click name goes into preferences as the pending deep link, not into the intent.
            PreferenceHelper.set(dataIntent, "pushNotificationDeepLink", result.clickName)
            val intent = Intent(OFSApplication.context, BottomMenuTabsActivity::class.java)
            // Required because the activity is started from the application context, which has no
            // task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("reload_screen", OFSApplication.context?.resources?.getString(R.string.tabHome))
            // If the context is null, no activity starts, though the preferences above were
            // already written.
            OFSApplication.context?.startActivity(intent)
        }
    }
}
