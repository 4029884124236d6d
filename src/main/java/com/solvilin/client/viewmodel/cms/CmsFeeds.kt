/*
 * Fetches content entries for the CMS screens and decides what the member may see. fetchCmsFeeds
 * builds a client from the resource settings and runs the query on the IO dispatcher. It then
 * sends headlines through the stored site region and name, and every other entry through
 * createArticles, which matches the article's slugs against the member's tags. The kept articles
 * are grouped into categories, and getFilteredCategory then marks each category locked or open
 * from the member's active package names and tags. Every article and category must also pass the
 * MethodHelper region checks.
 */
package com.solvilin.client.viewmodel.cms

import android.app.Activity
import com.contentful.java.cda.CDAClient
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.BuildConfig
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.CategoryFeedInfo
import com.solvilin.client.data.response.CategoryInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.data.response.FeedInfo
import com.solvilin.client.data.response.HeadlineInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.viewmodel.home.getAllFeedsValueDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The content service's client as the settings choose it: the preview API with the preview token
 * in the sandbox, else the delivery API in the configured environment.
 */
internal fun cmsClient(activity: Activity): CDAClient {
    val res = activity.resources
    // The cmsSandbox flag picks the client. Both clients use the same space ID and endpoint; only
    // the delivery client sets an environment.
    return if (res.getBoolean(R.bool.cmsSandbox)) {
        CDAClient.builder()
            .setSpace(res.getString(R.string.newsSpaceID))
            .setToken(res.getString(R.string.newsPreviewToken))
            .preview()
            .setEndpoint(BuildConfig.CONTENT_URL)
            .build()
    } else {
        CDAClient.builder()
            .setSpace(res.getString(R.string.newsSpaceID))
            .setToken(res.getString(R.string.newsToken))
            .setEnvironment(res.getString(R.string.newsEnvironmentID))
            .setEndpoint(BuildConfig.CONTENT_URL)
            .build()
    }
}

/** What one fetch of several content types gives the CMS screens. */
internal class CmsFeeds(
    val headlines: ArrayList<HeadlineInfo>,
    val articles: ArrayList<ArticleInfo>,
    val categories: ArrayList<CategoryFeedInfo>
)

/**
 * Fetches the given content types (comma separated) in one query. Headlines are kept when the
 * member's site is not excluded; articles by the createArticles rule; the articles are then
 * grouped into their categories, with a subcategory's articles as one card.
 */
internal suspend fun fetchCmsFeeds(activity: Activity, contentTypeIds: String, tags: ArrayList<String>, activePackageNames: ArrayList<String>): CmsFeeds {
    /**
     * Only the query runs on the IO dispatcher; the sorting and grouping below continue on the
     * caller's context. A new client is built on each call.
     */
    val entries = withContext(Dispatchers.IO) { getAllFeedsValueDeferred(cmsClient(activity), contentTypeIds) }
    val headlines = ArrayList<HeadlineInfo>()
    val articles = ArrayList<ArticleInfo>()
    for (resource in entries.items()) {
        val entry = resource as CDAEntry
        val contentTypeID = entry.contentType().id()
        // Every entry that is not a HeadlineMessage goes through createArticles, which can drop it
        // by returning null.
        if (contentTypeID == ContentfulType.HeadlineMessage.value) {
            val headline = HeadlineInfo(entry, entry.id(), contentTypeID)
            if (isHeadlineShown(headline)) headlines.add(headline)
        } else {
            createArticles(entry, tags)?.let { articles.add(it) }
        }
    }
    val categories = ArrayList<CategoryFeedInfo>()
    /**
     * Only articles with a category are grouped, keyed by the category's entryID, and groupBy
     * keeps the order in which they were first seen. For example, A(cat1), B(cat2, sub x), C(cat1,
     * sub y) and D(cat1, sub y) give cat1 the feeds [A, card y with C and D] and cat2 the feeds
     * [card x with B].
     */
    for ((categoryID, categoryArticles) in articles.filter { it.category != null }.groupBy { it.category!!.entryID }) {
        val category = categoryArticles[0].category!!
        // A category that fails the region check is left out, but its articles stay in the
        // returned articles list.
        if (!MethodHelper.checkCategoryRegion(category)) continue
        val feeds = ArrayList<FeedInfo>()
        categoryArticles.filter { it.subCategory == null }.forEach { feeds.add(FeedInfo(true, it, null, null)) }
        categoryArticles.filter { it.subCategory != null }.groupBy { it.subCategoryID }.values.forEach { subArticles ->
            val subCategory = subArticles[0].subCategory!!
            // This sets the flag on the shared subcategory object. A subcategory is locked when it
            // has a tag list and none of its tags is one of the member's tags. A null list leaves
            // it unlocked, and an empty list locks it.
            subCategory.isLocked = subCategory.tagsArray?.none { it in tags } ?: false
            feeds.add(FeedInfo(false, null, subCategory, ArrayList(subArticles)))
        }
        val locked = getFilteredCategory(category, tags, activePackageNames) == null
        categories.add(CategoryFeedInfo(categoryID, category.title, locked, category.tagsArray, feeds))
    }
    return CmsFeeds(headlines, articles, categories)
}

