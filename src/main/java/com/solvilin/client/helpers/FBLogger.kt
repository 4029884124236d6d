/*
 * Each public call builds a parameter Bundle for one app event and hands it to the shared private
 * log step, so the initialization check sits in one place.
 */
package com.solvilin.client.helpers

import android.content.Context
import android.os.Bundle
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger

/** Facebook app events; nothing is logged while the Facebook SDK is not initialized. */
object FBLogger {

    /**
     * A custom event named ReferFriend, carrying the referred email and the site name as string
     * parameters.
     */
    fun referFriend(context: Context, email: String, siteName: String) {
        val params = Bundle()
        params.putString("email", email)
        params.putString("siteName", siteName)
        log(context, "ReferFriend", params)
    }

    /**
     * The SDK's standard viewed-content event; a null title is still put into the Bundle, as a
     * null value.
     */
    fun viewContent(context: Context, title: String?) {
        val params = Bundle()
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, title)
        log(context, AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, params)
    }

    private fun log(context: Context, event: String, params: Bundle) {
        if (FacebookSdk.isInitialized()) {
            // A new logger is made for each event, bound to the context the caller passed.
            AppEventsLogger.newLogger(context).logEvent(event, params)
        }
    }
}
