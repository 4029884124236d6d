/*
 * Shows up to six entries of one category feed as horizontal cards, each either an article or a
 * subcategory, depending on the entry's isArticle flag. onBindViewHolder sends each entry to the
 * matching setter. The setter fills the card and attaches a click handler. A click checks locks in
 * a fixed order, category lock first and then the item's own lock, and opens the purchase screen
 * with tags, the detail screen or the subcategory screen. The card binders share showImage and the
 * same lock-overlay styling, and the instructor helpers turn the instructor list into names and
 * image sources for the video cards.
 */
package com.solvilin.client.view.adapters.cms

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import app.com.stackimageview.customviews.StackImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.data.response.CategoryFeedInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.data.response.FeedInfo
import com.solvilin.client.databinding.ContentArticleHorizontalRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.activity.cms.CMSDetailActivity
import com.solvilin.client.view.activity.cms.CMSSubCategoryActivity
import com.solvilin.client.view.activity.cms.MoreTitle
import com.solvilin.client.view.activity.cms.VideoScreenType
import com.solvilin.client.view.fragment.cms.ContentType

/**
 * The adapter reads one CategoryFeedInfo given at construction, and every row and click handler
 * reads from that same object, so the feed's contents and lock state come from it alone.
 */
class CMSArticleHorizontalScrollAdapter(private val mContext: Activity,
                                        private val categoryFeedInfo: CategoryFeedInfo) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every row uses one layout and one holder type, which is what makes the cast in
     * onBindViewHolder hold for any position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ChildViewHolder(ContentArticleHorizontalRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    }

    /**
     * The count is the feed size capped at six. For example, 10 entries give 6, 4 give 4 and a
     * null array gives 0, so positions past six are never bound.
     */
    override fun getItemCount(): Int {
        return when {
            categoryFeedInfo.feedInfoArray == null -> {
                0
            }
            categoryFeedInfo.feedInfoArray.size > 6 -> {
                6
            }
            else -> {
                categoryFeedInfo.feedInfoArray.size
            }
        }
    }

    /**
     * Position indexes the full feed array, and it stays in range because getItemCount never
     * exceeds the array size. A null entry at that position binds nothing.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ChildViewHolder
        categoryFeedInfo.feedInfoArray?.get(position)?.let { feedInfo ->
            when {
                feedInfo.isArticle -> {
                    setArticleData(viewHolder, feedInfo.articleInfo, categoryFeedInfo) // feedInfo -> news article object
                }
                else -> {
                    setSubCategoryData(viewHolder, feedInfo, categoryFeedInfo)

                }
            }
        }

    }

    /**
     * Fills an article card and sets its click handler. The click listener is attached even when
     * the article is null, because it sits outside the null check.
     */
    private fun setArticleData(itemControllerChild: ChildViewHolder, newsArticleInfoData: ArticleInfo?, categoryFeedInfo: CategoryFeedInfo) {
        if (newsArticleInfoData != null) {
            // A null or empty title hides the title view rather than showing blank text.
            if (newsArticleInfoData.title.isNullOrEmpty())
                itemControllerChild.articleTitle.visibility = View.GONE
            else {
                itemControllerChild.articleTitle.visibility = View.VISIBLE
                itemControllerChild.articleTitle.text = newsArticleInfoData.title
            }
            // Article cards never show the subtitle row, which only subcategory cards use.
            itemControllerChild.subTitleLayout.visibility = View.GONE

            // The cover goes through showImage, so an empty image string falls back to the
            // built-in no-image drawable.
            showImage(itemControllerChild.articleCoverImage, newsArticleInfoData.image)
            (itemControllerChild.articleLockLayout.background as GradientDrawable).setStroke(0,
                    ColorUtils.setAlphaComponent(ContextCompat.getColor(mContext, R.color.grey100), 180))

            ((itemControllerChild.articleLockLayout.background as GradientDrawable).mutate() as GradientDrawable).setColor(
                    ColorUtils.setAlphaComponent(ContextCompat.getColor(mContext, R.color.grey100), 180)
            )

            // This block makes the lock overlay visible when either lock applies. When neither
            // lock applies, the overlay is hidden.
            when {
                // The order matters only for readability, because either lock alone makes the
                // overlay visible.
                categoryFeedInfo.categoryLocked -> itemControllerChild.articleLockLayout.visibility = View.VISIBLE
                newsArticleInfoData.isLocked -> itemControllerChild.articleLockLayout.visibility = View.VISIBLE
                else -> itemControllerChild.articleLockLayout.visibility = View.GONE
            }

            // for duration layout
            itemControllerChild.articleDurationLayout.visibility = View.VISIBLE
            (itemControllerChild.articleDurationLayout.background as GradientDrawable).setStroke(0,
                    ColorUtils.setAlphaComponent(ContextCompat.getColor(mContext, R.color.grey100), 180))

            ((itemControllerChild.articleDurationLayout.background as GradientDrawable).mutate() as GradientDrawable).setColor(
                    ColorUtils.setAlphaComponent(ContextCompat.getColor(mContext, R.color.grey100), 180)
            )

            // The content type decides the duration label, its leading icon and whether the
            // instructor row shows. Only the video type (ArticleType3) shows a real duration and
            // instructors.
            when (newsArticleInfoData.contentTypeID) {
                ContentfulType.ArticleType1.value -> {
                    // This passes the article icon as the left compound drawable. Zeros leave the
                    // other three sides without an icon.
                    itemControllerChild.articleTimeDuration.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_article_img, 0, 0, 0)
                    itemControllerChild.articleDurationLayout.visibility = View.VISIBLE
                    // The article label gets a trailing space appended to the resource string.
                    itemControllerChild.articleTimeDuration.text = mContext.resources.getString(R.string.labelArticleDurationStatus) + " "
                    itemControllerChild.multipleUsersLayout.visibility = View.GONE
                }
                ContentfulType.ArticleType2.value -> {
                    itemControllerChild.articleDurationLayout.visibility = View.VISIBLE
                    itemControllerChild.articleTimeDuration.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_recipe_img, 0, 0, 0)
                    itemControllerChild.articleTimeDuration.text = mContext.resources.getString(R.string.labelRecipeDurationStatus).toString()
                    itemControllerChild.multipleUsersLayout.visibility = View.GONE
                }
                ContentfulType.ArticleType3.value -> {
                    // This clears any icon that a recycled article or recipe card left on this
                    // view.
                    itemControllerChild.articleTimeDuration.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    // A duration whose integer value is 12 shows "12 min". An integer value of 0
                    // or less hides the whole duration box.
                    if (newsArticleInfoData.duration.toInt() > 0) {
                        itemControllerChild.articleDurationLayout.visibility = View.VISIBLE
                        itemControllerChild.articleTimeDuration.text = "${newsArticleInfoData.duration.toInt()} min"
                    } else
                        itemControllerChild.articleDurationLayout.visibility = View.GONE

                    // Names keep the list's order, and a null instructor list gives an empty list,
                    // which hides the instructor row.
                    val instructorNames = setInstructorName(newsArticleInfoData.instructorsList)
                    if (instructorNames.size != 0) {
                        itemControllerChild.multipleUsersLayout.visibility = View.VISIBLE
                        // Four names A, B, C and D read "A, B and 2 more". Two names read "A and
                        // B", and one name reads just "A".
                        if (instructorNames.size > 2)
                            itemControllerChild.tvInstructorName.text = "${instructorNames[0]}, ${instructorNames[1]} and ${instructorNames.size - 2} more"
                        else if (instructorNames.size == 2)
                            itemControllerChild.tvInstructorName.text = "${instructorNames[0]} and ${instructorNames[1]}"
                        else if (instructorNames.size == 1)
                            itemControllerChild.tvInstructorName.text = "${instructorNames[0]}"
                    } else {
                        itemControllerChild.multipleUsersLayout.visibility = View.GONE
                    }

                    // The image list is built from the same instructor list as the names, so
                    // images and names line up in order.
                    itemControllerChild.stackImageView.setImageLists(setImageResources(newsArticleInfoData.instructorsList))
                    // These settings are applied on every bind of a video card, so a recycled view
                    // always gets the same stack appearance.
                    itemControllerChild.stackImageView.setMaxVisibleImage(2)
                    itemControllerChild.stackImageView.setImageGap(-10)
                    itemControllerChild.stackImageView.setImageDimen(20)
                    itemControllerChild.stackImageView.setImageBorderWidth(1)
                    itemControllerChild.stackImageView.setImageBorderColor(R.color.white)
                    itemControllerChild.stackImageView.setImageLoaderVisibility(false)
                    itemControllerChild.stackImageView.setImageLoaderDimen(16)
                    itemControllerChild.stackImageView.setImageLoaderColor(R.color.white)
                    itemControllerChild.stackImageView.setImagePHVisibility(true)
                    itemControllerChild.stackImageView.setImagePHDimen(24)
                    itemControllerChild.stackImageView.setImagePlaceHolder(R.drawable.policiesdrawable)
                    itemControllerChild.stackImageView.setImageBackgroundColor(R.color.grey12)
                    itemControllerChild.stackImageView.setCountDimen(20)
                    itemControllerChild.stackImageView.setCountBorderColor(R.color.white)
                    itemControllerChild.stackImageView.setCountViewPosition(2)
                    itemControllerChild.stackImageView.setCountBorderWidth(1)
                    itemControllerChild.stackImageView.setCountBgColor(R.color.grey40)
                    itemControllerChild.stackImageView.setCountTextSize(12)
                    // Only the text color is resolved to a color int here. The other color setters
                    // receive resource IDs as they are.
                    itemControllerChild.stackImageView.setCountTextColor(ContextCompat.getColor(mContext,R.color.white).toInt())
                    itemControllerChild.stackImageView.setCountTextFont(R.font.averta_regular)
                    itemControllerChild.stackImageView.setCountImageDimen(12)
                    itemControllerChild.stackImageView.setCountImageInsteadOfText(false)
                    itemControllerChild.stackImageView.setOverlapType(4)

                }
            }
        }

        itemControllerChild.cardView.setOnClickListener {
            // Maps the content type to the ContentType name passed to the detail screen. An
            // unknown type or a null article gives an empty string.
            val newsContentType = when (newsArticleInfoData?.contentTypeID) {
                ContentfulType.ArticleType1.value -> {
                    ContentType.Articles.name
                }
                ContentfulType.ArticleType2.value -> {
                    ContentType.Recipes.name
                }
                ContentfulType.ArticleType3.value -> {
                    ContentType.Videos.name
                }
                else -> ""
            }
            // The category lock is checked before the article lock. A locked category sends its
            // own tags to the purchase screen even when the article is unlocked.
            if (categoryFeedInfo.categoryLocked) {
                val intent = Intent(mContext, BuyPackageActivity::class.java)
                intent.putExtra("tagsArray", categoryFeedInfo.categoryTagsArray)
                mContext.startActivity(intent)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            } else if (newsArticleInfoData?.isLocked == true) {
                val intent = Intent(mContext, BuyPackageActivity::class.java)
                // An article-level lock passes the article's slugArray as the tags, instead of the
                // category tags.
                intent.putExtra("tagsArray", newsArticleInfoData.slugArray)
                mContext.startActivity(intent)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            } else {
                // Related items come from the whole feed, not just the six rows shown. distinct()
                // relies on ArticleInfo equality. Subcategory entries have no article and are left
                // out.
                val subCategoryArticlesList = categoryFeedInfo.feedInfoArray?.mapNotNull {
                    it.articleInfo
                }?.distinct()?.toCollection(ArrayList())

                // Drops the tapped article by entryID, so the list holds only other articles. If
                // newsArticleInfoData is null, its entryID is null and only items with a null
                // entryID are removed.
                var defaultVideoList: ArrayList<ArticleInfo?> = subCategoryArticlesList?.filter { currentItem ->
                    currentItem?.entryID != newsArticleInfoData?.entryID
                }?.toCollection(ArrayList()) ?: arrayListOf()

                // Caps the related list at five. For example, nine distinct articles minus the
                // tapped one leave eight, and the first five in feed order are kept.
                if (defaultVideoList.size > 5) {
                    defaultVideoList = defaultVideoList.subList(0, 5).toCollection(ArrayList())
                }
                // Only videos get the related list and the Videos screen marker. Other types open
                // the detail screen with the article and its type alone.
                when (newsArticleInfoData?.contentTypeID) {
                    ContentfulType.ArticleType3.value -> {
                        // A video without a mediaID opens nothing, so the tap has no effect.
                        if ((newsArticleInfoData?.mediaID) != null) {
                            val intent = Intent(mContext, CMSDetailActivity::class.java)
                            intent.putExtra("newsFeedObj", newsArticleInfoData)
                            intent.putExtra("VideoList", defaultVideoList)
                            intent.putExtra("fromScreen", MoreTitle.Videos.value)
                            intent.putExtra("videoScreenType", VideoScreenType.Cms.ordinal)
                            intent.putExtra("newsContentType", newsContentType)
                            mContext.startActivity(intent)
                            mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                        }
                    }
                    else -> {
                        val intent = Intent(mContext, CMSDetailActivity::class.java)
                        intent.putExtra("newsFeedObj", newsArticleInfoData)
                        intent.putExtra("newsContentType", newsContentType)
                        intent.putExtra("videoScreenType", VideoScreenType.Cms.ordinal)
                        mContext.startActivity(intent)

                        mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                    }
                }
            }
        }
    }

    /**
     * Fills a subcategory card from the entry's subCategory and sets its click handler. If
     * subCategory is null, nothing on the card is set, including the click listener.
     */
    private fun setSubCategoryData(itemControllerChild: ChildViewHolder, feedInfoData: FeedInfo, categoryFeedInfo: CategoryFeedInfo) {
        feedInfoData.subCategory?.let { subCategory ->
            if (subCategory.title.isNullOrEmpty())
                itemControllerChild.articleTitle.visibility = View.GONE
            else {
                itemControllerChild.articleTitle.visibility = View.VISIBLE
                itemControllerChild.articleTitle.text = subCategory.title
            }
            // This reverses what article binding hides. The subtitle row is shown, and the
            // duration and instructor rows are hidden, so a recycled article card does not carry
            // them over.
            itemControllerChild.subTitleLayout.visibility = View.VISIBLE
            itemControllerChild.articleSubTitle.visibility = View.VISIBLE
            itemControllerChild.articleDurationLayout.visibility = View.GONE
            itemControllerChild.multipleUsersLayout.visibility = View.GONE
            // The count text is only written for a non-empty list. A null or empty list leaves the
            // text empty.
            itemControllerChild.articleSubTitle.text = ""
            feedInfoData.subCategoryArticles?.apply {
                if (this.isNotEmpty())
                    // A list of three gives "3 items". The text is built from the list size with
                    // no singular form, so one entry gives "1 items".
                    itemControllerChild.articleSubTitle.text = "${this.size} items"
            }

            // Subcategories share the article cover logic and the same grey overlay color at alpha
            // 180 out of 255.
            showImage(itemControllerChild.articleCoverImage, subCategory.image)
            (itemControllerChild.articleLockLayout.background as GradientDrawable).setStroke(0,
                    ColorUtils.setAlphaComponent(ContextCompat.getColor(mContext, R.color.grey100), 180))
            ((itemControllerChild.articleLockLayout.background as GradientDrawable).mutate() as GradientDrawable).setColor(
                    ColorUtils.setAlphaComponent(ContextCompat.getColor(mContext, R.color.grey100), 180))

            // As with articles, this shows the overlay when a lock applies and hides it otherwise.
            // A category lock outranks the subcategory lock.
            when {
                categoryFeedInfo.categoryLocked -> itemControllerChild.articleLockLayout.visibility = View.VISIBLE
                subCategory.isLocked -> itemControllerChild.articleLockLayout.visibility = View.VISIBLE
                else -> itemControllerChild.articleLockLayout.visibility = View.GONE
            }

            itemControllerChild.cardView.setOnClickListener {
                // Lock handling mirrors articles: the category tags take priority, then the
                // subcategory's own tagsArray.
                if (categoryFeedInfo.categoryLocked) {
                    val intent = Intent(mContext, BuyPackageActivity::class.java)
                    intent.putExtra("tagsArray", categoryFeedInfo.categoryTagsArray)
                    mContext.startActivity(intent)
                    mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                } else if (subCategory.isLocked) {
                    val intent = Intent(mContext, BuyPackageActivity::class.java)
                    intent.putExtra("tagsArray", subCategory.tagsArray)
                    mContext.startActivity(intent)
                    mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                } else {
                    val intent = Intent(mContext, CMSSubCategoryActivity::class.java)
                    // The subcategory and its article list are passed as Gson JSON strings rather
                    // than as objects, so the receiving screen must parse them back with a
                    // matching structure. A null article list becomes the JSON text null.
                    val subCategoryData = Gson().toJson(subCategory)
                    val subCategoryArticlesList = Gson().toJson(feedInfoData.subCategoryArticles)
                    intent.putExtra("subCategoryObj", subCategoryData)
                    intent.putExtra("subCategoryArticlesList", subCategoryArticlesList)
                    mContext.startActivity(intent)
                    mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)


                }
            }
        }

    }


    /**
     * Collects instructorName from each entry in list order. A null list gives an empty list,
     * which the caller treats as having no instructors.
     */
    private fun setInstructorName(listOfUsersProfileImages: ArrayList<ArticleInstructorInfo>?): ArrayList<String> {
        val instructorList = arrayListOf<String>()
        listOfUsersProfileImages?.forEach {
            instructorList.add(it.instructorName)
        }

        return instructorList
    }

    /**
     * Collects each profileImage as given, nulls included, in the same order as setInstructorName,
     * so the stack view's images match the listed names.
     */
    private fun setImageResources(listOfUsersProfileImages: ArrayList<ArticleInstructorInfo>?): ArrayList<Any?> {
        val resourcesList = arrayListOf<Any?>()
        listOfUsersProfileImages?.forEach {
            resourcesList.add(it.profileImage)
        }
        return resourcesList
    }

    /**
     * An empty image string loads the local no-image drawable. Any other string is handed to Glide
     * as the source. Both paths use the same placeholder and rounded-corner transform.
     */
    private fun showImage(articleCoverImage: ImageView, image: String) {
        if (image.isEmpty()) {

            // The placeholder color comes from parsing ColorHelper.primaryColor with
            // Color.parseColor, which throws IllegalArgumentException for text it cannot parse.
            // RoundedCorners takes its radius in pixels, here 20.
            Glide.with(mContext).load(R.drawable.no_img).placeholder(
                    ColorDrawable(Color.parseColor(ColorHelper.primaryColor))).transform(RoundedCorners(20)).into(articleCoverImage)
        } else

            Glide.with(mContext).load(image).placeholder(
                    ColorDrawable(Color.parseColor(ColorHelper.primaryColor))).transform(RoundedCorners(20)).into(articleCoverImage)
    }

    /**
     * Reads each view from the binding once when the holder is created, so binding code uses these
     * fields instead of looking views up again on every bind.
     */
    inner class ChildViewHolder(private val contentArticleHorizontalRowBinding: ContentArticleHorizontalRowBinding) : RecyclerView.ViewHolder(contentArticleHorizontalRowBinding.root) {
        val articleTitle: TextView = contentArticleHorizontalRowBinding.articleTitle
        val articleSubTitle: TextView = contentArticleHorizontalRowBinding.articleSubTitle
        val subTitleLayout: RelativeLayout = contentArticleHorizontalRowBinding.subTitleLayout
        val articleTimeDuration: TextView = contentArticleHorizontalRowBinding.articleTimeDuration
        val tvInstructorName: TextView = contentArticleHorizontalRowBinding.tvInstructorName
        val stackImageView: StackImageView = contentArticleHorizontalRowBinding.stackImageView
        val articleCoverImage: ImageView = contentArticleHorizontalRowBinding.articleCover
        val cardView: RelativeLayout = contentArticleHorizontalRowBinding.cardView
        val articleLockLayout: RelativeLayout = contentArticleHorizontalRowBinding.articleLockLayout
        val articleDurationLayout: RelativeLayout = contentArticleHorizontalRowBinding.articleDurationLayout
        val multipleUsersLayout: RelativeLayout = contentArticleHorizontalRowBinding.multipleUsersLayout
    }
}
