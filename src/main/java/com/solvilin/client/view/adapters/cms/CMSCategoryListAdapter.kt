/*
 * Binds a list of FeedInfo rows into one card layout and turns taps into screen launches.
 * onCreateViewHolder inflates the same row binding for every position, and onBindViewHolder sends
 * each row to setArticleData or setSubCategoryData according to isArticle. Article rows choose the
 * badge, the instructor strip and the click target from the article's contentTypeID. Sub-category
 * rows show an item count and open a sub-category screen with Gson JSON extras, and locked rows of
 * either kind open BuyPackageActivity instead. Because holders are recycled, a view is right for a
 * row only if that row's bind sets it; any path that skips a view leaves it as the previous row
 * left it.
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

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import app.com.stackimageview.customviews.StackImageView

import cn.refactor.library.SmoothCheckBox

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.data.response.FeedInfo
import com.solvilin.client.data.response.SubCategoryInfo
import com.solvilin.client.databinding.CmsCategorylistItemRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.activity.cms.CMSDetailActivity
import com.solvilin.client.view.activity.cms.CMSSubCategoryActivity
import com.solvilin.client.view.activity.cms.MoreTitle
import com.solvilin.client.view.activity.cms.VideoScreenType
import com.solvilin.client.view.fragment.cms.ContentType

import java.io.Serializable

/**
 * The constructor keeps the passed list reference, not a copy. getItemCount and the video click
 * handler therefore see whatever the list holds when they run.
 */
