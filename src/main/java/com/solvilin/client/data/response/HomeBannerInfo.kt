/*
 * Flattens one content entry of the Contentful delivery API (a CDAEntry) into a serializable
 * banner object, and does all of its work in the constructor. The constructor reads the entry's
 * title, id, link, image asset, tags, package names, linked carousel-group entry, locations,
 * regions and banner-type entry. It stores plain strings and string lists in public properties.
 * Comma-joined slug strings are kept privately and only logged. An entry with no raw fields leaves
 * every property at its default.
 */
package com.solvilin.client.data.response

import android.text.TextUtils
import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import java.io.Serializable
import java.util.ArrayList

class HomeBannerInfo(article: CDAEntry) : Serializable{
    var title : String = ""
    var image : String = ""
    var tagsArray : ArrayList<String>? = null
    var packageNameArray : ArrayList<String>? = null
    var entryID : String = ""
    var bannerType : String = ""
    var bannerLink : String = ""
    var carouselGroupTitle : String = ""
    /**
     * These three slugs are written and read only inside init, for the final debug log.
     */
    private var tagSlug : String = ""
    private var locationSlug : String = ""
    private var regionSlug : String = ""
    var carouselGroup : String = ""
    var displayTitle : Boolean = false
    var locationsArray : ArrayList<String>? = null
    var regionsArray : ArrayList<String>? = null

    init {
        LogEx.d("HomeBanner","HomeBanner ${article.rawFields()}")
        // The screen width sizes the image request, so the server returns an image as wide as the
        // device.
        val screenWidth = MethodHelper.getScreenWidth()
        // If the entry has no raw fields, the nullable lists stay null and the strings stay empty.
        if(article.rawFields().isNotEmpty()){
            title = if(article.getField<Any>("title") == null){""}else{article.getField("title")}
            val asset: CDAAsset? = article.getField("image") as CDAAsset?
            if(asset != null){
                val url = asset.url()
                if(url != null){
                    // A URL without "https:" is treated as protocol-relative and gets the scheme
                    // prefixed. Either way a width of 1080 appends "?w=1080&h=206".
                    if(url.contains("https:")){
                        image = "${url}?w=$screenWidth&h=${206}"
                    }else{
                        image = "https:${url}?w=$screenWidth&h=${206}"
                    }
                }
            }
            entryID = if(article.getField<Any>("id") == null){""}else{article.getField("id")}

            // Tags are linked entries, and each one contributes its title. If no titles are found,
            // tagsArray stays null instead of becoming an empty list.
            var articlesArray : ArrayList<CDAEntry>? = article.getField("tags") as? ArrayList<CDAEntry>
            var slugsArray = ArrayList<String>()
            if (articlesArray != null && articlesArray.size > 0) {
                for (article in articlesArray) {
                    slugsArray.add(article.getField("title"))
                }
            }
            if(slugsArray.size > 0) {
                tagSlug = TextUtils.join(",", slugsArray)
                tagsArray = slugsArray
            }

            // An empty package list is treated like a missing one, so the property stays null.
            var packageArr: ArrayList<String>? = article.getField("packageName") as? ArrayList<String>
            if (packageArr != null && packageArr.size > 0) {
                packageNameArray = packageArr
            }

            // The carousel group is a linked entry, and the next three properties read its group,
            // title and displayTitle fields. A missing inner field falls back to "" or false.
            carouselGroup = if(article.getField<Any>("carouselGroup") == null){""}else{
                (article.getField("carouselGroup") as CDAEntry).getField("group") ?: ""
            }

            carouselGroupTitle = if(article.getField<Any>("carouselGroup") == null){""}else{
                (article.getField("carouselGroup") as CDAEntry).getField("title") ?: ""
            }

            displayTitle = if(article.getField<Any>("carouselGroup") == null){false}else{
                (article.getField("carouselGroup") as CDAEntry).getField("displayTitle") ?: false
            }

            // Linked entries without a locationName key are skipped. If nothing is collected, the
            // list becomes ["All"], so after init locationsArray is never null or empty. The local
            // variable shadows the property, which is why "this." is needed below.
            val locationArray: ArrayList<CDAEntry>? = article.getField("locationName") as ArrayList<CDAEntry>?
            var locationsArray = ArrayList<String>()
            if (locationArray != null && locationArray.size > 0) {
                for (article in locationArray) {
                    if(article.rawFields().containsKey("locationName")) {
                        locationsArray.add(article.getField("locationName"))
                    }
                }
            }

            if(locationsArray.size == 0){
                locationsArray.add("All")
            }
            this.locationsArray = locationsArray
            locationSlug = TextUtils.join(",", locationsArray)

            // Regions follow the same rules as locations, defaulting to ["All"] when no region
            // names are found.
            var regionsArray = ArrayList<String>()
            val regionsArr: ArrayList<CDAEntry>? = article.getField("regionName") as ArrayList<CDAEntry>?

            if (regionsArr != null && regionsArr.size > 0) {
                for (regionName in regionsArr) {
                    if(regionName.rawFields().containsKey("regionName")) {
                        regionsArray.add(regionName.getField("regionName"))
                    }
                }
            }

            if(regionsArray.size == 0){
                regionsArray.add("All")
            }
            this.regionsArray = regionsArray
            regionSlug = TextUtils.join(",", regionsArray)

            // If the entry has no banner-type link, bannerType stays "".
            val bannerTypeEntry: CDAEntry? = article.getField("bannerType") as CDAEntry?
            if(bannerTypeEntry != null) {
                bannerType = bannerTypeEntry.getField("bannerType")
            }

            bannerLink = if(article.getField<Any>("bannerLink") == null) {""}else{article.getField("bannerLink")}

            LogEx.d("HomeBannerResponse", "title: $title , image: $image, slug: $tagSlug, locationSlug: $locationSlug")
        }
    }

}
