/*
 * Reaches the AppComponent held by the OFSApplication through any Context's application context;
 * if that context is not an OFSApplication, the cast throws ClassCastException.
 */
package com.solvilin.client.extensions

import android.content.Context
import com.solvilin.client.AppComponent
import com.solvilin.client.OFSApplication

@get:JvmName("appComponent")
val Context.appComponent: AppComponent
    get() = (applicationContext as OFSApplication).appComponent

fun Context.getAppComponent(): AppComponent = appComponent
