package com.solvilin.client.contentful

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Loads the images of a markdown text with Glide. The content service gives asset addresses
 * without a scheme ("//images..."), which are loaded over https.
 */
class GlideImageLoader(private val context: Context) {

    fun loadImage(imageView: ImageView, url: String) {
        Glide.with(context).load(if (url.startsWith("//")) "https:$url" else url).into(imageView)
    }
}
