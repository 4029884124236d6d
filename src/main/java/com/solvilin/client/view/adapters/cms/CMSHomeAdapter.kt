/*
 * Binds one row per CategoryFeedInfo: the title, a horizontal CMSArticleHorizontalScrollAdapter
 * given the whole category, and a view-all tap. A locked category sends its tag array to
 * BuyPackageActivity. An open one opens CMSCategoryListActivity with the category name and ID,
 * plus the active package names and content types as JSON. Both starts use the forward slide
 * animation.
 */
package com.solvilin.client.view.adapters.cms

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.data.response.CategoryFeedInfo
import com.solvilin.client.databinding.CmsHomeCategoryRowBinding
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.activity.cms.CMSCategoryListActivity

/**
 * The CMS home's category sections: the name, a "view all" link to the category's list (or to
 * buying a package when it is locked) and up to six cards in a horizontal row.
 */
class CMSHomeAdapter(
    private val iActivity: Activity,
    private val catFeedsArray: List<CategoryFeedInfo>,
    private val cmsActivePackageNames: ArrayList<String>,
    private val contentTypeList: List<String>
) : RecyclerView.Adapter<CMSHomeAdapter.CategoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CategoryViewHolder(CmsHomeCategoryRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = catFeedsArray.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val categoryFeed = catFeedsArray[position]
        holder.binding.categoryTitle.text = categoryFeed.categoryName
        // A new layout manager and adapter are made on every bind, so a recycled row never keeps
        // the previous category's cards.
        holder.binding.categoryArticleList.layoutManager = LinearLayoutManager(iActivity, LinearLayoutManager.HORIZONTAL, false)
        holder.binding.categoryArticleList.adapter = CMSArticleHorizontalScrollAdapter(iActivity, categoryFeed)
        holder.binding.viewAll.setOnClickListener {
            // A locked category never reaches the list screen, and only its tags are passed on.
            val intent = if (categoryFeed.categoryLocked) {
                Intent(iActivity, BuyPackageActivity::class.java).putExtra("tagsArray", categoryFeed.categoryTagsArray)
            } else {
                // Both lists travel as JSON strings, so the receiving screen must parse them back
                // with matching types.
                Intent(iActivity, CMSCategoryListActivity::class.java)
                    .putExtra("cmsActivePackageNamesListString", Gson().toJson(cmsActivePackageNames))
                    .putExtra("newsCategoryTitle", categoryFeed.categoryName)
                    .putExtra("cmsCategoryId", categoryFeed.categoryID)
                    .putExtra("newsContentTypeArray", Gson().toJson(contentTypeList))
            }
            iActivity.startActivity(intent)
            iActivity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }

    class CategoryViewHolder(val binding: CmsHomeCategoryRowBinding) : RecyclerView.ViewHolder(binding.root)
}
