package com.solvilin.client.extensions

import com.solvilin.client.OFSApplication
import com.solvilin.client.helpers.PreferenceHelper

/** The log tag of a LogEx call: the string itself, or the class name of any other object. */
fun <T : Any> T.getTAG(): String = this as? String ?: this::class.java.simpleName

fun ByteArray.toHexString(): String = joinToString(" ") { "%02X".format(it) }

/** A price with the site's currency symbol (pref currencySymbol) and two decimals. */
fun Double.getPriceText(): String {
    val currencySymbol = PreferenceHelper.defaultPrefs(OFSApplication.context).getString("currencySymbol", null) ?: ""
    return currencySymbol + "%.2f".format(this)
}

@JvmName("getPriceTextOf")
fun getPriceText(price: Double): String = price.getPriceText()
