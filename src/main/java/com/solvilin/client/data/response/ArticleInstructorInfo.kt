/*
 * Builds a serializable instructor profile from a Contentful entry, copying the name, about and
 * Instagram fields as strings and turning the profile image asset into an https URL. Any missing
 * field leaves an empty string.
 */
package com.solvilin.client.data.response

import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.CDAEntry
import java.io.Serializable

class ArticleInstructorInfo(instructorObj: CDAEntry) : Serializable {

    var instructorName: String = ""
    var profileImage: String = ""
    var about: String = ""
    var instagram: String = ""

    init {
        instructorName = ""
        profileImage = ""
        about = ""
        instagram = ""
        if (instructorObj.getField<Any>("instructorName") == null) {
            instructorName = ""
        } else {
            // A present value that is not a String throws ClassCastException here, and the about
            // and instagram branches follow the same rule.
            instructorName = instructorObj.getField("instructorName") as String
        }

        val imageObject = instructorObj.getField("profileImage") as CDAAsset?
        if (imageObject != null && imageObject.url() != null) {
            profileImage = imageObject.url()!!
            if (!profileImage.contains("https:")) {
                profileImage = "https:" + imageObject.url()
            }
        }

        if (instructorObj.getField<Any>("about") == null) {
            about = ""
        } else {
            about = instructorObj.getField("about") as String
        }

        if (instructorObj.getField<Any>("instagram") == null) {
            instagram = ""
        } else {
            instagram = instructorObj.getField("instagram") as String
        }
    }
}
