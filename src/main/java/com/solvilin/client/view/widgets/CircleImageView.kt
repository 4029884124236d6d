/*
 * Center-crops the image so it fills the view, then clips the view to an oval that matches its own
 * bounds, using an outline provider and clipToOutline.
 */
package com.solvilin.client.view.widgets

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView

/** An image view cut to a circle (instructor avatars in the filter rows). */
class CircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    init {
        scaleType = ScaleType.CENTER_CROP
        outlineProvider = object : ViewOutlineProvider() {
            // Computed from the current size, so a square view gives a circle and a non-square one
            // an ellipse.
            override fun getOutline(view: View, outline: Outline) = outline.setOval(0, 0, view.width, view.height)
        }
        clipToOutline = true
    }
}
