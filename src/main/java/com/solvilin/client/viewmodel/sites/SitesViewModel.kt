/*
 * Fetches every site in one request that takes no IDs and does not depend on preferences, and
 * exposes the response with loading and error LiveData.
 */
package com.solvilin.client.viewmodel.sites

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.SitesListResponse
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.viewmodel.ApiCallback

/**
 * ViewModel for the club's site list
 */
class SitesViewModel(application: Application) : AndroidViewModel(application) {

    private val getRepository = RepositoryProvider.provideGetRepository(application)

    private val sitesData = MutableLiveData<SitesListResponse>()
    val sitesLiveData: LiveData<SitesListResponse> = sitesData
    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    fun getAllSites() {
        // Offline, the error is set at once with the text No Internet, and the loading flag stays
        // as it was.
        if (!MethodHelper.isConnectingToInternet()) {
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetMessage.ordinal, "No Internet")
            return
        }
        // postValue is applied later on the main thread, unlike the setValue that reports the
        // error.
        _isViewLoading.postValue(true)
        // The response is assigned without a null check.
        getRepository.getAllSites().enqueue(ApiCallback(_isViewLoading, _onMessageError) { sitesData.value = it })
    }
}
