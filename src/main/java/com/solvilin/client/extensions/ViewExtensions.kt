package com.solvilin.client.extensions

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes

/**
 * Backgrounds drawn in code: rounded rectangles (filled, or with a border) and circles. Sizes are
 * in pixels. Callers use several parameter-name sets for the same outlined rectangle; each set is
 * one overload, kept apart by trailing defaulted parameters that no caller passes.
 */
private fun View.setShapeBackground(shape: Int, fillColor: Int, strokeWidth: Int, strokeColor: Int, radius: Float) {
    // A MaterialButton would tint a new background with the theme colour: drop its tint first.
    backgroundTintList = null
    background = GradientDrawable().apply {
        this.shape = shape
        cornerRadius = radius
        setColor(fillColor)
        setStroke(strokeWidth, strokeColor)
    }
}

fun View.setRectangleOutlinedDrawable(strokeWidth: Int, borderColor: Int, innerColor: Int, mRadius: Float) =
    setShapeBackground(GradientDrawable.RECTANGLE, innerColor, strokeWidth, borderColor, mRadius)

fun View.setRectangleOutlinedDrawable(strokeWidth: Int, strokeColor: Int, solidColor: Int, radius: Float, unused: Unit = Unit) =
    setRectangleOutlinedDrawable(strokeWidth, strokeColor, solidColor, radius)

fun View.setRectangleOutlinedDrawable(
    stroke: Int, strokeColor: Int, strokeSelectedColor: Int, borderRadius: Float, unused: Unit = Unit, unused2: Unit = Unit
) = setRectangleOutlinedDrawable(stroke, strokeColor, strokeSelectedColor, borderRadius)

fun View.setRectangleOutlinedDrawable(
    stroke: Int, strokeColor: Int, fillColor: Int, cornerRadius: Float, unused: Unit = Unit, unused2: Unit = Unit, unused3: Unit = Unit
) = setRectangleOutlinedDrawable(stroke, strokeColor, fillColor, cornerRadius)

@JvmName("setRectangleOutlinedDrawableOf")
fun setRectangleOutlinedDrawable(view: View, strokeWidth: Int, strokeColor: Int, solidColor: Int, borderRadius: Float) =
    view.setRectangleOutlinedDrawable(strokeWidth, strokeColor, solidColor, borderRadius)

fun View.setRectangleContainedDrawable(color: Int, cornerRadius: Float) =
    setShapeBackground(GradientDrawable.RECTANGLE, color, 0, color, cornerRadius)

@JvmName("setRectangleContainedDrawableOf")
fun setRectangleContainedDrawable(view: View, color: Int, cornerRadius: Float) =
    view.setRectangleContainedDrawable(color, cornerRadius)

fun View.setCircleContainedDrawable(color: Int) = setShapeBackground(GradientDrawable.OVAL, color, 0, color, 0f)

@JvmName("setCircleContainedDrawableOf")
fun setCircleContainedDrawable(view: View, color: Int) = view.setCircleContainedDrawable(color)

fun TextView.setTextColorRes(@ColorRes colorRes: Int) = setTextColor(context.getColorCompat(colorRes))

@JvmName("setTextColorResOf")
fun setTextColorRes(textView: TextView, @ColorRes colorRes: Int) = textView.setTextColorRes(colorRes)
