package com.solvilin.client.helpers

import android.content.Context
import com.solvilin.client.extensions.LogEx

/**
 * Analytics events (category, action, label). No analytics service is reachable from this build,
 * so each event is written to the app's log.
 */
object GTMLogger {

    private const val TAG = "GTMLogger"

    fun logEvent(context: Context, category: String, action: String, label: String?) {
        LogEx.d(TAG, "event category=$category action=$action label=$label")
    }

    fun logBannerEvent(context: Context, category: String, action: String, label: String?, location: String) {
        LogEx.d(TAG, "banner event category=$category action=$action label=$label location=$location")
    }
}
