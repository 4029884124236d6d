/*
 * Drives part of an article detail screen: three tab handlers switch which of the ingredients,
 * directions or nutrients panels is shown, a recycler lists further videos, and a cover image is
 * sized from the screen width and then loaded with Glide. All of them read and write views through
 * the shared view binding, so it must be assigned before any of them runs. The tab handlers act as
 * a set: each one shows its own panel and underline, hides the other two, and recolours all three
 * buttons.
 */
package com.solvilin.client.view.activity.cms

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.databinding.ActivityCmsDetailBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.view.adapters.cms.MoreInVideoAdapter

/**
 * Registers the screen as a listener for JW Player fullscreen, play, error, completion and
 * control-bar visibility events.
 */
class CMSDetailActivity : AppCompatActivity(), VideoPlayerEvents.OnFullscreenListener,
    VideoPlayerEvents.OnPlayListener,
    VideoPlayerEvents.OnErrorListener,
    VideoPlayerEvents.OnCompleteListener,
    VideoPlayerEvents.OnControlBarVisibilityListener {

    /**
     * Declared lateinit, so reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityCmsDetailBinding
    /**
     * Current article; while it is null, loadMoreVideoList makes the recycler visible but sets no
     * adapter.
     */
    private var newsItem: ArticleInfo? = null
    private var cmsArticleList: ArrayList<ArticleInfo>? = ArrayList()


    /**
     * The View argument fits a click-listener signature; the body never reads it.
     */
    private fun showIngredientsTab(v: View?) {
        // The two hidden panels are set to GONE, so they take no layout space, while inactive
        // underlines below are set to INVISIBLE and keep their space.
        binding.directionsDetailView.visibility = View.GONE
        binding.nutrientsDetailView.visibility = View.GONE
        binding.ingredientsDetailView.visibility = View.VISIBLE
        // Color.parseColor throws IllegalArgumentException unless ColorHelper returns a valid
        // colour string such as "#RRGGBB".
        binding.btnIngredients.setTextColor(Color.parseColor(ColorHelper.getSecondaryColor()))
        binding.btnDirections.setTextColor(ContextCompat.getColor(this@CMSDetailActivity, R.color.grey64))
        binding.btnNutrients.setTextColor(ContextCompat.getColor(this@CMSDetailActivity, R.color.grey64))
        binding.viewIngredients.visibility = View.VISIBLE
        binding.viewDirections.visibility = View.INVISIBLE
        binding.viewNutrients.visibility = View.INVISIBLE
    }

    /**
     * Same pattern as the ingredients tab, with directions as the active panel, button and
     * underline.
     */
    private fun showDirectionsTab(v: View?) {
        binding.directionsDetailView.visibility = View.VISIBLE
        binding.nutrientsDetailView.visibility = View.GONE
        binding.ingredientsDetailView.visibility = View.GONE
        binding.btnDirections.setTextColor(Color.parseColor(ColorHelper.getSecondaryColor()))
        binding.btnIngredients.setTextColor(ContextCompat.getColor(this@CMSDetailActivity, R.color.grey64))
        binding.btnNutrients.setTextColor(ContextCompat.getColor(this@CMSDetailActivity, R.color.grey64))
        binding.viewDirections.visibility = View.VISIBLE
        binding.viewIngredients.visibility = View.INVISIBLE
        binding.viewNutrients.visibility = View.INVISIBLE
    }

    /**
     * Same pattern again, with nutrients as the active one.
     */
    private fun showNutrientsTab(v: View?) {
        binding.directionsDetailView.visibility = View.GONE
        binding.nutrientsDetailView.visibility = View.VISIBLE
        binding.ingredientsDetailView.visibility = View.GONE
        binding.btnNutrients.setTextColor(Color.parseColor(ColorHelper.getSecondaryColor()))
        binding.btnDirections.setTextColor(ContextCompat.getColor(this@CMSDetailActivity, R.color.grey64))
        binding.btnIngredients.setTextColor(ContextCompat.getColor(this@CMSDetailActivity, R.color.grey64))
        binding.viewNutrients.visibility = View.VISIBLE
        binding.viewDirections.visibility = View.INVISIBLE
        binding.viewIngredients.visibility = View.INVISIBLE
    }

    /**
     * A non-empty list shows the recycler; for example, three related articles plus a set newsItem
     * give an adapter holding those three items and the current article.
     */
    private fun loadMoreVideoList(moreVidList: ArrayList<ArticleInfo>) {
        if (moreVidList.size > 0) {
            binding.rvMoreVideosList.visibility = View.VISIBLE
            newsItem?.let {
                val layoutManager = LinearLayoutManager(this)
                binding.rvMoreVideosList.layoutManager = layoutManager
                binding.rvMoreVideosList.itemAnimator = DefaultItemAnimator()
                val moreInVideoAdapter = MoreInVideoAdapter(this, moreVidList, it)
                binding.rvMoreVideosList.adapter = moreInVideoAdapter
            }
        } else {
            // An empty list removes the recycler from the layout entirely.
            binding.rvMoreVideosList.visibility = View.GONE
        }
    }

    /**
     * The height is derived from the width: a 1080 px wide screen gives (1080 * 0.65).toInt() =
     * 702 px.
     */
    private fun showImage(feedImg: String?, newsCoverImage: ImageView) {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val widthInPixels = displayMetrics.widthPixels
        // Cover image height is 65% of the screen width
        val heightInPixels = (widthInPixels * 0.650).toInt()
        LogEx.d("widthInPixels", "widthInPixels==$widthInPixels")
        LogEx.d("heightInPixels", "heightInPixels==$heightInPixels")
        val layoutParams = ConstraintLayout.LayoutParams(widthInPixels, heightInPixels)
        // The size is applied to the binding's cover view, while Glide loads into the
        // newsCoverImage argument.
        binding.newsCoverImage.layoutParams = layoutParams

        // TextUtils.isEmpty is true for both null and "", so either case shows the no_img
        // drawable.
        if (TextUtils.isEmpty(feedImg)) {
            Glide.with(this@CMSDetailActivity)
                .load(R.drawable.no_img)
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.getPrimaryColor())))
                .into(newsCoverImage)
        } else {
            // The primary-colour placeholder fills the sized view until the remote image arrives.
            Glide.with(this)
                .load(feedImg)
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.getPrimaryColor())))
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false leaves failure handling to Glide's default path.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The back button is only tinted grey80 after a non-null image has loaded,
                        // not on failure or on the no_img path.
                        LogEx.d("SpotActivity", "OnResourceReady")
                        resource?.let {
                            binding.backButton.background.setTint(
                                ContextCompat.getColor(
                                    this@CMSDetailActivity,
                                    R.color.grey80
                                )
                            )
                        }
                        // Returning false lets Glide place the loaded drawable into the target
                        // itself.
                        return false
                    }
                }).into(newsCoverImage)
        }
    }


}
