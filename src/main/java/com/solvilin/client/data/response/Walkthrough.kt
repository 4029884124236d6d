package com.solvilin.client.data.response

import com.contentful.java.cda.CDAEntry

/**
 * A walkthrough page of the landing screen from a content entry: mediaID is the address of its
 * image or video, order its place among the pages.
 */
class Walkthrough(entry: CDAEntry) {
    val mediaID: String? = entry.getField<String>("mediaID")
    val order: Int = entry.getField<Double>("order")?.toInt() ?: 0
}
