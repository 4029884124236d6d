/*
 * Loads five kinds of member data from the GET repository into separate LiveData, all through one
 * generic load step. Each public getter wraps a Retrofit call in a lambda, keyed by the site or
 * client ID read from preferences. load either enqueues that call after raising isViewLoading, or
 * reports that there is no internet. All requests share isViewLoading and onMessageError, so
 * requests that overlap also share one loading flag.
 */
package com.solvilin.client.viewmodel.more

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.FaqInfo
import com.solvilin.client.data.response.GiftCards
import com.solvilin.client.data.response.MyPackagesInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.PrivateSessionTypeInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.viewmodel.ApiCallback
import retrofit2.Call

/** The lists of the member's screens: gift-card types, help, my packages, private session types. */
class MoreViewModel(application: Application) : AndroidViewModel(application) {

    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)

    private val _giftCardsLiveData = MutableLiveData<ArrayList<GiftCards>>()
    val giftCardsLiveData: LiveData<ArrayList<GiftCards>> get() = _giftCardsLiveData

    private val _faqLiveData = MutableLiveData<ArrayList<FaqInfo>>()
    val faqLiveData: LiveData<ArrayList<FaqInfo>> get() = _faqLiveData

    private val _myPackagesLiveData = MutableLiveData<ArrayList<MyPackagesInfo>>()
    val myPackagesLiveData: LiveData<ArrayList<MyPackagesInfo>> get() = _myPackagesLiveData

    /**
     * A single package is kept apart from the list, so a detail request and a list request never
     * overwrite each other's value.
     */
    private val _myPackageLiveData = MutableLiveData<MyPackagesInfo>()
    val myPackageLiveData: LiveData<MyPackagesInfo> get() = _myPackageLiveData

    private val _privateSessionTypesLiveData = MutableLiveData<ArrayList<PrivateSessionTypeInfo>>()
    val privateSessionTypesLiveData: LiveData<ArrayList<PrivateSessionTypeInfo>> get() = _privateSessionTypesLiveData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> get() = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> get() = _onMessageError

    /**
     * The IDs below are read from these preferences on every request rather than once at
     * construction, so a recentSiteID stored later applies to the next call.
     */
    private val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
    /**
     * A missing key becomes an empty string, and that string is still sent to the repository.
     */
    private fun siteID() = prefs.getString("recentSiteID", null) ?: ""
    private fun clientID() = prefs.getString("clientID", null) ?: ""

    fun getGiftCards() = load({ getRepository.getGiftCards(siteID()) }, _giftCardsLiveData)

    fun getFaq() = load({ getRepository.getFaq(siteID()) }, _faqLiveData)

    fun getMyPackages() = load({ getRepository.getMyPackages(clientID()) }, _myPackagesLiveData)

    /**
     * The subscription ID comes from the caller and the client ID from preferences, in that order.
     */
    fun getMyPackage(packageSubscriptionID: String) = load({ getRepository.getMyPackage(packageSubscriptionID, clientID()) }, _myPackageLiveData)

    fun getPrivateSessionTypes() = load({ getRepository.getPrivateSessionTypes(siteID()) }, _privateSessionTypesLiveData)

    /**
     * The call is a lambda, so the Call is only built once the device is online. T ties the
     * response type to the LiveData it fills: getFaq's NetworkResponse<ArrayList<FaqInfo>> can
     * only land in _faqLiveData.
     */
    private fun <T> load(call: () -> Call<NetworkResponse<T>>, result: MutableLiveData<T>) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.value = true
            // A null result is dropped by let, so the LiveData keeps its previous value and
            // observers only receive non-null data.
            call().enqueue(ApiCallback(_isViewLoading, _onMessageError) { data -> data?.let { result.value = it } })
        } else {
            // When offline, no call is built and isViewLoading is left unchanged. The error
            // carries an enum ordinal, so reordering NetworkErrorType changes the number that
            // observers receive.
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetMessage.ordinal, null)
        }
    }
}
