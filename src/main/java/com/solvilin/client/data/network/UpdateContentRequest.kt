/*
 * Carries a content update payload with seek position and video length; only contentInfo is
 * nullable.
 */
package com.solvilin.client.data.network

data class UpdateContentRequest(
    var clientID: String,
    var contentID: String,
    var contentType: String,
    var contentName: String,
    var contentStatus: String,
    var contentImageUrl: String,
    var seekTime: Int,
    var contentInfo: String?,
    var videoLength: Int
)
