package com.solvilin.client.view.activity.cms

import com.solvilin.client.data.response.ArticleInfo

/** Orders a subcategory's articles by the CMS sort order. */
class ArticleSortComparator : Comparator<ArticleInfo> {
    override fun compare(o1: ArticleInfo, o2: ArticleInfo) = o1.sortOrder.compareTo(o2.sortOrder)
}
