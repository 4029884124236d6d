package com.solvilin.client.data.response

import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.CDAEntry
import java.io.Serializable

/** A milestone of the content service: reached once the member attended totalAttended sessions. */
class MilestonesInfo(entry: CDAEntry) : Serializable {
    var title: String = entry.getField<String>("title") ?: ""
    var totalAttended: Int = entry.getField<Number>("totalAttended")?.toInt() ?: 0
    var image: String = (entry.getField<Any>("image") as CDAAsset?)?.url()?.let { if (it.contains("https:")) it else "https:$it" } ?: ""
}
