/*
 * Builds each page as a new centre-cropped ImageView that Glide loads from the page's mediaID. The
 * view is added to the ViewPager container and returned as the page key, and destroyItem removes
 * that same view.
 */
package com.solvilin.client.view.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.solvilin.client.data.response.Walkthrough

/** The landing screen's walkthrough pages: each shows its image. */
class WalkThroughAdapter(private val context: Context, private val list: ArrayList<Walkthrough>) : PagerAdapter() {

    override fun getCount(): Int = list.size

    /**
     * instantiateItem returns the view itself as the key, so an identity comparison is enough.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(context).load(list[position].mediaID).into(imageView)
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
