package com.solvilin.client

import android.app.Application
import android.content.Context

class OFSApplication : Application() {

    companion object {
        @JvmField
        var context: Context? = null

        fun getContext(): Context? = context
    }

    val appComponent by lazy { AppComponent(this) }

    override fun onCreate() {
        context = this
        super.onCreate()
    }
}
