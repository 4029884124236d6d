package com.solvilin.client.data.response

import java.io.Serializable

/**
 * The member's content states from the club server: added to My List, viewed, completed, and
 * videos in progress.
 */
data class ContentListInfo(
    val contentAdded: ArrayList<ContentAddedInfo>,
    val contentViewed: ArrayList<ContentAddedInfo>,
    val contentCompleted: ArrayList<ContentCompletedInfo>,
    val contentProgress: ArrayList<ContentProgressInfo>
)

/** contentInfo is the JSON of a video's duration, URL and instructors. */
data class ContentAddedInfo(
    val contentID: String,
    val contentType: String,
    val contentName: String,
    val contentImageUrl: String,
    val contentInfo: String?
) : Serializable

data class ContentCompletedInfo(val contentID: String)

data class ContentProgressInfo(val contentID: String, val videoLength: Int, val seekTime: Int)
