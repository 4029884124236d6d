/*
 * Loads a policy's text into one shared LiveData, either the site's version or the version a
 * member accepted, and posts acceptance of a list of policies. All three requests pass online()
 * first. The two fetches differ only in adding the client ID, and whichever answers last fills
 * policyDetailsTextInfoLiveData. A successful acceptance writes an empty JSON array to
 * pendingPolicies before observers are told.
 */
package com.solvilin.client.viewmodel.start

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.PolicyDetailsTextInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.viewmodel.ApiCallback

/** A policy's text (the site's current one, or the one the member accepted), and accepting policies. */
class PolicyViewModel(application: Application) : AndroidViewModel(application) {

    private val getRepository = RepositoryProvider.provideGetRepository(application)
    private val postRepository = RepositoryProvider.providePostRepository(application)
    private val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)

    private val policyDetailsTextInfoData = MutableLiveData<PolicyDetailsTextInfo?>()
    val policyDetailsTextInfoLiveData: LiveData<PolicyDetailsTextInfo?> = policyDetailsTextInfoData
    private val acceptPoliciesData = MutableLiveData<String?>()
    val acceptPoliciesLiveData: LiveData<String?> = acceptPoliciesData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    private fun clientID() = prefs.getString("clientID", null) ?: ""

    /**
     * Offline, this sends NoInternetMessage, not the NoInternetLayout that PropertiesViewModel
     * uses.
     */
    private fun online(): Boolean {
        if (!MethodHelper.isConnectingToInternet()) {
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetMessage.ordinal, "No Internet")
            return false
        }
        // Posted rather than set, so the flag reaches observers on a later main-thread pass.
        _isViewLoading.postValue(true)
        return true
    }

    fun getPolicyDetailsText(policyID: String, siteID: String) {
        // The policy ID comes before the site ID, matching the parameter order.
        if (online()) getRepository.getPolicyDetailsText(policyID, siteID)
            .enqueue(ApiCallback(_isViewLoading, _onMessageError) { policyDetailsTextInfoData.value = it })
    }

    fun getClientPolicyDetailsText(policyID: String, siteID: String) {
        // The same request as above, with the stored client ID placed first.
        if (online()) getRepository.getClientPolicyDetailsText(clientID(), policyID, siteID)
            .enqueue(ApiCallback(_isViewLoading, _onMessageError) { policyDetailsTextInfoData.value = it })
    }

    /** The logged-in member accepts the policies; none stay pending. */
    fun acceptPolicies(policyIDs: ArrayList<String>) {
        // The list is posted exactly as given; an empty list is not rejected here.
        if (online()) postRepository.acceptPolicies(clientID(), policyIDs)
            .enqueue(ApiCallback(_isViewLoading, _onMessageError) {
                // The empty JSON array matches the form SignUpViewModel stores through Gson, so
                // whatever reads this key sees the same format either way.
                PreferenceHelper.set(prefs, "pendingPolicies", "[]")
                acceptPoliciesData.value = it
            })
    }
}
