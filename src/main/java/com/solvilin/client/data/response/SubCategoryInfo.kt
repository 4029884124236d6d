package com.solvilin.client.data.response

import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.helpers.MethodHelper
import java.io.Serializable

/**
 * A category's subcategory, read from its CDA entry. Keeps no CDAEntry, so Gson can write and read
 * it back (the sub-category screen receives it as JSON).
 */
class SubCategoryInfo(entry: CDAEntry, id: String) : Serializable {
    var title: String? = ""
    var image: String = ""
    var description: String = ""
    var isLocked: Boolean = false
    var tagsArray: ArrayList<String>? = null
    var entryID: String = id

    init {
        title = entry.getField<Any>("title") as String?
        description = entry.getField<Any>("description") as String? ?: ""
        val imageUrl = (entry.getField<Any>("image") as CDAAsset?)?.url()
        if (imageUrl != null) {
            image = (if (imageUrl.contains("https:")) imageUrl else "https:$imageUrl") +
                "?w=" + MethodHelper.screenWidth + "&h=250"
        }
        val tags = (entry.getField<Any>("tags") as? ArrayList<*>)?.mapNotNull { (it as? CDAEntry)?.getField<Any>("title") as String? }
        if (!tags.isNullOrEmpty()) tagsArray = ArrayList(tags)
    }
}
