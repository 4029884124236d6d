/*
 * Loads the cards for one content category from the content service and exposes them with a
 * loading flag and errors. getFeeds fetches all given content types through fetchCmsFeeds inside
 * viewModelScope, so the work is cancelled when the view model is cleared, then picks the category
 * whose id matches and publishes its FeedInfo list.
 */
package com.solvilin.client.viewmodel.cms

import android.app.Activity
import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.data.response.FeedInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.helpers.MethodHelper
import kotlinx.coroutines.launch

/**
 * One category's cards (articles and subcategories) from the given content types.
 */
class CMSCategoryListViewModel(application: Application) : AndroidViewModel(application) {

    private val _onDataSource = MutableLiveData<ArrayList<FeedInfo>>()
    val onDataSourceLiveData: LiveData<ArrayList<FeedInfo>> = _onDataSource

    private val _isViewLoading = MutableLiveData<Boolean>()
    fun isViewLoading(): LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    /**
     * Offline, reports the error type given by ordinal; a category without cards is NoDataLayout.
     */
    fun getFeeds(activity: Activity, contentTypes: ArrayList<String>, tags: ArrayList<String>, activePackageNames: ArrayList<String>, ordinal: Int, categoryId: String) {
        if (!MethodHelper.isConnectingToInternet()) {
            _onMessageError.value = NetworkErrorInfo(ordinal, "No Internet")
            return
        }
        _isViewLoading.value = true
        viewModelScope.launch {
            try {
                // Content type ids are joined with commas, e.g. ["article", "video"] becomes
                // "article,video", the form fetchCmsFeeds queries in one request.
                val feeds = fetchCmsFeeds(activity, TextUtils.join(",", contentTypes), tags, activePackageNames)
                val cards = feeds.categories.firstOrNull { it.categoryID == categoryId }?.feedInfoArray
                // An unknown categoryId and a category with no cards both end as NoDataLayout.
                if (cards.isNullOrEmpty()) {
                    _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoDataLayout.ordinal, "No content")
                } else {
                    _onDataSource.value = cards
                }
            } catch (e: Exception) {
                _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, e.toString())
            }
            // Reached after success, no data and any caught exception alike, so loading ends in
            // each of these cases.
            _isViewLoading.value = false
        }
    }
}