class CMSCategoryListAdapter(
    val context: Activity, private val items: ArrayList<FeedInfo>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Caches every view the binds touch once per holder, so binding does no view lookups; init
     * fills all fields from the generated binding.
     */
    inner class ChildViewHolder(cmsCategoryListItemRowBinding: CmsCategorylistItemRowBinding) :
        RecyclerView.ViewHolder(cmsCategoryListItemRowBinding.getRoot()) {
        val articleTitle: TextView
        val articleSubTitle: TextView
        val verticalMoreIcon: ImageView
        val articleTimeDuration: TextView
        val articleCoverImage: ImageView
        val cardView: RelativeLayout
        val articleLockLayout: RelativeLayout
        val articleDurationLayout: RelativeLayout
        val articleCheckBoxLayout: RelativeLayout
        val articleWatchProgressLayout: RelativeLayout
        val stackImageView: StackImageView
        val tvInstructorName: TextView
        val checkboxBtn: SmoothCheckBox
        val watchProgress: View
        val cardLayout: LinearLayout
        val multipleUsersLayout: RelativeLayout

        init {
            articleTitle = cmsCategoryListItemRowBinding.articleTitle
            articleSubTitle = cmsCategoryListItemRowBinding.articleSubTitle
            verticalMoreIcon = cmsCategoryListItemRowBinding.verticalMore
            articleTimeDuration = cmsCategoryListItemRowBinding.articleTimeDuration
            articleCoverImage = cmsCategoryListItemRowBinding.articleCover
            cardView = cmsCategoryListItemRowBinding.cardView
            articleLockLayout = cmsCategoryListItemRowBinding.articleLockLayout
            articleDurationLayout = cmsCategoryListItemRowBinding.articleDurationLayout
            articleCheckBoxLayout = cmsCategoryListItemRowBinding.checkBoxLayout
            articleWatchProgressLayout = cmsCategoryListItemRowBinding.watchProgressLayout
            stackImageView = cmsCategoryListItemRowBinding.stackImageView
            tvInstructorName = cmsCategoryListItemRowBinding.tvInstructorName
            checkboxBtn = cmsCategoryListItemRowBinding.checkboxBtn
            watchProgress = cmsCategoryListItemRowBinding.watchProgress
            cardLayout = cmsCategoryListItemRowBinding.cardLayout
            multipleUsersLayout = cmsCategoryListItemRowBinding.multipleUsersLayout
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself. viewType is ignored, so
        // every position, article or sub-category, gets the same ChildViewHolder.
        val view = CmsCategorylistItemRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChildViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val categoryInfoData: FeedInfo = items[position]
        // The unchecked cast holds because onCreateViewHolder only ever creates ChildViewHolder. A
        // row marked isArticle whose articleInfo is null reaches setArticleData as null and leaves
        // the recycled views untouched.
        val categoryListAdapterViewHolder = holder as ChildViewHolder
        if (categoryInfoData.isArticle) {
            categoryListAdapterViewHolder.let { setArticleData(it, categoryInfoData.articleInfo) }
        } else {
            categoryListAdapterViewHolder.let { setSubCategoryData(it, categoryInfoData) }
        }
    }

    /**
     * Fills an article card: title, cover, lock overlay and the duration badge background first. A
     * contentTypeID branch then sets the badge icon and text, the instructor strip and the click
     * target. Nothing happens for a null article.
     */
    private fun setArticleData(
        itemControllerChild: ChildViewHolder, newsArticleInfoData: ArticleInfo?
    ) {
        if (newsArticleInfoData != null) {
            // The subtitle is only used by sub-category rows, so it is hidden here to clear any
            // item count left by a recycled holder.
            itemControllerChild.articleSubTitle.visibility = View.GONE
            if (TextUtils.isEmpty(newsArticleInfoData.title)) {
                itemControllerChild.articleTitle.visibility = View.GONE
            } else {
                itemControllerChild.articleTitle.visibility = View.VISIBLE
                itemControllerChild.articleTitle.text = newsArticleInfoData.title
            }
            /*Set Cover image*/showImage(
                itemControllerChild.articleCoverImage, newsArticleInfoData.image
            )

            // The lock overlay follows isLocked on every bind, so a recycled holder never keeps
            // another row's lock.
            if (newsArticleInfoData.isLocked) {
                itemControllerChild.articleLockLayout.visibility = View.VISIBLE
            } else {
                itemControllerChild.articleLockLayout.visibility = View.GONE
            }
            itemControllerChild.articleDurationLayout.visibility = View.VISIBLE
            // The badge background must be a GradientDrawable, or the cast throws
            // ClassCastException. A stroke of width 0 draws no border, and alpha 180 out of 255
            // leaves the grey about 70 percent opaque.
            val background = itemControllerChild.articleDurationLayout!!.background
            (background as GradientDrawable).setStroke(
                0, ColorUtils.setAlphaComponent(
                    ContextCompat.getColor(
                        context, R.color.grey100
                    ), 180
                )
            )

            // mutate() gives this badge its own drawable state, so the setColor below changes only
            // this view and not other views inflated from the same background resource.
            val drawable = itemControllerChild.articleDurationLayout!!.background.mutate()
            (drawable as GradientDrawable).setColor(
                ColorUtils.setAlphaComponent(
                    ContextCompat.getColor(
                        context, R.color.grey100
                    ), 180
                )
            )
            // Only these three content type ids set the duration badge text and a click listener
            // in this bind. Any other id hides the badge and clears the click listener.
            val contentTypeID: String? = newsArticleInfoData.contentTypeID
            // Kotlin == is null-safe, so a null contentTypeID throws nothing here and simply moves
            // on to the next comparison.
            if (contentTypeID == ContentfulType.ArticleType1.value) {
                itemControllerChild.articleTimeDuration.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_article_img, 0, 0, 0
                )
                // compoundDrawables lists left, top, right and bottom, so index 0 is the icon just
                // set. The other three slots were passed 0 and stay empty.
                itemControllerChild.articleTimeDuration.compoundDrawables[0].setTint(
                    ContextCompat.getColor(
                        context, R.color.white
                    )
                )
                itemControllerChild.articleDurationLayout.visibility = View.VISIBLE
                itemControllerChild.articleTimeDuration.text =
                    context.resources.getString(R.string.labelArticleDurationStatus)
                itemControllerChild.multipleUsersLayout.visibility = View.GONE
                itemControllerChild.cardView.setOnClickListener {
                    // isLocked is read at tap time from the article captured at bind time. Locked
                    // articles go to the purchase screen with their slugArray under tagsArray, and
                    // open ones go to CMSDetailActivity with the whole article as a Serializable.
                    if (newsArticleInfoData.isLocked) {
                        val intent = Intent(context, BuyPackageActivity::class.java)
                        intent.putExtra("tagsArray", newsArticleInfoData.slugArray as Serializable)
                        context.startActivity(intent)
                        context.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                    } else {
                        val intent = Intent(context, CMSDetailActivity::class.java)
                        intent.putExtra("newsFeedObj", newsArticleInfoData as Serializable)
                        intent.putExtra("newsContentType", ContentType.Articles.name)
                        // The screen type travels as an enum ordinal, so reordering
                        // VideoScreenType changes the number the detail screen receives.
                        intent.putExtra("videoScreenType", VideoScreenType.Cms.ordinal)
                        context.startActivity(intent)
                        context.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                    }
                }
            } else if (contentTypeID == ContentfulType.ArticleType2.value) {
                // Recipes mirror the article branch and differ only in icon, label and the Recipes
                // content type passed on.
                itemControllerChild.articleDurationLayout.visibility = View.VISIBLE
                itemControllerChild.articleTimeDuration.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.ic_recipe_img, 0, 0, 0
                )
                itemControllerChild.articleTimeDuration.compoundDrawables[0].setTint(
                    ContextCompat.getColor(
                        context, R.color.white
                    )
                )
                itemControllerChild.articleTimeDuration.text =
                    context.resources.getString(R.string.labelRecipeDurationStatus)
                itemControllerChild.multipleUsersLayout.visibility = View.GONE
                itemControllerChild.cardView.setOnClickListener {
                    if (newsArticleInfoData.isLocked) {
                        val intent = Intent(context, BuyPackageActivity::class.java)
                        intent.putExtra("tagsArray", newsArticleInfoData.slugArray as Serializable)
                        context.startActivity(intent)
                        context.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                    } else {
                        val intent = Intent(context, CMSDetailActivity::class.java)
                        intent.putExtra("newsFeedObj", newsArticleInfoData as Serializable)
                        intent.putExtra("newsContentType", ContentType.Recipes.name)
                        intent.putExtra("videoScreenType", VideoScreenType.Cms.ordinal)
                        context.startActivity(intent)
                        context.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                    }
                }
            } else if (contentTypeID == ContentfulType.ArticleType3.value) {
                // A duration of 0 or below hides the badge; a duration of 15 shows "15 min".
                if (newsArticleInfoData.duration.toInt() > 0) {
                    itemControllerChild.articleDurationLayout.visibility = View.VISIBLE
                    itemControllerChild.articleTimeDuration.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.waitlist, 0, 0, 0
                    )
                    itemControllerChild.articleTimeDuration.compoundDrawables[0].setTint(
                        ContextCompat.getColor(
                            context, R.color.white
                        )
                    )
                    itemControllerChild.articleTimeDuration.text =
                        "${newsArticleInfoData.duration.toInt()} min"
                } else {
                    itemControllerChild.articleDurationLayout.visibility = View.GONE
                }
                // Names come from instructorsList in list order; a null list gives no names.
                val instructorNames = setInstructorName(newsArticleInfoData.instructorsList)
                if (instructorNames.size != 0) {
                    itemControllerChild.multipleUsersLayout.visibility = View.VISIBLE
                    // Four names A, B, C and D read "A, B and 2 more". Two names read "A and B",
                    // one shows just A, and none hides the whole strip.
                    if (instructorNames.size > 2) {
                        itemControllerChild.tvInstructorName.text = "${instructorNames[0]}, " +
                                "${instructorNames[1]} and ${instructorNames.size - 2} more"
                    } else if (instructorNames.size == 2) {
                        itemControllerChild.tvInstructorName.text = "${instructorNames[0]} and ${instructorNames[1]}"
                    } else if (instructorNames.size == 1) {
                        itemControllerChild.tvInstructorName.text = "${instructorNames[0]}"
                    }
                } else {
                    itemControllerChild.multipleUsersLayout.visibility = View.GONE
                }
                // The images come from the same instructorsList as the names, in the same order.
                // The two visible images match the two names the text spells out before "and N
                // more".
                itemControllerChild.stackImageView.setImageLists(setImageResources(newsArticleInfoData.instructorsList))
                itemControllerChild.stackImageView.setMaxVisibleImage(2)
                itemControllerChild.stackImageView.setImageGap(-10) // In pixel
                itemControllerChild.stackImageView.setImageDimen(20) // In dp
                itemControllerChild.stackImageView.setImageBorderWidth(1) // In pixel
                itemControllerChild.stackImageView.setImageBorderColor(R.color.white) // Color resource
                itemControllerChild.stackImageView.setImageLoaderVisibility(false)
                itemControllerChild.stackImageView.setImageLoaderDimen(16) // In dp
                itemControllerChild.stackImageView.setImageLoaderColor(R.color.white) // Color resource
                itemControllerChild.stackImageView.setImagePHVisibility(true)
                itemControllerChild.stackImageView.setImagePHDimen(24) // In dp
                itemControllerChild.stackImageView.setImagePlaceHolder(R.drawable.policiesdrawable) // Drawable resource
                itemControllerChild.stackImageView.setImageBackgroundColor(R.color.grey12) // Color resource
                itemControllerChild.stackImageView.setCountDimen(20) // In dp
                itemControllerChild.stackImageView.setCountBorderColor(R.color.white) // Color resource
                itemControllerChild.stackImageView.setCountViewPosition(2) // 1 = left, 2 = center, 3 = right
                itemControllerChild.stackImageView.setCountBorderWidth(1) // In pixel
                itemControllerChild.stackImageView.setCountBgColor(R.color.grey40) // Color resource
                itemControllerChild.stackImageView.setCountTextSize(12) // In sp
                itemControllerChild.stackImageView.setCountTextColor(
                    ContextCompat.getColor(
                        context, R.color.white
                    )
                )
                itemControllerChild.stackImageView.setCountTextFont(R.font.averta_regular) // Font resource
                itemControllerChild.stackImageView.setCountImageDimen(12) // In dp
                itemControllerChild.stackImageView.setCountImageInsteadOfText(false)
                itemControllerChild.stackImageView.setOverlapType(4) //  1 = no overlapping, 2= overlapping right to left
                //    3= overlapping left to right, 4= overlapping left to right on single element
                itemControllerChild.cardView.setOnClickListener {
                    // Unlike the other branches, videos also send a related VideoList and a
                    // fromScreen marker, and always pass the Videos content type.
                    val newsContentType = ContentType.Videos.name
                    if (newsArticleInfoData.isLocked) {
                        val intent = Intent(context, BuyPackageActivity::class.java)
                        intent.putExtra("tagsArray", newsArticleInfoData.slugArray as Serializable)
                        context.startActivity(intent)
                        context.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                    } else {
                        // Up to five other videos of this list, without the tapped one
                        var newArrayList = ArrayList<ArticleInfo>()
                        // The related list takes every video row, in adapter order.
                        // Sub-category rows and non-video articles fall out.
                        val strippedItems = items.mapNotNull { it.articleInfo }.filter { it.contentTypeID == ContentfulType.ArticleType3.value }.toCollection(ArrayList())
                        // For example, with eight video rows in the list, tapping one leaves seven
                        // others, and the first five in adapter order are sent. The tapped video
                        // is dropped by entryID, so any other row sharing that id drops out too.
                        val allList = strippedItems.filter { it.entryID != newsArticleInfoData.entryID }.toCollection(ArrayList())
                        if (allList.size > 5) {
                            // subList returns a view backed by allList. addAll copies its elements
                            // into newArrayList, and newArrayList is the object put into the
                            // intent.
                            val newList = allList.subList(0, 5)
                            newArrayList.addAll(newList.toCollection(ArrayList()))
                        } else {
                            newArrayList.addAll(allList)
                        }
                        val intent = Intent(context, CMSDetailActivity::class.java)
                        intent.putExtra("newsFeedObj", newsArticleInfoData as Serializable)
                        intent.putExtra("VideoList", newArrayList as Serializable)
                        // Tells the detail screen that the related list came from a category
                        // screen.
                        intent.putExtra("fromScreen", MoreTitle.Category.value)
                        intent.putExtra("videoScreenType", VideoScreenType.Cms.ordinal)
                        intent.putExtra("newsContentType", newsContentType)
                        context.startActivity(intent)
                        context.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                    }
                }
            } else {
                // Any other content type gets no badge, no instructor strip and no tap action, so
                // a recycled holder keeps none of these from an earlier row.
                itemControllerChild.articleDurationLayout.visibility = View.GONE
                itemControllerChild.multipleUsersLayout.visibility = View.GONE
                itemControllerChild.cardView.setOnClickListener(null)
            }
        }
    }

    /**
     * Fills a sub-category card from feedInfoData.subCategory and its article list. A null
     * subCategory leaves the recycled views untouched, including the old click listener.
     */
    private fun setSubCategoryData(
        itemControllerChild: ChildViewHolder, feedInfoData: FeedInfo
    ) {
        val subCategoryInfo: SubCategoryInfo? = feedInfoData.subCategory
        if (subCategoryInfo != null) {
            if (TextUtils.isEmpty(subCategoryInfo.title)) {
                itemControllerChild.articleTitle.visibility = View.GONE
            } else {
                itemControllerChild.articleTitle.visibility = View.VISIBLE
                itemControllerChild.articleTitle.text = subCategoryInfo.title
            }
            // The badge and the instructor strip belong to article rows, so they are hidden here.
            itemControllerChild.articleDurationLayout.visibility = View.GONE
            itemControllerChild.multipleUsersLayout.visibility = View.GONE

            val articlesList = feedInfoData.subCategoryArticles
            // A non-null list makes the subtitle visible. Three articles read "3 items". An empty
            // list hides the subtitle.
            if (articlesList != null) {
                itemControllerChild.articleSubTitle.visibility = View.VISIBLE
                if (articlesList.size > 0) {
                    itemControllerChild.articleSubTitle.text = articlesList.size.toString() + " items"
                } else {
                    itemControllerChild.articleSubTitle.visibility = View.GONE
                }
            }

            /*Set Cover image*/
            showImage(itemControllerChild.articleCoverImage, subCategoryInfo.image)

            // Unlike the article branches, the lock state is copied once at bind time, and the
            // click listener reads that copy.
            val isLocked = subCategoryInfo.isLocked
            if (isLocked) {
                itemControllerChild.articleLockLayout.visibility = View.VISIBLE
            } else {
                itemControllerChild.articleLockLayout.visibility = View.GONE
            }
            itemControllerChild.cardView.setOnClickListener {
                if (isLocked) {
                    val intent = Intent(context, BuyPackageActivity::class.java)
                    intent.putExtra("tagsArray", subCategoryInfo.tagsArray as Serializable)
                    context.startActivity(intent)
                    context.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                } else {
                    // The sub-category and its articles travel as Gson JSON strings, so the
                    // receiving screen must parse them back into matching types. A null article
                    // list serializes as the text "null".
                    val subCategoryInfoJson = Gson().toJson(subCategoryInfo)
                    val subCatArticleInfoJson = Gson().toJson(feedInfoData.subCategoryArticles)
                    val intent = Intent(context, CMSSubCategoryActivity::class.java)
                    intent.putExtra("subCategoryObj", subCategoryInfoJson)
                    intent.putExtra("subCategoryArticlesList", subCatArticleInfoJson)
                    context.startActivity(intent)
                    context.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                }
            }
        }
    }

    /**
     * Maps each instructor to its name and keeps the order. A null list gives an empty result,
     * which the caller treats as no instructors.
     */
    private fun setInstructorName(instructor: ArrayList<ArticleInstructorInfo>?): ArrayList<String> {
        val instructorList = ArrayList<String>()
        if (instructor != null) {
            instructor.forEach { instructorList.add(it.instructorName) }
        }
        return instructorList
    }

    /**
     * Does the same mapping for profileImage, typed as Any because that is what
     * StackImageView.setImageLists takes. A null input gives an empty list.
     */
    private fun setImageResources(instructor: ArrayList<ArticleInstructorInfo>?): ArrayList<Any> {
        val instructorList = ArrayList<Any>()
        if (instructor != null) {
            instructor.forEach { instructorList.add(it.profileImage) }
        }
        return instructorList
    }

    /**
     * Loads the cover through Glide bound to the activity's lifecycle. An empty image string loads
     * the no_img drawable instead of a URL. Both paths show a primary-colour placeholder while
     * loading and round the corners by 20 pixels. Color.parseColor throws IllegalArgumentException
     * if getPrimaryColor returns a string it cannot parse.
     */
    private fun showImage(articleCoverImage: ImageView, image: String) {
        if (image.length == 0) {
            Glide.with(context).load(R.drawable.no_img)
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.getPrimaryColor())))
                .transform(RoundedCorners(20)).into(articleCoverImage)
        } else {
            Glide.with(context).load(image)
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.getPrimaryColor())))
                .transform(RoundedCorners(20)).into(articleCoverImage)
        }
    }

    companion object {
        /**
         * Log tag matching the class name.
         */
        const val TAG = "CMSCategoryListAdapter"
    }
}
