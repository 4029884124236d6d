/*
 * Sends booking-related posts and reports the results through two LiveData, plus shared loading
 * and error LiveData. makePayment and makePaymentUsingCredits both build a BookingRequest and pass
 * it to book. confirmWaitlist also fills _onSessionBookingSuccess, so one observer receives both
 * bookings and wait-list confirmations. Every post goes through send, which checks connectivity
 * and sets the loading flag before enqueueing. The button flag is only ever set by the screen
 * through isButtonEnabled(Boolean), never by a network path.
 */
package com.solvilin.client.viewmodel.payment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.BookingRequest
import com.solvilin.client.data.network.ConfirmWaitlistRequest
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.network.UpdateResourceBookingRequest
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.BookingInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.PaymentType
import com.solvilin.client.viewmodel.ApiCallback

/** Books sessions and invites (free, join-pay-later or with credits), confirms wait-lists and moves spots. */
class BookingViewModel(application: Application) : AndroidViewModel(application) {

    private val postRepository: PostRepository = RepositoryProvider.providePostRepository(application)

    private val _onSessionBookingSuccess = MutableLiveData<BookingInfo>()
    val onSessionBookingSuccess: LiveData<BookingInfo> get() = _onSessionBookingSuccess

    private val _updateResourceBookingSuccess = MutableLiveData<String>()
    val updateResourceBookingSuccess: LiveData<String> get() = _updateResourceBookingSuccess

    private val _isViewLoading = MutableLiveData<Boolean>()
    fun isViewLoading(): LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> get() = _onMessageError

    private val _isButtonEnabled = MutableLiveData<Boolean>()
    /**
     * This overload takes no argument and returns the LiveData. The overload below takes a Boolean
     * and sets the flag.
     */
    fun isButtonEnabled(): LiveData<Boolean> = _isButtonEnabled
    /**
     * Uses setValue, so it has to be called on the main thread.
     */
    fun isButtonEnabled(isEnabled: Boolean) {
        _isButtonEnabled.value = isEnabled
    }

    /** A booking that needs no credits: free, or join now and pay later. The card fields are for paid checkouts. */
    fun makePayment(
        paymentType: PaymentType, checkoutID: String, paymentMode: String, sessionDate: String,
        saveCard: Boolean, amount: Int, cardToken: String?, cardID: String?, siteID: String,
        spotID: String, spotName: String, giftCardCode: String?, promoCode: String?, packageSignatureID: String?
    ) = book(BookingRequest(clientID(), paymentType.value, checkoutID, paymentMode, sessionDate, siteID, null, spotID, spotName))

    /** A booking paid with the credits of the member's package packageSubscriptionID. */
    fun makePaymentUsingCredits(
        paymentType: String, checkoutID: String, paymentMode: String, sessionDate: String, siteID: String,
        packageSubscriptionID: String, spotID: String, spotName: String, giftCardCode: String?, promoCode: String?
    ) = book(BookingRequest(clientID(), paymentType, checkoutID, paymentMode, sessionDate, siteID, packageSubscriptionID, spotID, spotName))

    /**
     * The client ID comes from preferences. The other IDs come from the caller, in the order
     * waitlist, subscription, spot ID, spot name.
     */
    fun confirmWaitlist(waitlistID: String, packageSubscriptionID: String, spotID: String, spotName: String) = send {
        postRepository.confirmWaitlist(ConfirmWaitlistRequest(clientID(), waitlistID, packageSubscriptionID, spotID, spotName))
            .enqueue(ApiCallback(_isViewLoading, _onMessageError) { data -> data?.let { _onSessionBookingSuccess.value = it } })
    }

    /**
     * The request is sent exactly as given. Unlike the other posts here, no client ID is added.
     */
    fun updateResourceBooking(updateResourceBookingRequest: UpdateResourceBookingRequest) = send {
        postRepository.updateResourceBooking(updateResourceBookingRequest)
            .enqueue(ApiCallback(_isViewLoading, _onMessageError) { data -> data?.let { _updateResourceBookingSuccess.value = it } })
    }

    /**
     * makePayment passes null for the package subscription and a PaymentType's value;
     * makePaymentUsingCredits passes the subscription ID and a raw paymentType string. Both
     * results reach observers through _onSessionBookingSuccess.
     */
    private fun book(bookingRequest: BookingRequest) = send {
        postRepository.bookSession(bookingRequest)
            .enqueue(ApiCallback(_isViewLoading, _onMessageError) { data -> data?.let { _onSessionBookingSuccess.value = it } })
    }

    /**
     * Offline, request is never run and the loading flag is not touched.
     */
    private fun send(request: () -> Unit) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.value = true
            request()
        } else {
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetMessage.ordinal, null)
        }
    }

    /**
     * Reads preferences on each call, so a client ID stored after the model was created is still
     * used.
     */
    private fun clientID(): String = PreferenceHelper.defaultPrefs(OFSApplication.context).getString("clientID", null) ?: ""
}
