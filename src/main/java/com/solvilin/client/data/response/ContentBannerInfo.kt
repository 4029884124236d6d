/*
 * Builds a serializable banner model from a Contentful entry. The image asset URL is forced to
 * https and sized to the current screen width at a fixed height of 206. Excluded location and
 * region names become lists plus comma-joined slugs, and an id field becomes the private entryID.
 * Unlike the category and headline models, it reads fields without first checking for an empty
 * entry.
 */
package com.solvilin.client.data.response

import android.text.TextUtils
import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import java.io.Serializable

class ContentBannerInfo(article: CDAEntry) : Serializable {

    var image: String = ""
    private var entryID: String = ""
    var excludedLocationSlug: String = ""
    var excludedRegionSlug: String = ""
    var excludedLocations: ArrayList<String>? = null
    var excludedRegionsArray: ArrayList<String>? = null

    init {
        image = ""
        entryID = ""
        excludedLocationSlug = ""
        excludedRegionSlug = ""
        LogEx.d("ContentBanner", "ContentBanner " + article.rawFields())

        // The width is read on every construction and goes into the image query string.
        var screenWidth = MethodHelper.getScreenWidth()
        LogEx.d("screenWidth2", "screenWidth2===" + screenWidth)

        val imageObject = article.getField("image") as CDAAsset?

        if (imageObject != null) {
            if (imageObject.url() != null) {
                image = imageObject.url().toString()
                if (image.contains("https:")) {
                    image = "$image?w=$screenWidth&h=206"
                } else {
                    image = "https:$image?w=$screenWidth&h=206"
                }
            }
        }

        var locations: ArrayList<CDAEntry>? = null
        // A non-list value here throws rather than being ignored.
        locations = article.getField("excludedLocations") as ArrayList<CDAEntry>?

        val loactionArray: ArrayList<String> = ArrayList()
        if (locations != null) {
            loactionArray.clear()
            // Only linked entries that carry locationName count. If none are found,
            // excludedLocations stays null and the slug stays empty.
            locations.forEach {
                if (it.rawFields().containsKey("locationName")) {
                    loactionArray.add(it.getField("locationName") as String)
                }
            }
        }

        if (loactionArray.size > 0) {
            val commaSeparated: String = TextUtils.join(",", loactionArray)
            excludedLocationSlug = commaSeparated
            excludedLocations = loactionArray
        }

        var regions: ArrayList<CDAEntry>? = null
        regions = article.getField("excludedRegions") as ArrayList<CDAEntry>?
        var regionsArray: ArrayList<String> = ArrayList()
        if (regions != null) {
            // An empty region list is skipped early, which gives the same result as the loop
            // finding nothing.
            if (regions.size > 0) {
                regionsArray.clear()
                regions.forEach {
                    if (it.rawFields().containsKey("regionName")) {
                        regionsArray.add(it.getField("regionName") as String)
                    }
                }
            }
        }
        if (regionsArray.size > 0) {
            val commaSeparated: String = TextUtils.join(",", regionsArray)
            excludedRegionSlug = commaSeparated
            excludedRegionsArray = regionsArray
        }

        if (article.getField<Any>("id") == null) {
            entryID = ""
        } else {
            // id is read from the entry's fields, and a non-String value throws
            // ClassCastException.
            entryID = article.getField("id") as String
        }
        LogEx.d(
            "ContentBannerResponse",
            "image: " + image + " , entryID: " + entryID + ", excludedLocationSlug: " + excludedLocationSlug + ", excludedRegionSlug: " + excludedRegionSlug
        )
    }
}
