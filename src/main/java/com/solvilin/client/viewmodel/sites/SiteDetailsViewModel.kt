/*
 * Fetches the details of the site whose id and client id are stored in shared preferences, caches
 * them in those preferences and publishes them through LiveData. getSiteDetails checks
 * connectivity, marks loading, reads both ids and queues an asynchronous Retrofit call. The
 * callback clears loading, then stores and publishes the data or turns the failure into a
 * NetworkErrorInfo on onMessageError. Screens observe the three public LiveData streams: the
 * details, the loading flag and the error.
 */
package com.solvilin.client.viewmodel.sites

import android.app.Application
import android.content.SharedPreferences

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * ViewModel for site details api call
 */
class SiteDetailsViewModel(application: Application) :
    AndroidViewModel(application) {
    // TAG
    companion object {
        /**
         * Tag passed to LogEx for every debug log line written by this class.
         */
        const val TAG = "SiteDetailsViewModel"
    }


    //region mutable live data
    /**
     * MutableLiveData of type SiteDetailsInfo.
     */
    private val siteDetailsData = MutableLiveData<SiteDetailsInfo?>()

    init{
        // Setting null gives the LiveData a value at once, so an observer that attaches before any
        // fetch still gets a callback, carrying null.
        siteDetailsData.value = null
    }


    //endregion

    //region LiveData related variables - observed
    /**
     * LiveData of type SiteDetailsInfo.
     */
    val siteDetailsLiveData: LiveData<SiteDetailsInfo?>
        get() = siteDetailsData

    /**
     * Mutable Live data of type Boolean.
     */
    private val _isViewLoading = MutableLiveData<Boolean>()

    /**
     * Live data of type Boolean to handle loading state.
     */
    val isViewLoading: LiveData<Boolean>
        get() = _isViewLoading

    /**
     * Mutable Live data of type NetworkErrorInfo
     */
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    /**
     * Live data of type NetworkErrorInfo
     */
    val onMessageError: LiveData<NetworkErrorInfo>
        get() = _onMessageError

    //endregion

    //region GetRepository reference variable
    /**
     * GetRepository reference variable
     */
    private val getRepository: GetRepository=
        RepositoryProvider.provideGetRepository(context = application)

    //endregion

    //region Method - Invoking Api calls using repository module
    /**
     * Method to initiate api call for Get site details.
     */
    fun getSiteDetails() {
        // When offline, no request is built; the else branch at the end reports the missing
        // connection instead.
        if (MethodHelper.isConnectingToInternet()) {
            // postValue hands the true value to the main thread later, so this call works from any
            // thread.
            _isViewLoading.postValue(true)
            val sharedPref: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)

            // A missing "recentSiteID" or "clientID" becomes an empty string, and the request is
            // still sent with that empty id.
            val siteId: String = PreferenceHelper.get<String>(
                sharedPref,
                "recentSiteID",
                defaultValue = null
            ) ?: ""

            val clientId: String = PreferenceHelper.get<String>(
                sharedPref,
                "clientID",
                defaultValue = null
            ) ?: ""

            // enqueue returns at once; on Android, Retrofit runs the callback on the main thread,
            // which lets the callbacks below use setValue.
            getRepository.getSiteDetails(siteId, clientId).enqueue(
                object : Callback<NetworkResponse<SiteDetailsInfo?>> {
                    override fun onFailure(
                        call: Call<NetworkResponse<SiteDetailsInfo?>>,
                        t: Throwable
                    ) {
                        LogEx.d(TAG, """$t""")
                        _isViewLoading.postValue(false)
                        val errorString = t.toString()
                        // Sorts the failure by searching the throwable's toString, which begins
                        // with its class name. A SocketTimeoutException gives NoResponse with
                        // RequestTimeOut, a JsonSyntaxException gives NoResponse with
                        // JsonParsingError, and anything else gives NoResponse with UnknownError,
                        // so only the message differs.
                        val error: NetworkErrorInfo = if (errorString.contains("java.net.SocketTimeoutException")) {
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.RequestTimeOut.errorType
                            )
                        } else if (errorString.contains("com.google.gson.JsonSyntaxException")) {
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.JsonParsingError.errorType
                            )
                        } else {
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.UnknownError.errorType
                            )
                        }
                        // setValue delivers now, while the earlier postValue(false) is delivered
                        // later, so observers see this error before loading turns false.
                        _onMessageError.value = error

                    }

                    override fun onResponse(
                        call: Call<NetworkResponse<SiteDetailsInfo?>>,
                        response: Response<NetworkResponse<SiteDetailsInfo?>>
                    ) {
                        // Loading is cleared for every HTTP response, whether it succeeded or not.
                        _isViewLoading.postValue(false)
                        // Only 2xx codes take this branch. Other codes go on to parse the error
                        // body below.
                        if (response.isSuccessful) {
                            // A successful response with an empty body publishes neither data nor
                            // error.
                            response.body()?.apply {
                                // Even with a 2xx status, the envelope's success flag decides
                                // between storing data and reporting its message.
                                if (this.success) {
                                    LogEx.d(
                                        TAG,
                                        "Site Details info ${this.data}"
                                    )

                                    // Each field is written to its own preference key. If data is
                                    // null, each key is set with a null value.
                                    PreferenceHelper.set(
                                        sharedPref,
                                        "siteName",
                                        this.data?.siteName
                                    )
                                    PreferenceHelper.set(
                                        sharedPref,
                                        "siteRegion",
                                        this.data?.siteRegion
                                    )
                                    PreferenceHelper.set(
                                        sharedPref,
                                        "currencySymbol",
                                        this.data?.currencySymbol
                                    )
                                    PreferenceHelper.set(
                                        sharedPref,
                                        "currencyCode",
                                        this.data?.currencyCode
                                    )
                                    PreferenceHelper.set(
                                        sharedPref,
                                        "digitalLocation",
                                        this.data?.digitalLocation
                                    )
                                    PreferenceHelper.set(
                                        sharedPref,
                                        "timezone",
                                        this.data?.timezone
                                    )
                                    PreferenceHelper.set(sharedPref,
                                    "decimalFormat",
                                    this.data?.decimalFormat)

                                    // The whole object is also saved as JSON under
                                    // "siteDetailsResponse". Gson turns a null data object into
                                    // the text "null".
                                    val gson = Gson()
                                    val siteDetailsJson = gson.toJson(this.data)

                                    PreferenceHelper.set(sharedPref,"siteDetailsResponse",siteDetailsJson)
                                    // Published only after all the preference writes, so an
                                    // observer that reads those keys gets the new values.
                                    siteDetailsData.value = this.data

                                } else {
                                    // Maps the server's error code to a display category. 4000
                                    // gives LogicError, while 4001 and any other code give
                                    // NoDataMessage.
                                    val errorType = when (this.errorCode) {
                                        4000 -> NetworkErrorType.LogicError.ordinal
                                        4001 -> NetworkErrorType.NoDataMessage.ordinal
                                        else -> NetworkErrorType.NoDataMessage.ordinal
                                    }
                                    // A failed envelope with no message sends nothing to
                                    // onMessageError.
                                    this.message?.let { message ->
                                        _onMessageError.value = NetworkErrorInfo(
                                            errorType,
                                            message
                                        )
                                    }
                                }
                            }
                        } else {
                            // Reading or parsing the error body can throw, for example on a body
                            // that is not JSON. Any exception here is reported as ServerError with
                            // ServerNotResponding.
                            try {
                                // If the response has no error body, nothing is reported.
                                response.errorBody()?.apply {
                                    val error =
                                        Gson().fromJson(this.string(), ErrorInfo::class.java)
                                    LogEx.d(TAG, error.message)
                                    // If the message equals the Cancelled or RequestTimeOut enum
                                    // name, it is shown as NoResponse; any other message is shown
                                    // as ServerError.
                                    if (error.message == ServerErrorType.Cancelled.name || error.message == ServerErrorType.RequestTimeOut.name) {
                                        _onMessageError.value = NetworkErrorInfo(
                                            NetworkErrorType.NoResponse.ordinal, error.message
                                        )
                                    } else {
                                        _onMessageError.value = NetworkErrorInfo(
                                            NetworkErrorType.ServerError.ordinal, error.message
                                        )
                                    }
                                }
                            } catch (e: Exception) {
                                _onMessageError.value = NetworkErrorInfo(
                                    NetworkErrorType.ServerError.ordinal,
                                    ServerErrorType.ServerNotResponding.errorType
                                )
                            }
                        }
                    }
                }
            )
        } else {
            // Loading is posted false even though no request started, so a view left in the
            // loading state is reset.
            _isViewLoading.postValue(false)
            // Reports the fixed text "No Internet" with the NoInternetMessage category.
            _onMessageError.value = NetworkErrorInfo(
                NetworkErrorType.NoInternetMessage.ordinal, "No Internet"
            )
        }
    }
    //endregion
}
