package com.solvilin.client.view.activity.cms

import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.ViewTreeObserver
import android.widget.TextView

/**
 * Once the description is laid out, cuts it to maxLine lines (all of it when maxLine is not
 * positive) and appends expandText as a link that toggles it.
 */
class ResizeLayoutListener(
    private val tv: TextView,
    private val maxLine: Int,
    private val expandText: String,
    private val act: CMSSubCategoryActivity,
    private val viewMore: Boolean
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        tv.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val layout = tv.layout ?: return
        val text = if (maxLine > 0 && layout.lineCount > maxLine) {
            tv.text.subSequence(0, (layout.getLineEnd(maxLine - 1) - expandText.length - 1).coerceAtLeast(0)).toString() + " " + expandText
        } else if (maxLine <= 0) {
            tv.tag.toString() + " " + expandText
        } else {
            return
        }
        tv.text = act.addClickablePartTextViewResizable(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY), tv, maxLine, expandText, viewMore)
        tv.movementMethod = LinkMovementMethod.getInstance()
    }
}
