/*
 * One active package entry, Serializable for transfer; siteName is the only nullable field.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class ActivePackages(
    var packageID : String,
    var packageName: String,
    var packageCategory: String,
    var packageStatus: String,
    var siteName: String?,
    var sessionType: String
) : Serializable
