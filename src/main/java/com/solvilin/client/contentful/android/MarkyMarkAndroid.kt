/*
 * Renders markdown as a list of Android views. MarkyMarkAndroid is a static factory for MarkyMark.
 * parseMarkdown parses the text with the flavor's CommonMark parser and walks the top-level blocks
 * in order. render turns each block into exactly one view: either an ImageView filled through the
 * Glide loader, or a TextView holding the block rendered to HTML and converted back to styled,
 * clickable text.
 */
package com.solvilin.client.contentful.android

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.solvilin.client.contentful.ContentfulFlavor
import com.solvilin.client.contentful.GlideImageLoader
import org.commonmark.node.Image
import org.commonmark.node.Node
import org.commonmark.node.Paragraph
import org.commonmark.renderer.html.HtmlRenderer

object MarkyMarkAndroid {

    @JvmStatic
    fun getMarkyMark(context: Context, flavor: ContentfulFlavor, imageLoader: GlideImageLoader) =
        MarkyMark(context, flavor, imageLoader)
}

/**
 * Turns markdown into views, one per top-level block: a paragraph that holds only an image
 * becomes an ImageView, any other block a TextView with its formatting and clickable links.
 */
class MarkyMark(
    private val context: Context,
    private val flavor: ContentfulFlavor,
    private val imageLoader: GlideImageLoader
) {
    private val renderer = HtmlRenderer.builder().build()

    fun parseMarkdown(markdown: String): List<View> {
        val views = ArrayList<View>()
        // A new parser is built on every call. Empty markdown gives a document with no children,
        // so the loop is skipped and an empty list comes back.
        var block: Node? = flavor.parser().parse(markdown).firstChild
        while (block != null) {
            views.add(render(block))
            block = block.next
        }
        return views
    }

    private fun render(block: Node): View {
        val image = block.firstChild
        if (block is Paragraph && image is Image && image.next == null) {
            return ImageView(context).apply {
                adjustViewBounds = true
                imageLoader.loadImage(this, image.destination)
            }
        }
        return TextView(context).apply {
            // The HTML is trimmed before conversion and the styled text trimEnd-ed after it. This
            // drops the trailing line breaks that fromHtml adds after block tags, so stacked
            // TextViews get no extra blank space.
            text = HtmlCompat.fromHtml(renderer.render(block).trim(), HtmlCompat.FROM_HTML_MODE_COMPACT).trimEnd()
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
