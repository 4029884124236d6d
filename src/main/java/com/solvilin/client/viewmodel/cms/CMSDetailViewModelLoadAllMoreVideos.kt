/*
 * Loads every CMS entry of the given content type and turns each into an ArticleInfo, using the
 * tag list saved in preferences. The results are appended to the caller's list, which is then
 * published as the more-videos data. The client is built from resource values. The fetch runs in a
 * GlobalScope coroutine that this function awaits, and the loading flag is posted false on both
 * success and exception.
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
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

internal suspend fun CMSDetailViewModel.loadAllMoreVideos(activity : Activity,
                                                           articleList: ArrayList<ArticleInfo>,
                                                           contentType: String
) {

    val spaceID = activity.resources.getString(R.string.newsSpaceID)
    val allToken = activity.resources.getString(R.string.newsPreviewToken)
    val masterToken = activity.resources.getString(R.string.newsToken)
    val cmsSandbox = activity.resources.getBoolean(R.bool.cmsSandbox)
    val environmentID = activity.resources.getString(R.string.newsEnvironmentID)

    // The sandbox flag picks the client. When it is set, the preview token is used against the
    // preview API with no environment. Otherwise the delivery token is paired with the configured
    // environment ID.
    val cdaClient = if (cmsSandbox) {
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

    if (cdaClient == null) return

    try {
        // The fetch runs on GlobalScope's default dispatcher and is awaited at once, so this
        // function suspends until all matching entries arrive. A failure is rethrown here and
        // lands in the catch.
        val entries = GlobalScope.async { cdaClient.fetch(CDAEntry::class.java).withContentType(contentType).all() }.await()

        val items = entries.items()

        var tagList = arrayListOf<String>()
        // Tags stored in preferences
        var json: String? = PreferenceHelper.defaultPrefs(OFSApplication.context)["tags", null]
        val listType = object : TypeToken<ArrayList<String>>() {}.type

        if (json != null && json.isNotEmpty()) {
            tagList = Gson().fromJson(json, listType)
        }

        for (item in items) {
            val raw = (item as CDAEntry)
            // Entries for which createArticles returns null are skipped, so five fetched entries
            // with one rejected add four articles.
            val articles = createArticles(raw, tagList) ?: continue

            articleList.add(articles)
        }

        // The caller's list is changed in place and the same instance is published, so anything
        // already in it stays ahead of the new articles.
        _moreVideoListData.value = articleList

        _isViewLoading.postValue(false)

    } catch (ex: Exception) {

        // Failures are logged, so the video list keeps its previous value, and the loading
        // flag is cleared.
        val error = NetworkContentErrorInfo(
            NetworkErrorType.NoDataMessage.ordinal,
            ex.toString(),
            "getMoreVideos"
        )

        LogEx.d("CMSDetailActivity", error.toString())

        _isViewLoading.postValue(false)
    }
}
