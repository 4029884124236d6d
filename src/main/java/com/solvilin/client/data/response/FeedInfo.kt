package com.solvilin.client.data.response

/**
 * One card of a category: an article, or a subcategory with the articles under it.
 */
class FeedInfo(
    val isArticle: Boolean,
    val articleInfo: ArticleInfo?,
    val subCategory: SubCategoryInfo?,
    val subCategoryArticles: ArrayList<ArticleInfo>?
)

/**
 * A category of the CMS home with its cards; locked when the member's packages and tags don't
 * reach it.
 */
class CategoryFeedInfo(
    val categoryID: String,
    val categoryName: String,
    val categoryLocked: Boolean,
    val categoryTagsArray: ArrayList<String>?,
    val feedInfoArray: ArrayList<FeedInfo>?
)
