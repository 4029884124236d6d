/*
 * Shows a RecyclerView list of ContentAddedInfo entries as cards with a cover image, a title and
 * extra styling for article, recipe or video content. The completed and progress lists are lookup
 * tables, searched by contentID each time a row is bound. A match in the completed list checks the
 * row's checkbox, and for videos a progress entry drives the progress bar. Video rows also parse
 * the entry's contentInfo JSON with Gson to show a duration badge, instructor names and a stack of
 * instructor images. Tapping a card opens CMSDetailActivity for a result; tapping the more icon
 * passes the item's completion and progress state to MyListBottomSheetDialogFragment.
 */
package com.solvilin.client.view.adapters.cms

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.com.stackimageview.customviews.StackImageView

import cn.refactor.library.SmoothCheckBox

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.network.ContentInfo
import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.data.response.ContentAddedInfo
import com.solvilin.client.data.response.ContentCompletedInfo
import com.solvilin.client.data.response.ContentProgressInfo
import com.solvilin.client.databinding.MylistItemRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.view.activity.cms.CMSDetailActivity
import com.solvilin.client.view.activity.cms.ContentTypeUpdateContent
import com.solvilin.client.view.activity.cms.MoreTitle
import com.solvilin.client.view.activity.cms.VideoScreenType
import com.solvilin.client.view.callbacks.MyListRecyclerClick
import com.solvilin.client.view.fragment.cms.MyListBottomSheetDialogFragment

import java.lang.reflect.Type

/**
 * Only items sets the row count. The completed and progress lists are looked up by contentID, so
 * their order and size do not affect the rows. context is used both to inflate resources and to
 * start activities.
 */
