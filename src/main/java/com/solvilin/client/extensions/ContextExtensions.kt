/*
 * Small Context helpers for colours, asset fonts and permission checks. Each extension is paired
 * with a plain function under its own JvmName, so Java code can call it with the context as the
 * first argument.
 */
package com.solvilin.client.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * ContextCompat.getColor resolves the colour against this context; an id that is not a colour
 * resource throws Resources.NotFoundException.
 */
fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

@JvmName("getColorCompatOf")
fun getColorCompat(context: Context, @ColorRes id: Int): Int = context.getColorCompat(id)

/** The app's fonts, shipped as assets (the same files that other screens open by path). */
fun Context.getAvertaSemiBoldFont(): Typeface = Typeface.createFromAsset(assets, "fonts/averta_semibold.otf")

@JvmName("getAvertaSemiBoldFontOf")
fun getAvertaSemiBoldFont(context: Context): Typeface = context.getAvertaSemiBoldFont()

/**
 * Each call creates a new Typeface from the asset file, and it throws if the file is absent.
 */
fun Context.getAvertaRegularFont(): Typeface = Typeface.createFromAsset(assets, "fonts/averta_regular.otf")

@JvmName("getAvertaRegularFontOf")
fun getAvertaRegularFont(context: Context): Typeface = context.getAvertaRegularFont()

/**
 * Returns true only for PERMISSION_GRANTED; a denied permission gives false.
 */
fun Context.hasPermissionFor(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/** Starts activity [A]; [init] fills in the intent's extras. */
inline fun <reified A : Activity> Activity.startActivity(init: Intent.() -> Unit = {}) =
    startActivity(Intent(this, A::class.java).apply(init))
