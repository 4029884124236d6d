/*
 * Sets up process-wide state when the app starts: a static handle to the application context, a
 * lazily built AppComponent, optional Instabug reporting, and OneSignal with an in-app message
 * click handler.
 */
package com.solvilin.client

import android.app.Application
import android.content.Context
import com.instabug.library.Instabug
import com.onesignal.OneSignal
import com.solvilin.client.onesignal.InAppMessageClickHandler

class OFSApplication : Application() {

    companion object {
        @JvmField
        var context: Context? = null

        fun getContext(): Context? = context
    }

    val appComponent by lazy { AppComponent(this) }

    override fun onCreate() {
        // This is set before super.onCreate, so getContext() returns this application from here
        // on. Until onCreate runs, it returns null.
        context = this
        super.onCreate()
        if (resources.getBoolean(R.bool.instaBug)) Instabug.Builder(this, BuildConfig.INSTABUG_TOKEN).build()
        OneSignal.startInit(this).setInAppMessageClickHandler(InAppMessageClickHandler()).init()
    }
}
