/*
 * Loads the content home screen in one query and publishes headlines, articles and category feeds
 * together as one Triple, along with a loading flag and errors. getFeeds checks connectivity, then
 * runs fetchCmsFeeds in viewModelScope; its result or failure becomes either the Triple or a
 * NetworkErrorInfo, and loading is cleared afterwards.
 */
package com.solvilin.client.viewmodel.cms

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.CategoryFeedInfo
import com.solvilin.client.data.response.HeadlineInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.helpers.MethodHelper
import kotlinx.coroutines.launch

/**
 * The CMS home: headlines, articles and category feeds of the requested content types.
 */
class CMSHomeViewModel(application: Application) : AndroidViewModel(application) {

    private val _onDataSource = MutableLiveData<Triple<ArrayList<HeadlineInfo>, ArrayList<ArticleInfo>, ArrayList<CategoryFeedInfo>>>()
    val onDataSourceLiveData: LiveData<Triple<ArrayList<HeadlineInfo>, ArrayList<ArticleInfo>, ArrayList<CategoryFeedInfo>>> = _onDataSource

    private val _isViewLoading = MutableLiveData<Boolean>()
    fun isViewLoading(): LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    /**
     * Offline, reports the error type given by ordinal. Nothing to show is NoDataLayout.
     */
    fun getFeeds(activity: Activity, strContentTypeIds: String, tags: ArrayList<String>, activePackageNames: ArrayList<String>, ordinal: Int) {
        if (!MethodHelper.isConnectingToInternet()) {
            // The ordinal comes from the caller, so different screens can report being offline
            // with different error types; loading is not touched.
            _onMessageError.value = NetworkErrorInfo(ordinal, "No Internet")
            return
        }
        _isViewLoading.value = true
        viewModelScope.launch {
            try {
                val feeds = fetchCmsFeeds(activity, strContentTypeIds, tags, activePackageNames)
                // Categories alone do not count, though they are built from the articles and so
                // are empty too when there are none; with no headlines and no articles the screen
                // gets NoDataLayout.
                if (feeds.headlines.isEmpty() && feeds.articles.isEmpty()) {
                    _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoDataLayout.ordinal, "No content")
                } else {
                    _onDataSource.value = Triple(feeds.headlines, feeds.articles, feeds.categories)
                }
            } catch (e: Exception) {
                // Any exception from the fetch is reported as NoResponse, with the exception's
                // text as the message.
                _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, e.toString())
            }
            _isViewLoading.value = false
        }
    }
}
