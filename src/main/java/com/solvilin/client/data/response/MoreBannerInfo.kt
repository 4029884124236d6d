/*
 * Builds a serializable banner model from a Contentful entry, doing all its work in the
 * constructor. Only when the entry has raw fields are plain fields copied with empty defaults. The
 * image asset URL gets an https scheme and a size query. Linked entries for tags, locations,
 * regions, banner type and carousel group are flattened into strings and lists. The private slug
 * fields are filled only to appear in the closing debug log.
 */
package com.solvilin.client.data.response

import android.text.TextUtils
import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import java.io.Serializable

class MoreBannerInfo(article: CDAEntry) : Serializable {
    var title: String = ""
    var image: String = ""
    var entryID: String = ""
    var bannerType: String = ""
    var bannerLink: String = ""
    private var tagSlug: String = ""
    private var locationSlug: String = ""
    private var regionSlug: String = ""
    var carouselGroup: String = ""
    var carouselGroupTitle: String = ""
    var displayTitle: Boolean = false
    /**
     * Stays null unless at least one tag title is found; packageNameArray follows the same
     * null-when-empty rule, while locationsArray and regionsArray are always set once the entry
     * has fields.
     */
    var tagsArray: ArrayList<String>? = null
    var packageNameArray: ArrayList<String>? = null
    var locationsArray: ArrayList<String>? = null
    var regionsArray: ArrayList<String>? = null

    init {
        LogEx.d("MoreBanner", "MoreBanner ${article.rawFields()}")
        // Screen width becomes the w parameter of the image URL, while the height is fixed at 206.
        val width = MethodHelper.getScreenWidth()

        if (article.rawFields().isNotEmpty()) {
            if (article.getField<Any?>("title") == null) title = "" else title = article.getField("title")
            val image1: CDAAsset? = article.getField<Any?>("image") as CDAAsset?
            if (image1?.url() != null) {
                if (image1.url()!!.contains("https:")) {
                    image = "${image1.url()}?w=$width&h=206"
                } else {
                    image = "https:${image1.url()}?w=$width&h=206"
                }
            }
            if (article.getField<Any?>("id") == null) entryID = "" else entryID = article.getField("id")

            //Tags
            val tagsText = ArrayList<String>()
            // The as? cast gives null when the field is missing or not an ArrayList, which leaves
            // tagsText empty; each linked tag must carry a String title or the cast below throws.
            val tagsArray = article.getField<Any?>("tags") as? ArrayList<CDAEntry>
            tagsArray?.forEach {
                tagsText.add(it.getField("title") as String)
            }
            if (tagsText.size > 0) {
                tagSlug = TextUtils.join(",", tagsText)
                this.tagsArray = tagsText
            }

            // An empty package list is not stored, so the property stays null.
            val packageNamesArray = article.getField<Any?>("packageName") as? ArrayList<String>
            if (packageNamesArray != null && packageNamesArray.size > 0) {
                this.packageNameArray = packageNamesArray
            }

            //Locations
            val locationNamesMain = article.getField<Any?>("locationName") as ArrayList<CDAEntry>?
            val locationNameArray = ArrayList<String>()
            locationNamesMain?.forEach {
                if (it.rawFields().containsKey("locationName")) {
                    locationNameArray.add(it.getField("locationName") as String)
                }
            }
            // Linked entries lacking a locationName key are skipped, so two such entries, or none
            // at all, give the list ["All"].
            if (locationNameArray.size == 0) locationNameArray.add("All")
            locationsArray = locationNameArray
            locationSlug = TextUtils.join(",", locationNameArray)

            //Regions
            val regionNamesMain = article.getField<Any?>("regionName") as ArrayList<CDAEntry>?
            val regionNameArray = ArrayList<String>()
            if (regionNamesMain?.size != null && regionNamesMain.size > 0) {
                regionNamesMain.forEach {
                    if (it.rawFields().containsKey("regionName")) {
                        regionNameArray.add(it.getField("regionName") as String)
                    }
                }
            }
            // Regions use the same "All" fallback as locations when no linked entry has a
            // regionName.
            if (regionNameArray.size == 0) regionNameArray.add("All")
            regionsArray = regionNameArray
            regionSlug = TextUtils.join(",", regionNameArray)


            // bannerType stays "" when no entry is linked; otherwise it reads the linked entry's
            // own bannerType field.
            val bannerTypeMain: CDAEntry? = article.getField<Any?>("bannerType") as CDAEntry?
            if (bannerTypeMain != null) bannerType = bannerTypeMain.getField("bannerType") as String

            if (article.getField<Any?>("bannerLink") == null) bannerLink = "" else bannerLink =
                article.getField("bannerLink")

            // Each carouselGroup read fetches the linked entry again; group and title default to
            // "" and displayTitle to false when the link or the subfield is absent.
            if (article.getField<Any?>("carouselGroup") == null) carouselGroup =
                "" else carouselGroup =
                (article.getField("carouselGroup") as CDAEntry).getField<String>("group") ?: ""

            if (article.getField<Any?>("carouselGroup") == null) carouselGroupTitle =
                "" else carouselGroupTitle =
                (article.getField("carouselGroup") as CDAEntry).getField<String>("title") ?: ""

            if (article.getField<Any?>("carouselGroup") == null) displayTitle =
                false else displayTitle =
                (article.getField("carouselGroup") as CDAEntry).getField<Boolean>("displayTitle")
                    ?: false
        }
        // Also runs when the entry has no raw fields, in which case every logged value is its
        // default.
        LogEx.d(
            "MoreBannerResponse",
            "title: $title , image: $image, slug: $tagSlug, locationSlug: $locationSlug"
        )
    }
}
