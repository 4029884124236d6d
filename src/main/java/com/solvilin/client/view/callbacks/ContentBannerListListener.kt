/*
 * Callback contract through which a caller hands over a list of ActivePackages and a list of
 * package name strings.
 */
package com.solvilin.client.view.callbacks

import com.solvilin.client.data.response.ActivePackages

interface ContentBannerListListener {

    fun onSetDigitalNewsFeedList(moreBannersArray: ArrayList<ActivePackages>)
    fun onSetCmsActivePackageNames(cmsActivePackageNamesList: ArrayList<String>)

}
