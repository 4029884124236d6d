/*
 * Builds a serializable headline model from a Contentful entry. It reads the title, subtitle,
 * button text and link, sort order and a width-sized image URL. Excluded location names become a
 * list and a slug, while excluded region names become a list only. The caller's entry id and
 * content type id are stored alongside. When the entry has no raw fields, every property keeps its
 * default, so entryID and contentTypeID stay empty even though arguments were passed.
 */
package com.solvilin.client.data.response

import android.text.TextUtils
import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import java.io.Serializable

class HeadlineInfo(article: CDAEntry, entryId: String, contentTypeId: String) : Serializable {
    var title: String = ""
    var subTitle: String = ""
    var image: String = ""
    var buttonText: String = ""
    var buttonLink: String = ""
    var entryID: String = ""
    var excludedLocationSlug: String = ""
    var excludedLocations: ArrayList<String>? = null
    var excludedRegions: ArrayList<String>? = null
    /**
     * This property is nullable, but this class only ever assigns non-null strings to it.
     */
    var contentTypeID: String? = ""
    var sortOrder: Double = 0.0

    init {
        title = ""
        subTitle = ""
        image = ""
        buttonText = ""
        buttonLink = ""
        entryID = ""
        excludedLocationSlug = ""
        contentTypeID = ""
        LogEx.d("Headline", "Headline " + article.rawFields())

        // The screen width sets the requested image width, and the height is fixed at 250.
        var screenWidth = MethodHelper.getScreenWidth()

        if (article.rawFields().isNotEmpty()) {
            val imageObject = article.getField("image") as CDAAsset?

            if (imageObject != null) {
                if (imageObject.url() != null) {
                   image= imageObject.url().toString()
                    if (image.contains("https:")) {
                        image = "$image?w=$screenWidth&h=250"
                    } else {
                        image = "https:$image?w=$screenWidth&h=250"
                    }
                }

            }

            if (article.getField<Any>("title") == null) {
                title = ""
            } else {
                // Each text field follows the same rule: a missing value gives an empty string,
                // and a present non-String value throws ClassCastException.
                title = article.getField("title") as String
            }

            if (article.getField<Any>("subtitle") == null) {
                subTitle = ""
            } else {
                subTitle = article.getField("subtitle") as String
            }

            if (article.getField<Any>("buttonText") == null) {
                buttonText = ""
            } else {
                buttonText = article.getField("buttonText") as String
            }

            if (article.getField<Any>("buttonLink") == null) {
                buttonLink = ""
            } else {
                buttonLink = article.getField("buttonLink") as String
            }

            entryID = entryId
            if (article.getField<Any>("sortOrder") == null) {
                sortOrder = 0.0
            } else {
                // Any Number is widened, so 2 becomes 2.0, and a missing value gives 0.0.
                sortOrder = (article.getField("sortOrder") as Number).toDouble()
            }

            var locations: ArrayList<CDAEntry>? = null
            locations = article.getField("excludedLocations") as ArrayList<CDAEntry>?
            var loactionArray: ArrayList<String> = ArrayList()

            if (locations != null) {
                loactionArray.clear()
                locations.forEach {
                    // Entries lacking locationName are skipped. The joined slug is only built when
                    // at least one name was found, so "North" and "South" give "North,South".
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
                if (regions.isNotEmpty()) {
                    regionsArray.clear()
                    regions.forEach {
                        if (it.rawFields().containsKey("regionName")) {
                            regionsArray.add(it.getField("regionName") as String)
                        }
                    }
                }
            }
            // Regions get only the list here and no slug, and the list stays null when no
            // regionName was found.
            if (regionsArray.size > 0) {
                excludedRegions = regionsArray
            }
            // This is set last, so it is assigned only when the entry had raw fields.
            contentTypeID = contentTypeId
        }
    }

}
