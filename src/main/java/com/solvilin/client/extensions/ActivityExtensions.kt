package com.solvilin.client.extensions

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import com.solvilin.client.R

/**
 * Status bar and button styles in the theme colours of [ColorHelper]. Each is called both on an
 * Activity and with the activity as first argument.
 */
private const val BUTTON_RADIUS = 50f
private const val BUTTON_STROKE = 3

/** White status bar with dark icons, for screens with a white toolbar. */
fun Activity.statusBarColor(window: Window) {
    window.statusBarColor = Color.WHITE
    @Suppress("DEPRECATION")
    window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
}

@JvmName("statusBarColorOf")
fun statusBarColor(activity: Activity, window: Window) = activity.statusBarColor(window)

/** Status bar in the primary colour, for screens whose toolbar has the primary colour. */
fun Activity.statusBarColored(window: Window) {
    window.statusBarColor = Color.parseColor(ColorHelper.primaryColor)
    @Suppress("DEPRECATION")
    window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
}

@JvmName("statusBarColoredOf")
fun statusBarColored(activity: Activity, window: Window) = activity.statusBarColored(window)

private fun styleButton(background: View, label: TextView, fillColor: Int, strokeColor: Int, textColor: Int) {
    background.setRectangleOutlinedDrawable(BUTTON_STROKE, strokeColor, fillColor, BUTTON_RADIUS)
    label.setTextColor(textColor)
}

/** Filled with the primary colour, white text. */
fun Activity.setContainedButton(button: Button) {
    val primary = Color.parseColor(ColorHelper.primaryColor)
    styleButton(button, button, primary, primary, Color.WHITE)
    button.isEnabled = true
}

@JvmName("setContainedButtonOf")
fun setContainedButton(activity: Activity, button: Button) = activity.setContainedButton(button)

/** White with a primary-coloured border and text. */
fun Activity.setOutlinedButton(button: Button) {
    val primary = Color.parseColor(ColorHelper.primaryColor)
    styleButton(button, button, Color.WHITE, primary, primary)
    button.isEnabled = true
}

@JvmName("setOutlinedButtonOf")
fun setOutlinedButton(activity: Activity, button: Button) = activity.setOutlinedButton(button)

/** Grey and not clickable. */
fun Activity.setDisabledButton(button: Button) {
    val grey = getColorCompat(R.color.grey16)
    styleButton(button, button, grey, grey, getColorCompat(R.color.grey64))
    button.isEnabled = false
}

@JvmName("setDisabledButtonOf")
fun setDisabledButton(activity: Activity, button: Button) = activity.setDisabledButton(button)

/** Filled with the secondary colour, white text. */
fun Activity.setSecondaryColorContainedButton(button: Button) {
    val secondary = Color.parseColor(ColorHelper.secondaryColor)
    styleButton(button, button, secondary, secondary, Color.WHITE)
    button.isEnabled = true
}

@JvmName("setSecondaryColorContainedButtonOf")
fun setSecondaryColorContainedButton(activity: Activity, button: Button) = activity.setSecondaryColorContainedButton(button)

/** A layout drawn as a contained button around its [label]. */
fun referFriendSetContainedButton(context: Context, layout: View, label: TextView) {
    val primary = Color.parseColor(ColorHelper.primaryColor)
    styleButton(layout, label, primary, primary, Color.WHITE)
}

/** A layout drawn as an outlined button around its [label]. */
fun buyGiftSetOutlinedButton(context: Context, layout: View, label: TextView) {
    val primary = Color.parseColor(ColorHelper.primaryColor)
    styleButton(layout, label, Color.WHITE, primary, primary)
}
