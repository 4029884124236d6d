/*
 * Lists the other videos under the one being shown (newsItem). ChildViewHolder.bind builds each
 * row with a title, a subtitle joining duration and instructors, a lock badge and a cover. Tapping
 * an unlocked row opens CMSDetailActivity for that video, with a new More in list in which the
 * tapped entry is replaced by newsItem. The adapter reads moreVideoList and never changes it.
 */
package com.solvilin.client.view.adapters.cms

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.databinding.MoreInVideoRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.activity.cms.CMSDetailActivity
import com.solvilin.client.view.activity.cms.MoreTitle
import com.solvilin.client.view.activity.cms.VideoScreenType
import java.io.Serializable

/**
 * The "More in" videos under a video. A tap opens that video, whose own "More in" list is this
 * one with the tapped video swapped for the current one; a locked video opens the package
 * purchase instead.
 */
class MoreInVideoAdapter(
    private val mContext: Activity,
    private val moreVideoList: ArrayList<ArticleInfo>,
    private val newsItem: ArticleInfo
) : RecyclerView.Adapter<MoreInVideoAdapter.ChildViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChildViewHolder(MoreInVideoRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = moreVideoList.size

    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) = holder.bind(moreVideoList[position])

    /**
     * Inner, so bind can reach the adapter's context, list and newsItem.
     */
    inner class ChildViewHolder(private val binding: MoreInVideoRowBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(video: ArticleInfo) {
            binding.articleTitle.text = video.title
            val instructors = video.instructorsList?.joinToString(", ") { it.instructorName } ?: ""
            // A duration that truncates to 0, e.g. 0.6, leaves this part empty.
            val duration = if (video.duration.toInt() == 0) "" else
                video.duration.toInt().toString() + mContext.resources.getString(R.string.labelDurationValLabel)
            // Empty parts are dropped before joining. Duration 20 with no instructors shows only
            // the duration text; with both parts it shows "<duration> · A, B"; with neither the
            // subtitle is empty.
            binding.articleSubTitle.text = listOf(duration, instructors).filter { it.isNotEmpty() }.joinToString(" · ")
            binding.articleLockLayout.visibility = if (video.isLocked) View.VISIBLE else View.GONE
            // ifEmpty swaps an empty URL for the no_img drawable. While loading, the placeholder
            // is a flat fill in the primary color from ColorHelper.
            Glide.with(mContext).load(video.image.ifEmpty { R.drawable.no_img })
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.getPrimaryColor())))
                .into(binding.articleCover)
            binding.root.setOnClickListener {
                val intent = if (video.isLocked) {
                    // Locked videos go to the purchase screen with their slugs, and no video list
                    // is sent.
                    Intent(mContext, BuyPackageActivity::class.java).putExtra("tagsArray", video.slugArray as Serializable?)
                } else {
                    // The match is by identity (===), so only this exact object is swapped; e.g.
                    // [A, B, C] with B tapped under the current video X becomes [A, X, C].
                    val videoList = ArrayList(moreVideoList.map { if (it === video) newsItem else it })
                    Intent(mContext, CMSDetailActivity::class.java)
                        .putExtra("newsFeedObj", video)
                        .putExtra("VideoList", videoList)
                        .putExtra("fromScreen", MoreTitle.Videos.value)
                        .putExtra("videoScreenType", VideoScreenType.Cms.ordinal)
                }
                // Started without a result, unlike the taps in CMSListAdapter.
                mContext.startActivity(intent)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }
}
