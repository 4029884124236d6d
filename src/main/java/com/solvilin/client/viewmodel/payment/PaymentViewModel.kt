/*
 * Posts one payment for a checkout and exposes the server's string result. pay checks
 * connectivity, raises the loading flag, reads the client ID from preferences and enqueues a
 * PaymentRequest. ApiCallback receives the loading and error LiveData along with the setter for
 * paymentLiveData.
 */
package com.solvilin.client.viewmodel.payment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.PaymentRequest
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.viewmodel.ApiCallback

/** Pays a checkout (a package, a session, an invite or a failed payment) by card. */
class PaymentViewModel(application: Application) : AndroidViewModel(application) {

    private val postRepository = RepositoryProvider.providePostRepository(application)

    private val paymentData = MutableLiveData<String>()
    val paymentLiveData: LiveData<String> get() = paymentData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> get() = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> get() = _onMessageError

    /**
     * amount is a Double and is passed on unchanged, whereas BookingViewModel.makePayment takes an
     * Int.
     */
    fun pay(paymentType: String, checkoutID: String, siteID: String, amount: Double) {
        if (!MethodHelper.isConnectingToInternet()) {
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetMessage.ordinal, null)
            return
        }
        // setValue applies at once, so this call belongs on the main thread.
        _isViewLoading.value = true
        // A missing client ID is sent as an empty string.
        val clientID = PreferenceHelper.defaultPrefs(OFSApplication.context).getString("clientID", null) ?: ""
        // The request fields are client, type, checkout, site and amount. The success value is
        // assigned without a null check.
        postRepository.pay(PaymentRequest(clientID, paymentType, checkoutID, siteID, amount))
            .enqueue(ApiCallback(_isViewLoading, _onMessageError) { paymentData.value = it })
    }
}
