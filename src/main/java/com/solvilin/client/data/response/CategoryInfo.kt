/*
 * Turns a category entry into a serializable model. Tag titles and excluded location and region
 * names each become both a list and a comma-joined slug, and title, sort order and previewLocked
 * are read with defaults for missing fields. Every field is filled only when the entry has raw
 * fields, so an empty entry keeps all defaults, including an empty entryID and null lists.
 * isLocked is left false by this constructor, and packageNameArray is kept only when it is
 * non-empty.
 */
package com.solvilin.client.data.response

import android.text.TextUtils
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.extensions.LogEx
import java.io.Serializable

class CategoryInfo(article: CDAEntry, entryId: String) : Serializable {
    var title: String = ""
    var entryID: String = ""
    /**
     * Holds the tag titles joined by commas, so titles A and B give "A,B".
     */
    private var tagSlug: String = ""
    var excludedLocationSlug: String = ""
    var excludedRegionSlug: String = ""
    var tagsArray: ArrayList<String>? = null
    var excludedLocations: ArrayList<String>? = null
    var excludedRegions: ArrayList<String>? = null
    var sortOrder: Double = 0.0
    var isLocked: Boolean = false
    var previewLocked: Boolean = false
    var packageNameArray: ArrayList<String>? = null

    init {
        title = ""
        entryID = ""
        tagSlug = ""
        excludedLocationSlug = ""
        excludedRegionSlug = ""
        LogEx.d("Category", "CategoryResponse " + article.rawFields())
        if (article.rawFields().isNotEmpty()) {
            var tagsArrayObject: ArrayList<CDAEntry>? = null
            // as? yields null when the field is missing or is not an ArrayList, and then no tag
            // list is built. Each linked tag must hold a String title, or the cast throws.
            var articlesObject = article.getField("tags") as? ArrayList<CDAEntry>

            val tags: ArrayList<String> = ArrayList()
            if (articlesObject != null) {
                tags.clear()
                tagsArrayObject = articlesObject
                tagsArrayObject.forEach {
                    tags.add(it.getField("title") as String)
                }
            }

            // The lists stay null rather than empty when nothing was collected, so callers see
            // null when there are no tags.
            if (tags.size > 0) {
                val commaSeparated: String = TextUtils.join(",", tags)
                tagSlug = commaSeparated
                tagsArray = tags
            }

            var packageNameArrayResponse = article.getField("packageName") as? ArrayList<String>
            if (packageNameArrayResponse != null && packageNameArrayResponse.size > 0) {
                packageNameArray = packageNameArrayResponse
            }

            var locations: ArrayList<CDAEntry>? = null
            // Unlike the tags lookup, this is a hard cast, so a non-list value throws instead of
            // being skipped.
            locations = article.getField("excludedLocations") as ArrayList<CDAEntry>?

            val loactionArray: ArrayList<String> = ArrayList()
            if (locations != null) {
                loactionArray.clear()
                locations.forEach {
                    // Linked entries without a locationName field are skipped, so the list can be
                    // shorter than the number of links.
                    if (it.rawFields().containsKey("locationName")) {
                        loactionArray.add(it.getField("locationName") as String)
                    }
                }
            }

            if (loactionArray.size > 0) {
                excludedLocations = loactionArray
                val commaSeparated: String = TextUtils.join(",", loactionArray)
                excludedLocationSlug = commaSeparated
            }

            var regions: ArrayList<CDAEntry>? = null
            regions = article.getField("excludedRegions") as ArrayList<CDAEntry>?
            var regionsArray: ArrayList<String> = ArrayList()
            if (regions != null) {
                regionsArray.clear()
                regions.forEach {
                    if (it.rawFields().containsKey("regionName")) {
                        regionsArray.add(it.getField("regionName") as String)
                    }
                }
            }

            if (regionsArray.size > 0) {
                excludedRegions = regionsArray
                val commaSeparated: String = TextUtils.join(",", regionsArray)
                excludedRegionSlug = commaSeparated
            }

            if (article.getField<Any>("title") == null) {
                title = ""
            } else {
                title = article.getField("title") as String
            }

            // entryID comes from the caller, not from the entry's fields.
            entryID = entryId

            if (article.getField<Any>("sortOrder") == null) {
                sortOrder = 0.0
            } else {
                // Any Number is accepted, so an integer 3 becomes 3.0.
                sortOrder = (article.getField("sortOrder") as Number).toDouble()
            }
            if (article.getField<Any>("previewLocked") == null) {
                previewLocked = false
            } else {
                previewLocked = article.getField("previewLocked") as Boolean
            }
        }
    }
}
