/*
 * Fetches one CMS entry by ID and converts it to an article with the saved tag list. It publishes
 * the article as the data source, or reports a no-data error when conversion yields null or
 * anything throws. The client it builds is stored in the caller's Ref, so the caller can keep
 * using it after this returns. Past the null check, every path clears the loading flag.
 */
package com.solvilin.client.viewmodel.cms

import android.app.Activity
import com.contentful.java.cda.CDAClient
import com.contentful.java.cda.CDAEntry
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.BuildConfig
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

internal suspend fun CMSDetailViewModel.loadFeeds(activity : Activity, cdaClient: Ref.ObjectRef<CDAClient>, articleID: String) {
    val spaceID = activity.resources.getString(R.string.newsSpaceID)
    val allToken = activity.resources.getString(R.string.newsPreviewToken)
    val masterToken = activity.resources.getString(R.string.newsToken)
    val cmsSandbox = activity.resources.getBoolean(R.bool.cmsSandbox)
    val environmentID = activity.resources.getString(R.string.newsEnvironmentID)
    // The client is written into the shared reference rather than a local. It makes the same
    // choice as the video loader: preview token without an environment, or delivery token with the
    // environment ID.
    cdaClient.element = if (cmsSandbox) {
        CDAClient.builder()
            .setSpace(spaceID)
            .setToken(allToken)
            .preview()
            .setEndpoint(BuildConfig.CONTENT_URL)
            .build()
    } else {
        CDAClient
            .builder()
            .setSpace(spaceID)
            .setToken(masterToken)
            .setEnvironment(environmentID)
            .setEndpoint(BuildConfig.CONTENT_URL)
            .build()
    }

    if (cdaClient.element == null) return

    try {
        // Copied to a local so the coroutine lambda captures a non-null client.
        val cda = cdaClient.element!!

        // The awaited result is cast to CDAEntry. A resource of another kind throws
        // ClassCastException, which the catch reports as a NoDataLayout error carrying the
        // exception text.
        val contentEntry = GlobalScope.async { cda.fetch(CDAEntry::class.java).one(articleID) }.await() as CDAEntry

        var tagList = arrayListOf<String>()
        // Tags stored in preferences
        var json: String? = PreferenceHelper.defaultPrefs(OFSApplication.context)["tags", null]
        val listType = object : TypeToken<ArrayList<String>>() {}.type

        if (json != null && json.isNotEmpty()) {
            tagList = Gson().fromJson(json, listType)
        }

        createArticles(contentEntry, tagList)
            ?.apply {
                _onDataSource.value = this
            } ?: run {
            // A null conversion is reported with an empty message, unlike the catch below, which
            // includes the exception text.
            _onMessageError.value = NetworkContentErrorInfo(
            NetworkErrorType.NoDataLayout.ordinal,
            "",
            "getFeeds")}

        // The loading flag is posted after both data and the null case, and also after an
        // exception.
        _isViewLoading.postValue(false)

    } catch (ex: Exception) {
        _onMessageError.value = NetworkContentErrorInfo(
            NetworkErrorType.NoDataLayout.ordinal,
            ex.toString(),
            "getFeeds")
        _isViewLoading.postValue(false)
    }
}
