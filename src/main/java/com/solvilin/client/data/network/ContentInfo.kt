package com.solvilin.client.data.network

import com.solvilin.client.data.response.ArticleInstructorInfo

/**
 * A video's details as the detail screen stores them with a content update (contentInfo JSON).
 */
class ContentInfo(
    val duration: Double,
    val instructor: ArrayList<ArticleInstructorInfo>?,
    val videoUrl: String?
)
