/*
 * Maps the CMS home's content-type strings to ContentType values once, at construction, and binds
 * one tappable row for each mapped type. A row's title string depends on its type. Its click
 * starts CMSListActivity with the tags, the type's enum name and the active package names
 * serialized to JSON.
 */
package com.solvilin.client.view.adapters.cms

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.databinding.CmsHomeContentTypeRowBinding
import com.solvilin.client.view.activity.cms.CMSListActivity
import com.solvilin.client.view.fragment.cms.ContentType

/**
 * One block per content type of the CMS home (all videos, articles, recipes); a tap opens that
 * type's list with its sort and filters.
 */
class CMSHomeContentTypeBlockAdapter(
    private val activity: Activity,
    private val contentTypeList: List<String>,
    private val tags: ArrayList<String>,
    private val cmsActivePackageNames: ArrayList<String>
) : RecyclerView.Adapter<CMSHomeContentTypeBlockAdapter.BlockViewHolder>() {

    /**
     * Strings that match none of the three ContentfulType values are dropped, and the order of
     * contentTypeList is kept; e.g. [ArticleType3 value, unknown, ArticleType1 value] yields
     * [Videos, Articles], two rows.
     */
    private val types = contentTypeList.mapNotNull {
        when (it) {
            ContentfulType.ArticleType1.value -> ContentType.Articles
            ContentfulType.ArticleType2.value -> ContentType.Recipes
            ContentfulType.ArticleType3.value -> ContentType.Videos
            else -> null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BlockViewHolder(CmsHomeContentTypeRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = types.size

    override fun onBindViewHolder(holder: BlockViewHolder, position: Int) {
        val type = types[position]
        // Any type other than Articles or Recipes gets the videos title; the mapping above lets
        // only Videos reach that branch.
        holder.binding.contentTypeName.text = activity.getString(
            when (type) {
                ContentType.Articles -> R.string.allArticlesTitle
                ContentType.Recipes -> R.string.allRecipesTitle
                else -> R.string.allVideosTitle
            }
        )
        holder.binding.contentTypeLayout.setOnClickListener {
            // The list screen gets the type as its enum name, not as the content-type string, and
            // the package names as one JSON string rather than a list extra.
            val intent = Intent(activity, CMSListActivity::class.java)
                .putExtra("newsArticleTags", tags)
                .putExtra("newsContentType", type.name)
                .putExtra("cmsActivePackageNamesListString", Gson().toJson(cmsActivePackageNames))
            activity.startActivity(intent)
            // Called after startActivity so the in and out animations apply to this transition.
            activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

    class BlockViewHolder(val binding: CmsHomeContentTypeRowBinding) : RecyclerView.ViewHolder(binding.root)
}
