/*
 * Binds each ArticleInfo row and adds the member's state from contentListInfo. A completed tick
 * shows when the entry ID appears in contentCompleted. For videos only, a progress bar is scaled
 * from contentProgress. contentViewType holds a ContentType name; it picks the duration label and
 * decides whether the video extras are sent. Taps branch on isLocked: locked rows open
 * BuyPackageActivity with the slugs, and the others open CMSDetailActivity for a result.
 */
package com.solvilin.client.view.adapters.cms

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.ContentListInfo
import com.solvilin.client.databinding.CmsCategorylistItemRowBinding
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.activity.cms.CMSDetailActivity
import com.solvilin.client.view.activity.cms.MoreTitle
import com.solvilin.client.view.activity.cms.VideoScreenType
import com.solvilin.client.view.fragment.cms.ContentType

/**
 * The rows of one content type's list: cover, title, lock, duration or type badge, instructors of
 * a video, the member's completed tick and watch progress. A row opens the detail screen for a
 * result (1100), so the list reloads the member's states when it comes back; a locked row opens
 * buying a package.
 */
class CMSListAdapter(
    private val activity: Activity,
    private val items: ArrayList<ArticleInfo>,
    private val contentViewType: String?,
    private val contentListInfo: ContentListInfo?
) : RecyclerView.Adapter<CMSListAdapter.ArticleViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ArticleViewHolder(CmsCategorylistItemRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        val article = items[position]
        val row = holder.binding
        row.articleTitle.text = article.title
        // An empty image URL loads the bundled no_img drawable instead.
        Glide.with(activity).load(if (article.image.isEmpty()) R.drawable.no_img else article.image).into(row.articleCover)
        row.articleLockLayout.visibility = if (article.isLocked) View.VISIBLE else View.GONE
        // verticalMore, and multipleUsersLayout below, are hidden on every row of this list.
        row.verticalMore.visibility = View.GONE
        val isVideo = contentViewType == ContentType.Videos.name
        // Only videos show a minute count, and toInt truncates it, e.g. 12.9 shows as 12 min.
        // Recipes and every other type show a fixed status label.
        row.articleTimeDuration.text = when {
            isVideo -> "${article.duration.toInt()} min"
            contentViewType == ContentType.Recipes.name -> activity.getString(R.string.labelRecipeDurationStatus)
            else -> activity.getString(R.string.labelArticleDurationStatus)
        }
        // A null instructor list gives an empty subtitle; two instructors A and B give "A, B".
        row.articleSubTitle.text = article.instructorsList?.joinToString(", ") { it.instructorName } ?: ""
        row.multipleUsersLayout.visibility = View.GONE
        // With no contentListInfo or no completed list, the comparison with true is false, so the
        // tick stays hidden.
        val completed = contentListInfo?.contentCompleted?.any { it.contentID == article.entryID } == true
        row.checkBoxLayout.visibility = if (completed) View.VISIBLE else View.GONE
        row.checkboxBtn.setChecked(completed)
        val progress = contentListInfo?.contentProgress?.firstOrNull { it.contentID == article.entryID }
        // videoLength > 0 guards the division below.
        if (isVideo && progress != null && progress.videoLength > 0) {
            row.watchProgressLayout.visibility = View.VISIBLE
            // Posted so the layout width is measured; before layout the width is 0. Integer math
            // with width 300, seek 45 and length 180 gives 300*45/180 = 75 px. Multiplying before
            // dividing keeps the fraction from rounding to 0.
            row.watchProgressLayout.post {
                row.watchProgress.layoutParams.width = row.watchProgressLayout.width * progress.seekTime / progress.videoLength
                row.watchProgress.requestLayout()
            }
        } else {
            row.watchProgressLayout.visibility = View.GONE
        }
        row.cardLayout.setOnClickListener {
            if (article.isLocked) {
                activity.startActivity(Intent(activity, BuyPackageActivity::class.java).putExtra("tagsArray", article.slugArray))
            } else {
                val intent = Intent(activity, CMSDetailActivity::class.java)
                    .putExtra("newsFeedObj", article)
                    .putExtra("newsContentType", contentViewType)
                    .putExtra("videoScreenType", VideoScreenType.Cms.ordinal)
                if (isVideo) {
                    // Up to five other videos from this list become the detail screen's More in
                    // list; the tapped one is left out by entryID.
                    intent.putExtra("VideoList", ArrayList(items.filter { it.entryID != article.entryID }.take(5)))
                    intent.putExtra("fromScreen", MoreTitle.Videos.value)
                }
                // Started for a result, so the host can refresh the member's states on return.
                activity.startActivityForResult(intent, IntentsConstants.CMS_LIST_REQUEST_CODE)
            }
            // Runs after both the locked and the unlocked branch.
            activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

    class ArticleViewHolder(val binding: CmsCategorylistItemRowBinding) : RecyclerView.ViewHolder(binding.root)
}
