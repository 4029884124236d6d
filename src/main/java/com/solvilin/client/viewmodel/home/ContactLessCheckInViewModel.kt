/*
 * Sends a contactless check-in for the signed-in member at a given site and exposes the server's
 * CheckInInfo, a loading flag and errors as LiveData. postCheckIn returns early with a
 * NoInternetMessage error when offline; otherwise it sets loading, reads the stored clientID and
 * enqueues the request through ApiCallback, handing it the loading and error LiveData.
 */
package com.solvilin.client.viewmodel.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.ContactLessCheckInRequest
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.CheckInInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.viewmodel.ApiCallback

/** Checks the member in at a scanned site, for their session or generally. */
class ContactLessCheckInViewModel(application: Application) : AndroidViewModel(application) {

    private val postRepository = RepositoryProvider.providePostRepository(application)

    private val checkInData = MutableLiveData<CheckInInfo>()
    val checkInLiveData: LiveData<CheckInInfo> get() = checkInData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> get() = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> get() = _onMessageError

    fun postCheckIn(siteID: String, checkInType: String) {
        if (!MethodHelper.isConnectingToInternet()) {
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetMessage.ordinal, null)
            return
        }
        _isViewLoading.value = true
        val clientID = PreferenceHelper.defaultPrefs(OFSApplication.context).getString("clientID", null) ?: ""
        // siteID and checkInType go to the server as given, and an absent clientID is sent as an
        // empty string.
        postRepository.postContactLessCheckIn(ContactLessCheckInRequest(clientID, siteID, checkInType))
            .enqueue(ApiCallback(_isViewLoading, _onMessageError) { checkInData.value = it })
    }
}
