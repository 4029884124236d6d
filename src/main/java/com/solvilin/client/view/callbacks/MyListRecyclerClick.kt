package com.solvilin.client.view.callbacks

import com.solvilin.client.data.response.ContentAddedInfo

/**
 * Receives the action picked in a My List row's sheet: mark complete or remove.
 */
interface MyListRecyclerClick {
    fun myListRecyclerClick(contentaddedObj: ContentAddedInfo, clickStatus: String)
}
