/*
 * Inflates a layout using this group for its layout params but leaves adding the view to the
 * caller.
 */
package com.jungledevs.solviLin.utils.extensions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.inflateWithoutAttaching(@LayoutRes id: Int): View =
    LayoutInflater.from(context).inflate(id, this, false)
