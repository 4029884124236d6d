/*
 * Gives a ViewPager one inflated headline page for each HeadlineInfo. instantiateItem adds each
 * page view to the container and destroyItem removes it. The page view itself is the key object
 * that the pager matches back in isViewFromObject.
 */
package com.solvilin.client.view.adapters.cms

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.solvilin.client.data.response.HeadlineInfo
import com.solvilin.client.databinding.CmsHomeHeadlineRowBinding

/**
 * The CMS home's headline pages: image, title, subtitle, and a button that opens the headline's
 * link (the app's link handler takes the app's own links) when it has one.
 */
class CMSHomeHeadlineAdapter(
    private val activity: Activity,
    private val newHeadlineArray: List<HeadlineInfo>
) : PagerAdapter() {

    override fun getCount() = newHeadlineArray.size

    /**
     * instantiateItem returns the root view as the key, so an identity check is enough to match a
     * page to its key.
     */
    override fun isViewFromObject(view: View, `object`: Any) = view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val headline = newHeadlineArray[position]
        val binding = CmsHomeHeadlineRowBinding.inflate(LayoutInflater.from(activity), container, false)
        binding.headlineTitle.text = headline.title
        binding.headlineSubTitle.text = headline.subTitle
        // With no image URL Glide is not called, and the image view keeps its layout default.
        if (headline.image.isNotEmpty()) Glide.with(activity).load(headline.image).into(binding.headlineImage)
        // The button needs both text and a link; if either is empty it is removed from the layout,
        // e.g. text present but an empty link hides it.
        if (headline.buttonText.isNotEmpty() && headline.buttonLink.isNotEmpty()) {
            binding.headlineButton.text = headline.buttonText
            binding.headlineButton.setOnClickListener {
                // ACTION_VIEW leaves the choice of handler for the parsed link to the system.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(headline.buttonLink)))
            }
        } else {
            binding.headlineButton.visibility = View.GONE
        }
        // The pager expects instantiateItem to add the view itself; destroyItem below undoes this.
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
