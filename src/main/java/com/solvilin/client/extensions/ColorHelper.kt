package com.solvilin.client.extensions

import android.graphics.Color
import androidx.annotation.ColorRes
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.helpers.PreferenceHelper

/**
 * The theme colours that the server's settings give (stored by LandingViewModel), as "#RRGGBB"
 * strings for Color.parseColor. An absent, "null" or unparseable value gives the resource colour.
 */
object ColorHelper {

    @get:JvmName("primaryColorValue")
    val primaryColor: String
        get() = getPrimaryColor()

    @get:JvmName("secondaryColorValue")
    val secondaryColor: String
        get() = getSecondaryColor()

    fun getPrimaryColor(): String = storedColor("primaryColor", R.color.primaryColor)

    fun getSecondaryColor(): String = storedColor("secondaryColor", R.color.secondaryColor)

    fun getPrimaryTextColor(): String = storedColor("primaryTextColor", R.color.primaryTextColor)

    private fun storedColor(key: String, @ColorRes fallback: Int): String {
        val context = OFSApplication.context!!
        val value = PreferenceHelper.defaultPrefs(context).getString(key, null)
        if (value != null && runCatching { Color.parseColor(value) }.isSuccess) {
            return value
        }
        return "#%06X".format(0xFFFFFF and context.getColorCompat(fallback))
    }
}
