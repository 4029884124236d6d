/*
 * Lists the member's past visits and sends a rating with feedback for one of them, exposing each
 * result, a loading flag and errors as LiveData. Both public calls go through send, which runs the
 * request only when online after setting loading, and otherwise posts a NoInternetMessage error.
 * Each request is enqueued with ApiCallback, given the same loading and error LiveData. The
 * clientID is read from preferences on every call.
 */
package com.solvilin.client.viewmodel.classes

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.RateSessionRequest
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.VisitHistoryInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.viewmodel.ApiCallback

/** The member's visits, and the rating of one of them. */
class VisitHistoryViewModel(application: Application) : AndroidViewModel(application) {

    private val getRepository = RepositoryProvider.provideGetRepository(application)
    private val postRepository = RepositoryProvider.providePostRepository(application)

    private val visitHistoryData = MutableLiveData<ArrayList<VisitHistoryInfo>>()
    val visitHistoryLiveData: LiveData<ArrayList<VisitHistoryInfo>> get() = visitHistoryData

    private val rateSessionData = MutableLiveData<String>()
    val rateSessionLiveData: LiveData<String> get() = rateSessionData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> get() = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> get() = _onMessageError

    fun getVisitHistory() = send {
        getRepository.getVisitHistory(clientID()).enqueue(ApiCallback(_isViewLoading, _onMessageError) { visitHistoryData.value = it })
    }

    fun rateSession(visit: VisitHistoryInfo, rating: Int, feedback: String) = send {
        // The rating request carries the visit's session and site ids with the member's id; rating
        // and feedback are passed on as given, with no range check made here.
        postRepository.rateSession(RateSessionRequest(clientID(), visit.sessionID, visit.siteID, rating, feedback))
            .enqueue(ApiCallback(_isViewLoading, _onMessageError) { rateSessionData.value = it })
    }

    private fun send(request: () -> Unit) {
        if (MethodHelper.isConnectingToInternet()) {
            // Loading is set before request() runs, so it is already true before the callback,
            // which holds the same LiveData, can answer.
            _isViewLoading.value = true
            request()
        } else {
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetMessage.ordinal, null)
        }
    }

    private fun clientID(): String = PreferenceHelper.defaultPrefs(OFSApplication.context).getString("clientID", null) ?: ""
}
