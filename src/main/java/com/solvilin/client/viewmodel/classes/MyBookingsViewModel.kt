/*
 * Fetches the member's bookings from the club server into LiveData and wraps a local
 * calendar-event store in RxJava sources for the caller to subscribe to. getMyBookings checks
 * connectivity, posts the loading flag and enqueues the request through ApiCallback, which is
 * handed the loading and error LiveData. getCalEvents, insertAllEvent and deleteEvents are lazy:
 * the store is touched only when the returned Single or Completable is subscribed, on whichever
 * scheduler the caller picks.
 */
package com.solvilin.client.viewmodel.classes

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.MyBookingInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.database.CalEvent
import com.solvilin.client.database.CalEventStore
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.viewmodel.ApiCallback
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The member's bookings from the club server, and the local store of the bookings written to the
 * device calendar.
 */
class MyBookingsViewModel(application: Application) : AndroidViewModel(application) {

    private val getRepository = RepositoryProvider.provideGetRepository(application)
    private val calEventStore = CalEventStore(application)

    private val myBookingData = MutableLiveData<ArrayList<MyBookingInfo>>()
    private val _isViewLoading = MutableLiveData<Boolean>()
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()

    fun getMyBookingLiveData(): LiveData<ArrayList<MyBookingInfo>> = myBookingData
    fun isViewLoading(): LiveData<Boolean> = _isViewLoading
    fun getOnMessageError(): LiveData<NetworkErrorInfo> = _onMessageError

    fun getMyBookings() {
        if (!MethodHelper.isConnectingToInternet()) {
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet")
            return
        }
        // postValue, unlike the setValue used for the offline error, hands the value to the main
        // thread later and may be called from any thread.
        _isViewLoading.postValue(true)
        val clientId = PreferenceHelper.defaultPrefs(getApplication()).getString("clientID", null) ?: ""
        getRepository.getMyBookings(clientId).enqueue(ApiCallback(_isViewLoading, _onMessageError) {
            // A null result publishes an empty list, so observers see no bookings rather than
            // keeping stale ones.
            myBookingData.value = it ?: arrayListOf()
        })
    }

    /** The events stored now, read once. */
    fun getCalEvents(): Single<List<CalEvent>> = Single.fromCallable { calEventStore.getAll() }

    fun insertAllEvent(bookings: List<MyBookingInfo>): Completable = Completable.fromAction {
        // Each booking maps to one CalEvent built from its date, start and end times, timezone and
        // name; no other booking field is stored.
        calEventStore.insertAll(bookings.map { CalEvent(it.sessionDate, it.startTime, it.endTime, it.timezone, it.sessionName) })
    }

    fun deleteEvents(): Completable = Completable.fromAction { calEventStore.deleteAll() }
}