/**
 * A headline is hidden when its excluded regions contain the stored siteRegion or its excluded
 * locations contain siteName. A missing pref is compared as an empty string, and a null exclusion
 * list never hides the headline.
 */
private fun isHeadlineShown(headline: HeadlineInfo): Boolean {
    val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
    return headline.excludedRegions?.contains(prefs.getString("siteRegion", null) ?: "") != true &&
        headline.excludedLocations?.contains(prefs.getString("siteName", null) ?: "") != true
}

/**
 * Returns the article unlocked when one of its slugs equals one of the member's tags and the
 * region check passes. Otherwise it returns a previewLocked article that passes the region check,
 * marked as locked, and null in every other case. For example, slugs [yoga] with tags [yoga] give
 * an unlocked article, and no tags with previewLocked give a locked one.
 */
internal fun createArticles(article: CDAEntry, tagsList: ArrayList<String>):ArticleInfo?{
    val articleID = article.id()
    val contentTypeID = article.contentType().id()
    val articleInfo = ArticleInfo(article, articleID, contentTypeID)

    val slugArray = articleInfo.slugArray

    if(slugArray != null && slugArray.size > 0) {
        if (tagsList.size > 0) {
            for (tagItem in tagsList) {
                for (slugArrayItem in slugArray) {
                    if (slugArrayItem == tagItem) {
                        // The region check depends only on the article. If it fails on the first
                        // match, every later match and the preview path fail too, so the result is
                        // null.
                        if (MethodHelper.checkArticleRegion(articleInfo)) {
                            return articleInfo
                        }
                    }
                }
            }
        }
    }


    if (articleInfo.previewLocked) {
        if (MethodHelper.checkArticleRegion(articleInfo)) {
            // isLocked is set only on this path; a slug match returns the article with isLocked as
            // ArticleInfo gave it.
            articleInfo.isLocked = true
            return articleInfo
        }
    }

    return null
}

/**
 * Returns the category when one of its package names is among the active package names, else when
 * one of its tags is among the member's tags, and only if the region check passes. A null category
 * gives null.
 */
internal fun getFilteredCategory( articleCategory: CategoryInfo?, tags: ArrayList<String>, activePackageNames: ArrayList<String>): CategoryInfo?{
    if(articleCategory != null){
        val packNameArray = articleCategory.packageNameArray
        if(packNameArray != null && packNameArray.size > 0){
            for (packageNameItem in activePackageNames){
                for(categoryPackageName in packNameArray){
                    if(categoryPackageName == packageNameItem){
                        if(MethodHelper.checkCategoryRegion(articleCategory)){
                            return articleCategory
                        }
                    }
                }
            }
        }

        // Tags are checked only after the package names gave no return, either because there was
        // no match or because there are no package names.
        val tagsArray = articleCategory.tagsArray
        if(tagsArray != null && tagsArray.size > 0){
            if(tags.size > 0){
                for (tagItem in tags){
                    for(categoryTag in tagsArray){
                        if(categoryTag == tagItem){
                            if(MethodHelper.checkCategoryRegion(articleCategory)){
                                return articleCategory
                            }
                        }
                    }
                }
            }
        }
    }
    return null
}
