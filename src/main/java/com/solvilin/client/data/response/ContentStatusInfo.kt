package com.solvilin.client.data.response

/**
 * A member's stored status of one content item: seekTime is the resume position in seconds.
 */
data class ContentStatusInfo(
    val completed: Boolean,
    val progress: Boolean,
    val added: Boolean,
    val seekTime: Int
)
