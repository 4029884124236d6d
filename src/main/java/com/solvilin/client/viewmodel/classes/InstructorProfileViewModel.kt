/*
 * Loads one instructor's profile for the signed-in member from the club server and exposes it, a
 * loading flag and errors as LiveData for a screen to observe. getInstructorProfile checks
 * connectivity, sets loading, reads the stored clientID and enqueues the call, handing ApiCallback
 * the loading and error LiveData along with a success lambda that fills the profile. Offline, no
 * request is made and only an error is posted.
 */
package com.solvilin.client.viewmodel.classes

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.InstructorProfileInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.viewmodel.ApiCallback

class InstructorProfileViewModel(application: Application) : AndroidViewModel(application) {

    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)

    private val _instructorProfileLiveData = MutableLiveData<InstructorProfileInfo>()
    val instructorProfileLiveData: LiveData<InstructorProfileInfo> get() = _instructorProfileLiveData

    private val _isViewLoading = MutableLiveData<Boolean>()
    fun isViewLoading(): LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> get() = _onMessageError

    /** The instructor's profile, with whether the member follows them and their coming sessions. */
    fun getInstructorProfile(instructorID: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.value = true
            // A missing clientID becomes an empty string, so the request is still sent rather than
            // stopping here.
            val clientID = PreferenceHelper.defaultPrefs(OFSApplication.context).getString("clientID", null) ?: ""
            // The success lambda skips a null result, so the profile published before stays in
            // place instead of being cleared.
            getRepository.getInstructorProfile(instructorID, clientID)
                .enqueue(ApiCallback(_isViewLoading, _onMessageError) { data -> data?.let { _instructorProfileLiveData.value = it } })
        } else {
            // Reported by enum ordinal with no message; the loading flag is left as it was because
            // no call starts.
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, null)
        }
    }
}
