/*
 * A RecyclerView adapter that shows a list of ArticleInfo items as cards. onBindViewHolder first
 * resets the optional sections of the reused row, then picks one of three show methods by
 * contentTypeID, and each one re-shows only the sections its type uses. Every show method puts a
 * click listener on the card that checks isLocked: locked items open BuyPackageActivity with the
 * item's slugs, and open items go to CMSDetailActivity. The items list is read both while binding
 * and later when a video card is clicked, to build that video's related list.
 */
package com.solvilin.client.view.adapters.cms

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import app.com.stackimageview.customviews.StackImageView

import cn.refactor.library.SmoothCheckBox

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.databinding.CmsSubcategoryListitemRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.activity.cms.CMSDetailActivity
import com.solvilin.client.view.activity.cms.MoreTitle
import com.solvilin.client.view.activity.cms.VideoScreenType
import com.solvilin.client.view.fragment.cms.ContentType

/**
 * context must be an Activity because the click listeners call startActivity and
 * overridePendingTransition on it. items is kept by reference, so the video click listener reads
 * whatever the list holds at click time.
 */
class CMSSubCategoryListAdapter(val context: Activity, private val items: ArrayList<ArticleInfo>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG = "CMSSubCategoryListAdapter"
    }

    /**
     * viewType is ignored, so every row uses the same layout and holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = CmsSubcategoryListitemRowBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ChildViewHolder(view)

    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Holders are recycled, so every section a type branch might show is hidden here first;
     * otherwise a row would keep the badges of the item it showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemName = items[position]
        // The cast holds because onCreateViewHolder only ever returns ChildViewHolder.
        val itemControllerChild = holder as ChildViewHolder
        showImage(itemControllerChild.articleCoverImage, itemName.image)
        // TextUtils.isEmpty is true for both null and "", so either one hides the title.
        if (TextUtils.isEmpty(itemName.title)) {
            itemControllerChild.articleTitle.visibility = View.GONE
        } else {
            itemControllerChild.articleTitle.visibility = View.VISIBLE
            itemControllerChild.articleTitle.text = itemName.title
        }
        itemControllerChild.verticalMoreIcon.visibility = View.GONE
        itemControllerChild.articleSubTitle.visibility = View.GONE
        itemControllerChild.articleTypeLayout.visibility = View.GONE
        itemControllerChild.articleDurationLayout.visibility = View.GONE
        itemControllerChild.multipleUsersLayout.visibility = View.GONE
        // The same isLocked flag later decides where a card click leads.
        if (itemName.isLocked) {
            itemControllerChild.articleLockLayout.visibility = View.VISIBLE
        } else {
            itemControllerChild.articleLockLayout.visibility = View.GONE
        }
        when {
            // The first matching ContentfulType value wins; any other contentTypeID falls through
            // to the else branch.
            itemName.contentTypeID == ContentfulType.ArticleType1.value -> {
                showArticleData(itemControllerChild, itemName)
            }
            itemName.contentTypeID == ContentfulType.ArticleType2.value -> {
                showRecipeData(itemControllerChild, itemName)
            }
            itemName.contentTypeID == ContentfulType.ArticleType3.value -> {
                showVideosData(itemControllerChild, itemName)
            }
            else -> {
                // Unknown types get no click action, which also clears a listener left from this
                // holder's previous item.
                itemControllerChild.cardView.setOnClickListener(null)
            }
        }
        // Tapping the more icon hides the card details and shows the popup layout in their place.
        itemControllerChild.verticalMoreIcon.setOnClickListener {
            itemControllerChild.detailPopupLayout.visibility = View.VISIBLE
            itemControllerChild.cardDetailLayout.visibility = View.GONE
        }
    }

    /**
     * Articles show no extra badge; only the click target is set.
     */
    private fun showArticleData(itemControllerChild: ChildViewHolder, itemName: ArticleInfo) {

        itemControllerChild.cardView.setOnClickListener {
            val fragmentName = ContentType.Articles.name
            // A locked item opens the purchase screen with its slugArray under "tagsArray". The
            // cast to Serializable only runs when the card is clicked.
            if (itemName.isLocked) {
                val intent = Intent(context, BuyPackageActivity::class.java)
                intent.putExtra("tagsArray", itemName.slugArray as java.io.Serializable)

                context.startActivity(intent)
                // Called right after startActivity, this applies the custom enter and exit
                // animations to that transition.
                context.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            } else {
                val intent = Intent(context, CMSDetailActivity::class.java)
                intent.putExtra("newsFeedObj", itemName as java.io.Serializable)
                // The enum constant's name, here "Articles", tells the detail screen which content
                // type it shows.
                intent.putExtra("newsContentType", fragmentName)
                intent.putExtra("videoScreenType", VideoScreenType.Cms.ordinal)
                context.startActivity(intent)
                context.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    /**
     * Recipes show the type badge, with its background, text and icon all tinted in the secondary
     * color.
     */
    private fun showRecipeData(itemControllerChild: ChildViewHolder, itemName: ArticleInfo) {
        itemControllerChild.articleTypeLayout.visibility = View.VISIBLE
        // The cast needs articleTypeLayout's background to be a GradientDrawable.
        val backgroundGradient = itemControllerChild.articleTypeLayout.background as GradientDrawable
        // Using setColor() method
        val drawable = backgroundGradient.mutate()
        // Alpha 25 of 255 makes the badge background about 10% opaque, while the text and icon
        // stay fully colored.
        drawable.alpha = 25
        (drawable as GradientDrawable).setColor(
            (Color.parseColor(
                ColorHelper.secondaryColor
            ))
        )
        // Color.parseColor throws IllegalArgumentException if ColorHelper.secondaryColor is not a
        // valid color string.
        itemControllerChild.articleTypeName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        // Index 0 of compoundDrawables is the left drawable, tinted to match the text.
        itemControllerChild.articleTypeName.compoundDrawables[0].setTint(Color.parseColor(ColorHelper.secondaryColor))
        itemControllerChild.cardView.setOnClickListener {
            val fragmentName = ContentType.Recipes.name
            if (itemName.isLocked) {
                val intent = Intent(context, BuyPackageActivity::class.java)
                intent.putExtra("tagsArray", itemName.slugArray as java.io.Serializable)
                context.startActivity(intent)
                context.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            } else {
                val intent = Intent(context, CMSDetailActivity::class.java)
                intent.putExtra("newsFeedObj", itemName as java.io.Serializable)
                intent.putExtra("newsContentType", fragmentName)
                intent.putExtra("videoScreenType", VideoScreenType.Cms.ordinal)
                context.startActivity(intent)
                context.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    /**
     * Videos show a duration badge, instructor names and stacked avatars. Their click also sends a
     * short list of other items.
     */
    private fun showVideosData(itemControllerChild: ChildViewHolder, itemName: ArticleInfo) {

        // The badge is shown only when the duration converts to a non-zero Int. For example, a
        // value of 12 shows "12 min".
        if (itemName.duration.toInt() == 0) {
            itemControllerChild.articleDurationLayout.visibility = View.GONE
        } else {
            itemControllerChild.articleDurationLayout.visibility = View.VISIBLE
            itemControllerChild.articleDurationLayout.visibility = View.VISIBLE
            val backgroundGradient =
                itemControllerChild.articleDurationLayout.background as GradientDrawable
            // A stroke width of 0 draws no border. The color is grey100 at alpha 180 of 255, about
            // 70% opaque.
            backgroundGradient.setStroke(
                0, ColorUtils.setAlphaComponent(
                    ContextCompat.getColor(
                        context, R.color.grey100
                    ), 180
                )
            )
            // Using setColor() method
            val drawable = backgroundGradient.mutate()
            (drawable as GradientDrawable).setColor(
                ColorUtils.setAlphaComponent(
                    ContextCompat.getColor(
                        context, R.color.grey100
                    ), 180
                )
            )
            // The text shows the same Int that the zero check used, followed by " min".
            itemControllerChild.articleTimeDuration.text =
                itemName.duration.toInt().toString() + " min"

        }
        //    set instructor name and images
        if (itemName.instructorsList != null) {
            // The names come back in the same order as instructorsList. When that list is null,
            // multipleUsersLayout stays hidden from the reset in onBindViewHolder.
            val instructorName = itemName.instructorsList?.let { setInstructorName(it) }
            if (instructorName != null) {
                if (instructorName.isNotEmpty()) {
                    itemControllerChild.multipleUsersLayout.visibility = View.VISIBLE
                    // With more than two names, the first two are shown with a count, so five
                    // names give "A, B and 3 more". Two names give "A and B", and one name is
                    // shown alone.
                    if (instructorName.isNotEmpty() && instructorName.size > 2) {
                        itemControllerChild.tvInstructorName.text =
                            instructorName[0].toString() + ", " + instructorName[1].toString() + " and " + (instructorName.size - 2).toString() + " more"
                    } else if (instructorName.size == 2) {
                        itemControllerChild.tvInstructorName.text =
                            instructorName[0].toString() + " and " + instructorName[1].toString()
                    } else if (instructorName.size == 1) {
                        itemControllerChild.tvInstructorName.text = instructorName[0].toString()
                    }

                }else{
                    // An empty instructor list hides the names row.
                    itemControllerChild.multipleUsersLayout.visibility = View.GONE
                }

            }
        }

        // The avatar list is built from profileImage in instructor order, or is null when
        // instructorsList is null.
        itemControllerChild.stackImageView.setImageLists(
            itemName.instructorsList?.let {
                setImageResources(
                    it
                )
            }
        )
        // These display settings are applied on every bind. Most color setters get resource IDs,
        // but setCountTextColor gets a color int resolved through ContextCompat.
        itemControllerChild.stackImageView?.setMaxVisibleImage(2)
        itemControllerChild.stackImageView?.setImageGap(-10)
        itemControllerChild.stackImageView?.setImageDimen(20)
        itemControllerChild.stackImageView?.setImageBorderWidth(1)
        itemControllerChild.stackImageView?.setImageBorderColor(R.color.white)
        // image loader
        itemControllerChild.stackImageView?.setImageLoaderVisibility(false)
        itemControllerChild.stackImageView?.setImageLoaderDimen(16)
        itemControllerChild.stackImageView?.setImageLoaderColor(R.color.white)
        // image default place holder
        itemControllerChild.stackImageView?.setImagePHVisibility(true)
        itemControllerChild.stackImageView?.setImagePHDimen(24)
        itemControllerChild.stackImageView?.setImagePlaceHolder(R.drawable.policiesdrawable)
        itemControllerChild.stackImageView?.setImageBackgroundColor(R.color.grey12)
        // count
        itemControllerChild.stackImageView?.setCountDimen(20)
        itemControllerChild.stackImageView?.setCountBorderColor(R.color.white)
        itemControllerChild.stackImageView?.setCountViewPosition(2)
        itemControllerChild.stackImageView?.setCountBorderWidth(1)
        itemControllerChild.stackImageView?.setCountBgColor(R.color.grey40)
        itemControllerChild.stackImageView?.setCountTextSize(12)
        itemControllerChild.stackImageView?.setCountTextColor(
            ContextCompat.getColor(
                context, R.color.white
            )
        )
        itemControllerChild.stackImageView?.setCountTextFont(R.font.averta_regular)
        itemControllerChild.stackImageView?.setCountImageDimen(12)
        itemControllerChild.stackImageView?.setCountImageInsteadOfText(false)
        itemControllerChild.stackImageView?.setOverlapType(4)

        itemControllerChild.cardView.setOnClickListener {
            val fragmentName = ContentType.Videos.name
            if (itemName.isLocked) {
                val intent = Intent(context, BuyPackageActivity::class.java)
                intent.putExtra("tagsArray", itemName.slugArray as java.io.Serializable)
                context.startActivity(intent)
                context.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            } else {
                // The related list holds every item whose sortOrder differs from the tapped one.
                // The filter compares only sortOrder, so items sharing the tapped item's sortOrder
                // are left out too.
                val videoList = ArrayList(items.filter { it.sortOrder != itemName.sortOrder })
                val list: ArrayList<ArticleInfo>
                // The list is capped at the first five in list order. For example, 8 items with
                // one tapped leave 7, and items 0 to 4 of those 7 are sent.
                if (videoList.size > 5) {
                    // subList returns a view of videoList, so it is copied into a standalone
                    // ArrayList before being put in the Intent as Serializable.
                    list = ArrayList(videoList.subList(0, 5))

                } else {
                    list = videoList
                }
                val intent = Intent(context, CMSDetailActivity::class.java)
                intent.putExtra("newsFeedObj", itemName as java.io.Serializable)
                intent.putExtra("VideoList", list as java.io.Serializable)
                // Only video clicks add fromScreen and VideoList; article and recipe clicks send
                // neither.
                intent.putExtra("fromScreen", MoreTitle.Subcategory.value)
                intent.putExtra("videoScreenType", VideoScreenType.Cms.ordinal)
                intent.putExtra("newsContentType", fragmentName)
                context.startActivity(intent)
                context.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }

    }

    /**
     * Looks up each row view from the binding once per holder, so binds reuse the same references
     * instead of searching again.
     */
    inner class ChildViewHolder(binding: CmsSubcategoryListitemRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val articleTitle: TextView = binding.articleTitle
        val articleSubTitle: TextView = binding.articleSubTitle
        val verticalMoreIcon: ImageView = binding.verticalMore
        val articleTimeDuration: TextView = binding.articleTimeDuration
        val articleCoverImage: ImageView = binding.articleCover
        val cardView: RelativeLayout = binding.cardViewMain
        val card: CardView = binding.card
        val cardParent: LinearLayout = binding.cardParent
        val articleTypeName: TextView = binding.articleTypeName
        val articleTypeLayout: RelativeLayout = binding.articleTypeLayout
        val articleLockLayout: RelativeLayout = binding.articleLockLayout
        val articleDurationLayout: RelativeLayout = binding.articleDurationLayout
        val stackImageView: StackImageView = binding.stackImageView
        val tvInstructorName: TextView = binding.tvInstructorName
        val multipleUsersLayout: RelativeLayout = binding.multipleUsersLayout
        val checkboxBtn: SmoothCheckBox = binding.checkboxBtn
        val watchProgress: View = binding.watchProgress
        val cardLayout: LinearLayout = binding.cardLayout
        val detailPopupLayout: RelativeLayout = binding.detailPopupLayout
        val cardDetailLayout: LinearLayout = binding.cardDetailLayout
    }

    /***
     * Fun: Load the cover image, or a fallback image when none is given
     */
    private fun showImage(articleCoverImage: ImageView, image: String?) {
        if (TextUtils.isEmpty(image)) {
            Glide.with(context).load(R.drawable.no_img).placeholder(
                ColorDrawable(
                    Color.parseColor(
                        ColorHelper.primaryColor
                    )
                )
            ).transform(RoundedCorners(20)).into(articleCoverImage)
        } else {
            Glide.with(context).load(image).placeholder(
                ColorDrawable(
                    Color.parseColor(
                        ColorHelper.primaryColor
                    )
                )
            ).transform(RoundedCorners(20)).into(articleCoverImage)
        }
    }

    //    set instructor name
    private fun setInstructorName(instructor: ArrayList<ArticleInstructorInfo>): ArrayList<Any> {
        // Returns the instructor names in list order. onBindViewHolder turns each one into text
        // with toString.
        val instructorName = ArrayList<Any>()
        for (data in instructor) {
            instructorName.add(data.instructorName)
        }
        return instructorName
    }

    //    set image resources for instructor profile
    private fun setImageResources(instructor: ArrayList<ArticleInstructorInfo>): ArrayList<Any> {
        // Returns profileImage values in the same order as the instructors, so the avatars line up
        // with the names built in setInstructorName.
        val instructorName = ArrayList<Any>()
        for (data in instructor) {
            instructorName.add(data.profileImage)
        }
        return instructorName
    }
}
