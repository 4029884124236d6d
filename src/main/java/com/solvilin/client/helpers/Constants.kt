/*
 * Groups shared compile-time values: numeric request codes, a bullet-and-space prefix for list
 * text, and string keys. Const values are inlined where they are used, so a change reaches only
 * code that is recompiled.
 */
package com.solvilin.client.helpers

object Constants {

    const val DOTS = "\u2022 "
    const val CAMERA_PERMISSION_REQUEST_CODE = 3
    const val EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2
    const val EXTERNAL_STORAGE_GALLERY_PERMISSION_REQUEST_CODE = 4
    /**
     * These two reuse the numbers 2 and 3, which the storage and camera permission request codes
     * above also hold.
     */
    const val CROP_FROM_CAMERA = 2
    const val PICK_FROM_FILE = 3
    const val MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123
    const val AUTO_COMPLETE_REQUEST_CODE_ADDRESS = 1000
    const val AUTO_COMPLETE_REQUEST_CODE_EMR_ADDRESS = 1001
    const val AUTO_COMPLETE_REQUEST_CODE_RESULT = 1100
    const val CMS_DETAIL_API_TYPE_GET_FEED = "getFeeds"
    const val CMS_DETAIL_API_TYPE_GET_MORE_VIDEOS = "getMoreVideos"
    const val CMS_DETAIL_API_TYPE_UPDATE_CONTENT = "updateContent"
    const val CMS_DETAIL_API_TYPE_GET_CONTENT_STATUS = "getContentStatus"
    const val OS_SITE_ID = "siteID"
    const val OS_EMAIL = "email"
}
