/*
 * Loads the packages on sale at a site, or a single package, into two separate LiveData. Both
 * requests go through send, which checks connectivity and raises the loading flag before the
 * Retrofit call is enqueued. The site ID always comes from the caller and is never read from
 * preferences.
 */
package com.solvilin.client.viewmodel.packages

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.BuyPackagesInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.viewmodel.ApiCallback

/** The packages on sale at a site, and one package's detail. */
class BuyPackageViewModel(application: Application) : AndroidViewModel(application) {

    private val getRepository = RepositoryProvider.provideGetRepository(application)

    private val packagesData = MutableLiveData<ArrayList<BuyPackagesInfo>>()
    val packagesLiveData: LiveData<ArrayList<BuyPackagesInfo>> get() = packagesData

    private val packageData = MutableLiveData<BuyPackagesInfo>()
    val packageLiveData: LiveData<BuyPackagesInfo> get() = packageData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> get() = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> get() = _onMessageError

    fun getPackages(siteID: String) = send {
        // The callback value is assigned without the null check that MoreViewModel's load applies.
        getRepository.getBuyPackages(siteID).enqueue(ApiCallback(_isViewLoading, _onMessageError) { packagesData.value = it })
    }

    fun getPackage(packageID: String, siteID: String) = send {
        // The package ID comes before the site ID in both this method and the repository call.
        getRepository.getBuyPackage(packageID, siteID).enqueue(ApiCallback(_isViewLoading, _onMessageError) { packageData.value = it })
    }

    /**
     * request runs only after the loading flag is set, so every enqueue follows isViewLoading =
     * true. When offline, request is never invoked.
     */
    private fun send(request: () -> Unit) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.value = true
            request()
        } else {
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetMessage.ordinal, null)
        }
    }
}
