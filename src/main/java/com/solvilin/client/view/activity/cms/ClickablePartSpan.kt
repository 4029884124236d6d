/*
 * On a tap, restores the full text kept in the view's tag, then asks the activity to rebuild the
 * truncation in the other state: all lines (-1) with read-less, or four lines with read-more. The
 * link is drawn in the given color without an underline.
 */
package com.solvilin.client.view.activity.cms

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.solvilin.client.R

/**
 * The read-more / read-less link inside a subcategory's description: expands the whole text or
 * cuts it back to four lines.
 */
class ClickablePartSpan(
    private val viewMore: Boolean,
    private val tv: TextView,
    private val act: CMSSubCategoryActivity,
    private val color: Int
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // Reassigning the same layout params requests a new layout, so the rebuild measures fresh
        // line counts.
        tv.layoutParams = tv.layoutParams
        tv.setText(tv.tag.toString(), TextView.BufferType.SPANNABLE)
        tv.invalidate()
        if (viewMore) {
            act.makeTextViewResizable(tv, -1, act.getString(R.string.labelReadLess), false)
        } else {
            act.makeTextViewResizable(tv, 4, act.getString(R.string.labelReadMore), true)
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        ds.color = color
    }
}
