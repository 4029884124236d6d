/*
 * Fetches the referral record for the logged-in member at their most recent site and exposes it
 * together with loading and error LiveData. getRefer reads clientID and recentSiteID from
 * preferences each time it runs, so the values stored last are the ones sent.
 */
package com.solvilin.client.viewmodel.more

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.ReferAFriendDataInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.viewmodel.ApiCallback

class ReferAFriendViewModel(application: Application) : AndroidViewModel(application) {

    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)

    private val _referAFriendLiveData = MutableLiveData<ReferAFriendDataInfo>()
    val referAFriendLiveData: LiveData<ReferAFriendDataInfo> get() = _referAFriendLiveData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> get() = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> get() = _onMessageError

    /** The referral offer of the member's current site. */
    fun getRefer() {
        // The connectivity check runs before anything is read or built, so nothing is requested
        // while offline.
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.value = true
            val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
            // The client ID comes before the site ID. A missing preference is sent as an empty
            // string, and a null result is dropped before it reaches the LiveData.
            getRepository.getReferAFriend(prefs.getString("clientID", null) ?: "", prefs.getString("recentSiteID", null) ?: "")
                .enqueue(ApiCallback(_isViewLoading, _onMessageError) { data -> data?.let { _referAFriendLiveData.value = it } })
        } else {
            // Offline, this sends NoInternetLayout, the kind PropertiesViewModel uses for its
            // no-internet layout, rather than the NoInternetMessage used by MoreViewModel and
            // BuyPackageViewModel.
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, null)
        }
    }
}
