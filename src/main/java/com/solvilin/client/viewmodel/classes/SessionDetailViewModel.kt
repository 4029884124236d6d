/*
 * Loads one session's detail for the signed-in member and exposes it with a loading flag and
 * errors as read-only LiveData. getSessionDetail checks connectivity first, then sets loading,
 * reads the stored clientID (empty when absent) and enqueues the request, giving ApiCallback the
 * loading and error LiveData and a lambda that stores the result.
 */
package com.solvilin.client.viewmodel.classes

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.viewmodel.ApiCallback

/** One session's detail, as the member sees it. */
class SessionDetailViewModel(application: Application) : AndroidViewModel(application) {

    private val getRepository = RepositoryProvider.provideGetRepository(application)

    private val sessionDetailData = MutableLiveData<SessionDetailInfo>()
    val sessionDetailLiveData: LiveData<SessionDetailInfo> get() = sessionDetailData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> get() = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> get() = _onMessageError

    fun getSessionDetail(sessionID: String) {
        if (!MethodHelper.isConnectingToInternet()) {
            // Offline reports NoInternetMessage by ordinal and returns before loading is set, so
            // no spinner starts.
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetMessage.ordinal, null)
            return
        }
        _isViewLoading.value = true
        val clientID = PreferenceHelper.defaultPrefs(OFSApplication.context).getString("clientID", null) ?: ""
        // The success lambda stores the result as it arrives, with no null check as
        // InstructorProfileViewModel has.
        getRepository.getSessionDetail(sessionID, clientID)
            .enqueue(ApiCallback(_isViewLoading, _onMessageError) { sessionDetailData.value = it })
    }
}