class CMSMyListAdapter(
        val context: Activity,
        private val items: ArrayList<ContentAddedInfo>,
        private val contentCompletedArrayList: ArrayList<ContentCompletedInfo>,
        private val contentProgressList: ArrayList<ContentProgressInfo>,
        private val recyclerListener: MyListRecyclerClick,
        private val selectedContentAddedObj: ContentAddedInfo?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned only inside the more-icon click handler. Each tap replaces it with a new fragment
     * instance, so it always refers to the most recently opened sheet.
     */
    private lateinit var myListBottomSheetsDialogFragment: MyListBottomSheetDialogFragment
    /**
     * Shared by all rows rather than kept per row. It holds the state of the last item whose more
     * icon was tapped and is recomputed on every tap before the sheet is built.
     */
    var isCompletedMatchedItem: Boolean = false
    /**
     * Null when the tapped item has no entry in contentProgressList; otherwise the first entry
     * whose contentID matches.
     */
    var contentProgressInfo: ContentProgressInfo? = null


    companion object {
        const val TAG = "CMSMyListAdapter"
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): RecyclerView.ViewHolder {

        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row's layout params are resolved.
        val articleListItemRowBinding = MylistItemRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
        )
        // Every view type gets the same holder, which is why onBindViewHolder can cast without
        // checking viewType.
        return ChildViewHolder(articleListItemRowBinding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemname = items[position]
        // The cast holds because onCreateViewHolder returns a ChildViewHolder for every view type.
        val itemController = holder as ChildViewHolder
        LogEx.d("", "ContentAddedInfo=1111=$itemname")
        // Holders are reused, so both optional sections are hidden first. The recipe branch
        // re-shows the type badge and the video branch re-shows the instructor row, so a recycled
        // row never keeps another item's badge.
        itemController.articleTypeLayout.visibility = View.GONE
        itemController.multipleUsersLayout.visibility = View.GONE

        // A contentType matching none of the three values gets no type-specific setup and no card
        // click listener; only the title, cover image and more icon are bound below.
        when (itemname.contentType) {
            ContentTypeUpdateContent.Article.value -> {
                setArticleView(itemController, itemname)
            }

            ContentTypeUpdateContent.Recipe.value -> {
                setRecipeView(itemController, itemname)
            }

            ContentTypeUpdateContent.Video.value -> {
                setVideoView(itemController, itemname)
            }
        }

        // TextUtils.isEmpty treats null and "" alike, so a missing name hides the title instead of
        // showing an empty line.
        if (TextUtils.isEmpty(itemname.contentName)) {
            itemController.articleTitle.visibility = View.GONE
        } else {
            itemController.articleTitle.visibility = View.VISIBLE
            itemController.articleTitle.text = itemname.contentName
        }
        // Cover URLs may arrive scheme-relative. A value starting with "//" becomes "https:" plus
        // that value, a value already containing "https:" is kept, and an empty value stays empty
        // so showImage paints a plain color instead.
        val image = if (itemname.contentImageUrl.isEmpty() || itemname.contentImageUrl.contains("https:")) itemname.contentImageUrl else "https:" + itemname.contentImageUrl
        showImage(itemController.articleCoverImage, image)


        // The completion and progress state is computed at tap time, not at bind time, so the
        // sheet sees the lists as they are when the icon is pressed.
        itemController.verticalMoreIcon.setOnClickListener {
            LogEx.d("", "ContentInfo=2222=${itemname.contentInfo}")
            isCompletedMatchedItem = contentCompletedArrayList.any { it.contentID == itemname.contentID }

            // When no entry matches, firstOrNull would also give null. The explicit else makes the
            // reset of the shared field visible.
            if (contentProgressList.any { it.contentID == itemname.contentID }) {
                contentProgressInfo = contentProgressList.firstOrNull { it.contentID == itemname.contentID }
            } else {
                contentProgressInfo = null
            }

            myListBottomSheetsDialogFragment = MyListBottomSheetDialogFragment.newInstanceForMyList(itemname, recyclerListener, isCompletedMatchedItem, contentProgressInfo)
            // Requires the Activity passed to the constructor to be a FragmentActivity; any other
            // Activity throws ClassCastException here.
            myListBottomSheetsDialogFragment.show(
                    (context as FragmentActivity).supportFragmentManager,
                    myListBottomSheetsDialogFragment.tag
            )
        }
    }

    /**
     * Article rows show no duration badge and use the checkbox only as a completion marker.
     * isClickable false means the user cannot toggle it.
     */
    private fun setArticleView(itemControllerChild: ChildViewHolder, itemName: ContentAddedInfo) {

        itemControllerChild.articleDurationLayout.visibility = View.GONE
        itemControllerChild.checkboxBtn.isClickable = false
        // Color.parseColor throws IllegalArgumentException if ColorHelper.secondaryColor is not a
        // parseable color string. The same applies everywhere it is parsed in this adapter.
        itemControllerChild.checkboxBtn.setColorChecked(Color.parseColor(ColorHelper.secondaryColor))
        itemControllerChild.checkboxBtn.setColorTick(ContextCompat.getColor(context, R.color.white))

        // When the completed list is empty, neither branch runs, so the checkbox and progress bar
        // keep whatever visibility they already had.
        if (contentCompletedArrayList.isNotEmpty()) {
            //true - it contains matched items
            if (contentCompletedArrayList.any { it.contentID == itemName.contentID }) {
                itemControllerChild.checkboxBtn.visibility = View.VISIBLE
                itemControllerChild.checkboxBtn.isChecked = true
                itemControllerChild.progressBar.visibility = View.GONE
            } else {
                // INVISIBLE rather than GONE keeps the checkbox's space, so row layout does not
                // shift between completed and uncompleted items.
                itemControllerChild.checkboxBtn.visibility = View.INVISIBLE
                itemControllerChild.progressBar.visibility = View.GONE
            }

        }

        // The request code makes CMSDetailActivity's result come back to the host activity's
        // onActivityResult. fromScreen is NoCase here, while video rows send Videos.
        itemControllerChild.cardView.setOnClickListener {
            val intent = Intent(context, CMSDetailActivity::class.java)
            intent.putExtra("cmsArticleId", itemName.contentID)
            intent.putExtra("fromScreen", MoreTitle.NoCase.value)
            intent.putExtra("videoScreenType", VideoScreenType.Cms.ordinal)
            context.startActivityForResult(intent, IntentsConstants.CMS_LIST_REQUEST_CODE)
            // Called right after startActivity so the custom enter and exit animations replace the
            // default transition.
            context.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }

    }

    /**
     * Same as article rows, plus a badge whose background, text and icon are tinted with the
     * secondary color.
     */
    private fun setRecipeView(itemControllerChild: ChildViewHolder, itemName: ContentAddedInfo) {

        itemControllerChild.articleDurationLayout.visibility = View.GONE
        itemControllerChild.articleTypeLayout.visibility = View.VISIBLE
        val shape = itemControllerChild.articleTypeLayout.background as GradientDrawable
        // mutate() gives this view its own drawable state, so the alpha change (25 of 255) does
        // not spread to other views inflated from the same background resource.
        shape.mutate().alpha = 25
        (shape as GradientDrawable).setColor(Color.parseColor(ColorHelper.secondaryColor))
        itemControllerChild.articleTypeName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        // Index 0 of compoundDrawables is the left drawable. The layout must define one on
        // articleTypeName, or this line throws a NullPointerException.
        itemControllerChild.articleTypeName.compoundDrawables[0].setTint(Color.parseColor(ColorHelper.secondaryColor))
        itemControllerChild.checkboxBtn.isClickable = false
        itemControllerChild.checkboxBtn.setColorChecked(Color.parseColor(ColorHelper.secondaryColor))
        itemControllerChild.checkboxBtn.setColorTick(ContextCompat.getColor(context, R.color.white))

        if (contentCompletedArrayList.isNotEmpty()) {
            //true - it contains matched items
            if (contentCompletedArrayList.any { it.contentID == itemName.contentID }) {
                itemControllerChild.checkboxBtn.visibility = View.VISIBLE
                itemControllerChild.checkboxBtn.isChecked = true
                itemControllerChild.progressBar.visibility = View.GONE
            } else {
                itemControllerChild.checkboxBtn.visibility = View.INVISIBLE
                itemControllerChild.progressBar.visibility = View.GONE
            }

        }

        itemControllerChild.cardView.setOnClickListener {
            val intent = Intent(context, CMSDetailActivity::class.java)
            intent.putExtra("cmsArticleId", itemName.contentID)
            intent.putExtra("fromScreen", MoreTitle.NoCase.value)
            intent.putExtra("videoScreenType", VideoScreenType.Cms.ordinal)
            context.startActivityForResult(intent, IntentsConstants.CMS_LIST_REQUEST_CODE)
            context.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }

    }

    /**
     * The duration badge is hidden first and only re-shown when the parsed JSON carries a non-zero
     * duration. Rows with null or empty contentInfo skip the badge, instructor name and image
     * setup entirely.
     */
    private fun setVideoView(itemControllerChild: ChildViewHolder, itemName: ContentAddedInfo) {
        itemControllerChild.articleDurationLayout.visibility = View.GONE
        if (!itemName.contentInfo.isNullOrEmpty()) {
            val gson = Gson()
            val type: Type = object : TypeToken<ContentInfo>() {}.type
            // The TypeToken supplies ContentInfo's type to Gson. Malformed JSON makes fromJson
            // throw, and nothing here catches it.
            val contentInfoObj: ContentInfo = gson.fromJson(itemName.contentInfo, type)
            // For example, a duration of 12 shows the badge with the text "12 min", while 0 keeps
            // it hidden.
            if (contentInfoObj.duration.toInt() == 0) {
                itemControllerChild.articleDurationLayout.visibility = View.GONE
            } else {
                itemControllerChild.articleDurationLayout.visibility = View.VISIBLE
                val shape: GradientDrawable =
                        itemControllerChild.articleDurationLayout.background as GradientDrawable
                // A stroke width of 0 draws no visible border. The color is grey100 with alpha 180
                // of 255.
                shape.setStroke(
                        0,
                        ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.grey100), 180),
                )

                // This reads the same background drawable as the stroke step above. mutate()
                // before setColor keeps the semi-transparent fill on this view's copy only.
                val shapeBackgroundBorder: GradientDrawable =
                        itemControllerChild.articleDurationLayout.background as GradientDrawable
                (shapeBackgroundBorder.mutate() as GradientDrawable).setColor(
                        ColorUtils.setAlphaComponent(
                                ContextCompat.getColor(context, R.color.grey100),
                                180
                        )
                )

                itemControllerChild.articleTimeDuration.text =
                        contentInfoObj.duration.toInt().toString() + " " + "min"
            }

            if (!contentInfoObj.instructor.isNullOrEmpty()) {
                // Names keep the instructor list's order, so the first two instructors are the
                // ones named in full.
                val instructorNameList = setInstructorName(contentInfoObj.instructor)
                if (instructorNameList.isNotEmpty()) {
                    itemControllerChild.multipleUsersLayout.visibility = View.VISIBLE
                    // For example, four instructors A, B, C and D produce "A, B and 2 more"; two
                    // produce "A and B"; one shows just the name.
                    if (instructorNameList.size > 2) {
                        //Shows only first and second instructor name ,
                        //other instructor will be counted as other and shown
                        itemControllerChild.tvInstructorName.text =
                                instructorNameList[0] + ", " + instructorNameList[1] + " and " + (instructorNameList.size - 2) + " more"
                    } else if (instructorNameList.size == 2) {
                        itemControllerChild.tvInstructorName.text =
                                instructorNameList[0] + " and " + instructorNameList[1]
                    } else if (instructorNameList.size == 1) {
                        itemControllerChild.tvInstructorName.text = instructorNameList[0]
                    }

                } else {
                    itemControllerChild.multipleUsersLayout.visibility = View.GONE
                }

            }

            // Checked again separately from the name block. It feeds the image stack the
            // instructor images in the same order as the names.
            if (!contentInfoObj.instructor.isNullOrEmpty()) {
                //stack-imageview package used
                itemControllerChild.stackImageView.setImageLists(
                        setImageResources(
                                contentInfoObj.instructor
                        )
                )
                // Two visible images match the two names written out in full above.
                itemControllerChild.stackImageView.maxVisibleImage = 2

                itemControllerChild.stackImageView.imageGap = -10
                itemControllerChild.stackImageView.imageDimen = 20
                itemControllerChild.stackImageView.imageBorderWidth = 1
                // Border, loader, background and count colors are passed as resource ids, while
                // countTextColor below is given a resolved color int from ContextCompat.
                itemControllerChild.stackImageView.imageBorderColor = R.color.white
                itemControllerChild.stackImageView.imageLoaderVisibility = false
                itemControllerChild.stackImageView.imageLoaderDimen = 16
                itemControllerChild.stackImageView.imageLoaderColor = R.color.white
                itemControllerChild.stackImageView.imagePHVisibility = true
                itemControllerChild.stackImageView.imagePHDimen = 24
                itemControllerChild.stackImageView.imagePlaceHolder = R.drawable.policiesdrawable
                itemControllerChild.stackImageView.imageBackgroundColor =
                        R.color.grey12
                itemControllerChild.stackImageView.countDimen = 20
                itemControllerChild.stackImageView.countBorderColor = R.color.white
                itemControllerChild.stackImageView.countViewPosition = 2
                itemControllerChild.stackImageView.countBorderWidth = 1
                itemControllerChild.stackImageView.countBgColor = R.color.grey40
                itemControllerChild.stackImageView.countTextSize = 12
                itemControllerChild.stackImageView.countTextColor =
                        ContextCompat.getColor(context, R.color.white)
                itemControllerChild.stackImageView.countTextFont = R.font.averta_regular
                itemControllerChild.stackImageView.countImageDimen = 12
                itemControllerChild.stackImageView.isCountImageInsteadOfText = false
                itemControllerChild.stackImageView.overlapType = 4
            }
        }

        // Checkbox styling is set whether or not contentInfo was present, so every video row gets
        // the same checkbox colors.
        itemControllerChild.checkboxBtn.isClickable = false
        itemControllerChild.checkboxBtn.setColorChecked(Color.parseColor(ColorHelper.secondaryColor))
        itemControllerChild.checkboxBtn.setColorTick(ContextCompat.getColor(context, R.color.white))

        if (contentCompletedArrayList.isNotEmpty()) {
            //true - it contains matched items
            if (contentCompletedArrayList.any { it.contentID == itemName.contentID }) {
                itemControllerChild.checkboxBtn.visibility = View.VISIBLE
                itemControllerChild.checkboxBtn.isChecked = true

                // A completed video shows a full bar (100 of 100) in the secondary color, unless
                // the progress block below overrides it.
                itemControllerChild.progressBar.visibility = View.VISIBLE
                itemControllerChild.progressBar.max = 100
                itemControllerChild.progressBar.progress = 100
                itemControllerChild.progressBar.progressTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                itemControllerChild.progressBar.indeterminateTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white))

            } else {
                itemControllerChild.checkboxBtn.visibility = View.INVISIBLE
                itemControllerChild.progressBar.visibility = View.GONE
            }

        }

        // This runs after the completed block, so a matching progress entry replaces that block's
        // bar visibility, max and progress. For example, videoLength 300 and seekTime 120 show the
        // bar with max 300 and progress 120.
        if (contentProgressList.isNotEmpty() && contentProgressList.any { it.contentID == itemName.contentID }) {
            val progressInfo: ContentProgressInfo? = contentProgressList.firstOrNull { it.contentID == itemName.contentID }
            progressInfo?.let { progressBarInfo ->
                itemControllerChild.progressBar.progressTintList = ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                itemControllerChild.progressBar.indeterminateTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.progressBarIndeterminateColor))
                // The bar is visible only when both videoLength and seekTime are non-zero. In each
                // of the three zero cases it is hidden, though max and progress are still written.
                if (
                        (progressBarInfo.videoLength == 0 && progressBarInfo.seekTime == 0)
                ) {
                    itemControllerChild.progressBar.visibility = View.GONE
                    itemControllerChild.progressBar.max = progressBarInfo.videoLength
                    itemControllerChild.progressBar.progress = progressBarInfo.seekTime
                } else if (
                        progressBarInfo.videoLength != 0 && progressBarInfo.seekTime == 0
                ) {
                    itemControllerChild.progressBar.visibility = View.GONE
                    itemControllerChild.progressBar.max = progressBarInfo.videoLength
                    itemControllerChild.progressBar.progress = progressBarInfo.seekTime
                } else if (
                        progressBarInfo.videoLength == 0 && progressBarInfo.seekTime != 0
                ) {
                    itemControllerChild.progressBar.visibility = View.GONE
                    itemControllerChild.progressBar.max = progressBarInfo.videoLength
                    itemControllerChild.progressBar.progress = progressBarInfo.seekTime
                } else {
                    itemControllerChild.progressBar.visibility = View.VISIBLE
                    itemControllerChild.progressBar.max = progressBarInfo.videoLength
                    itemControllerChild.progressBar.progress = progressBarInfo.seekTime
                }
            }
        }

        // Video rows send MoreTitle.Videos as fromScreen; the other extras and the request code
        // match the article and recipe rows.
        itemControllerChild.cardView.setOnClickListener {
            val intent = Intent(context, CMSDetailActivity::class.java)
            intent.putExtra("cmsArticleId", itemName.contentID)
            intent.putExtra("fromScreen", MoreTitle.Videos.value)
            intent.putExtra("videoScreenType", VideoScreenType.Cms.ordinal)
            context.startActivityForResult(intent, IntentsConstants.CMS_LIST_REQUEST_CODE)
            context.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }

    }

    /**
     * Builds a list of instructorName values in input order, and returns an empty list for an
     * empty input.
     */
    private fun setInstructorName(instructor: ArrayList<ArticleInstructorInfo>): ArrayList<String> {
        val arrayList: ArrayList<String> = arrayListOf()
        instructor.forEach {
            arrayList.add(it.instructorName)
        }
        return arrayList
    }

    /**
     * The result is typed ArrayList<Any> to match what StackImageView.setImageLists accepts. Each
     * profile image not containing "https:" gets that prefix, the same rule used for cover images.
     */
    private fun setImageResources(instructor: ArrayList<ArticleInstructorInfo>): ArrayList<Any> {
        val arrayList: ArrayList<Any> = arrayListOf()
        instructor.forEach {
            if (it.profileImage.contains("https:")) {
                val imageProfile = it.profileImage
                arrayList.add(imageProfile)
            } else {
                val imageProfile = "https:" + it.profileImage
                arrayList.add(imageProfile)
            }

        }
        return arrayList
    }

    /**
     * An empty URL loads a drawable of the primary color instead of a remote image. Both paths use
     * the same placeholder and a 20-pixel corner radius, so rows with and without images look
     * alike while loading.
     */
    private fun showImage(articleCoverImage: ImageView, image: String) {
        if (image.isEmpty()) {
            Glide.with(context)
                    .load(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                    .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                    .transform(RoundedCorners(20))
                    .into(articleCoverImage)
        } else
            Glide.with(context).load(image)
                    .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                    .transform(RoundedCorners(20))
                    .into(articleCoverImage)
    }

    /**
     * Looks up every row view once from the binding, so binding a row reads fields instead of
     * searching the view tree.
     */
    inner class ChildViewHolder(myListItemRowBinding: MylistItemRowBinding) :
            RecyclerView.ViewHolder(myListItemRowBinding.root) {
        val articleTitle: TextView = myListItemRowBinding.articleTitle
        val articleSubTitle: TextView = myListItemRowBinding.articleSubTitle
        val verticalMoreIcon: ImageView = myListItemRowBinding.verticalMore
        val articleTimeDuration: TextView = myListItemRowBinding.articleTimeDuration
        val articleCoverImage: ImageView = myListItemRowBinding.articleCover
        val cardView: RelativeLayout = myListItemRowBinding.cardView
        val card: CardView = myListItemRowBinding.card
        val articleCategoryLayout: RelativeLayout = myListItemRowBinding.articleCategoryLayout
        val articleDurationLayout: RelativeLayout = myListItemRowBinding.articleDurationLayout
        val stackImageView: StackImageView = myListItemRowBinding.stackImageView
        val tvInstructorName: TextView = myListItemRowBinding.tvInstructorName
        val checkboxBtn: SmoothCheckBox = myListItemRowBinding.checkboxBtn
        val cardLayout: LinearLayout = myListItemRowBinding.cardLayout
        val cardDetailLayout: LinearLayout = myListItemRowBinding.cardDetailLayout
        val multipleUsersLayout: RelativeLayout = myListItemRowBinding.multipleUsersLayout
        val articleTypeName: TextView = myListItemRowBinding.articleTypeName
        val articleTypeLayout: RelativeLayout = myListItemRowBinding.articleTypeLayout
        /**
         * The progress bar's id in the layout is simpleProgressBar; the rest of the adapter uses
         * it under the name progressBar.
         */
        val progressBar: ProgressBar = myListItemRowBinding.simpleProgressBar

    }

}
