package com.solvilin.client.view.activity.cms

/**
 * The content type sent with a status update; the club server lists it back as
 * ContentAddedInfo.contentType.
 */
enum class ContentTypeUpdateContent(val value: String) {
    Article("Article"),
    Recipe("Recipe"),
    Video("Video")
}
