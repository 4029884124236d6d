/*
 * Fetches agreement text for a package and posts a signed agreement as a multipart form. Both
 * fetches fill the same fetchAgreementData, so the screen shows whichever response arrives last.
 * Each request first passes online(), which either reports the offline error or raises the loading
 * flag. The client ID is read from preferences on every call.
 */
package com.solvilin.client.viewmodel.packages

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.PackageAgreementInfo
import com.solvilin.client.data.response.SignatureInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.viewmodel.ApiCallback
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

/** A package's agreement text (to sign, or as the member signed it) and posting the signature image. */
class PkgAgreementViewModel(application: Application) : AndroidViewModel(application) {

    private val getRepository = RepositoryProvider.provideGetRepository(application)
    private val postRepository = RepositoryProvider.providePostRepository(application)
    private val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)

    /**
     * Receives the result of postAgreement. It is nullable, and unlike the agreement fetches it is
     * set without a null check.
     */
    private val imageSuccessData = MutableLiveData<SignatureInfo?>()
    val isImageSuccessLiveData: LiveData<SignatureInfo?> = imageSuccessData
    private val fetchAgreementData = MutableLiveData<PackageAgreementInfo>()
    val isFetchAgreementSuccessLiveData: LiveData<PackageAgreementInfo> = fetchAgreementData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    private fun clientID() = prefs.getString("clientID", null) ?: ""

    /**
     * Returns false after setting the error, leaving the loading flag alone. Otherwise it returns
     * true after postValue, which the main thread applies later, whereas the error is set at once
     * with setValue.
     */
    private fun online(): Boolean {
        if (!MethodHelper.isConnectingToInternet()) {
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetMessage.ordinal, "No Internet")
            return false
        }
        _isViewLoading.postValue(true)
        return true
    }

    fun fetchPackageAgreement(siteID: String, packageSubscriptionID: String) {
        // The repository takes the subscription ID before the site ID, the reverse of this
        // method's parameter order.
        if (online()) getRepository.fetchPackageAgreement(packageSubscriptionID, siteID)
            .enqueue(ApiCallback(_isViewLoading, _onMessageError) { it?.let { fetchAgreementData.value = it } })
    }

    fun fetchClientPackageAgreement(siteID: String, agreementID: String) {
        // The order here is client, then agreement, then site, which differs from the parameter
        // order.
        if (online()) getRepository.fetchClientPackageAgreement(clientID(), agreementID, siteID)
            .enqueue(ApiCallback(_isViewLoading, _onMessageError) { it?.let { fetchAgreementData.value = it } })
    }

    /** The signature image goes as a file part; without one the server refuses the agreement. */
    fun postAgreement(packageID: String, siteID: String, file: File?, packageSubscriptionID: String) {
        // Each ID field is sent as its own text/plain part.
        val text = MediaType.parse("text/plain")
        // A null file gives a null part, which is passed on unchanged. A file becomes a part named
        // signature under its own file name, labelled image/png whatever the file actually holds.
        val signature = file?.let {
            MultipartBody.Part.createFormData("signature", it.name, RequestBody.create(MediaType.parse("image/png"), it))
        }
        // The form fields are sent in this order: package, site, subscription, client, then the
        // signature part.
        if (online()) postRepository.postAgreement(
            RequestBody.create(text, packageID), RequestBody.create(text, siteID),
            RequestBody.create(text, packageSubscriptionID), RequestBody.create(text, clientID()), signature
        ).enqueue(ApiCallback(_isViewLoading, _onMessageError) { imageSuccessData.value = it })
    }
}
