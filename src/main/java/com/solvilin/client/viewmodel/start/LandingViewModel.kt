/*
 * Backs the landing screen with three requests: app settings from the REST API, walkthrough
 * entries from Contentful, and a login by member ID. getSettings and postLoginNYSC check
 * connectivity first and return early with an error when offline; getFeeds starts without that
 * check. Each request posts true to the shared loading LiveData when it starts and false when it
 * ends. Results go to their own LiveData and failures go to the one error LiveData. Successful
 * settings and login responses are also written to the default SharedPreferences, so other screens
 * can read them later.
 */
package com.solvilin.client.viewmodel.start

import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.contentful.java.cda.CDAArray
import com.contentful.java.cda.CDAClient
import com.contentful.java.cda.CDAEntry
import com.contentful.java.cda.CDAResource
import com.google.gson.Gson
import com.solvilin.client.BuildConfig
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.network.LoginRequestNYSC
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.data.response.SettingsInfo
import com.solvilin.client.data.response.UserInfo
import com.solvilin.client.data.response.Walkthrough
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.onesignal.OneSignal
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The three public request methods share one loading flag and one error stream, so when calls
 * overlap, one call's result can clear the other's spinner.
 */
class LandingViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        /**
         * Tag used for every LogEx call in this class.
         */
        const val TAG = "LandingViewModel"
    }

    /**initialize instance of repository*/
    private val repository: GetRepository = RepositoryProvider.provideGetRepository(application)
    /**
     * Used only by postLoginNYSC; the GET repository above serves getSettings.
     */
    private val postRepository: PostRepository = RepositoryProvider.providePostRepository(application)

    /**initialize instance of live data*/
    private val settingsData = MutableLiveData<SettingsInfo>()
    /**
     * Emits the parsed settings only when the server reports success; it emits no value when a
     * request fails.
     */
    val settingsLiveData: LiveData<SettingsInfo> = settingsData
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    /**
     * Despite its name, this stream also carries login and offline errors, each tagged with a
     * NetworkErrorType ordinal so the UI can choose how to show it.
     */
    val settingsMessageError: LiveData<NetworkErrorInfo> = _onMessageError
    private val _isViewLoading = MutableLiveData<Boolean>()
    /**
     * Error paths post false here before posting the error, but postValue is delivered later on
     * the main thread, so observers may see the error first.
     */
    val settingsViewLoading: LiveData<Boolean> = _isViewLoading

    private val walkThroughData = MutableLiveData<ArrayList<Walkthrough>>()
    /**
     * An empty list, not null, is emitted when the Contentful fetch throws, so observers can tell
     * "failed or none" from "not loaded yet".
     */
    val walkThroughLiveData: LiveData<ArrayList<Walkthrough>> = walkThroughData

    private val userData = MutableLiveData<UserInfo>()
    /**
     * Set only after a successful login, once every user preference write has been issued.
     */
    val userLiveData: LiveData<UserInfo> = userData

    /**
     * Setting null gives each LiveData a value, so a new observer gets an immediate null and must
     * handle it.
     */
    init {
        settingsData.value = null
        walkThroughData.value = null
        userData.value = null
    }

    /**passing parameters to API to get result*/
    fun getSettings() {
        // Set internet present/absent
        if (MethodHelper.isConnectingToInternet()) {
            // postValue is used because the flag may also be changed from callbacks that are not
            // on the main thread.
            _isViewLoading.postValue(true)
        } else {
            _isViewLoading.postValue(false)
            // No Internet message
            _onMessageError.value =
                NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet")
            // Returns without calling the API, so no callback runs and no preferences change while
            // offline.
            return
        }

        // Fetched before enqueueing so the callback writes to the same preference file; here the
        // context is passed without a null check.
        val prefs: SharedPreferences =
            PreferenceHelper.defaultPrefs(
                OFSApplication.context
            )
        // Retrofit's enqueue runs the call in the background and delivers onFailure or onResponse
        // on Android's main thread, which is why value can be set directly inside them.
        repository.getSettings().enqueue(object : Callback<NetworkResponse<SettingsInfo>> {

            // Called for transport-level failures such as timeouts, no connection or body parsing
            // errors, not for HTTP error codes.
            override fun onFailure(call: Call<NetworkResponse<SettingsInfo>>, t: Throwable) {
                /**Inside onError*/
                LogEx.d(TAG, t.toString())
                _isViewLoading.postValue(false)
                val error: NetworkErrorInfo
                // Throwable.toString() begins with the exception's class name, so a substring
                // match on the class name picks the error type; anything unmatched becomes
                // UnknownError.
                if (t.toString().contains("java.net.SocketTimeoutException")) {
                    error = NetworkErrorInfo(
                        NetworkErrorType.NoResponse.ordinal,
                        ServerErrorType.RequestTimeOut.errorType
                    )
                } else if (t.toString().contains("com.google.gson.JsonSyntaxException")) {
                    error = NetworkErrorInfo(
                        NetworkErrorType.NoResponse.ordinal,
                        ServerErrorType.JsonParsingError.errorType
                    )
                } else {
                    error = NetworkErrorInfo(
                        NetworkErrorType.NoResponse.ordinal,
                        ServerErrorType.UnknownError.errorType
                    )
                }
                // All three branches report NoResponse and differ only in the message text.
                _onMessageError.value = error
            }

            override fun onResponse(
                call: Call<NetworkResponse<SettingsInfo>>,
                response: Response<NetworkResponse<SettingsInfo>>
            ) {
                /**Inside onSuccess*/
                _isViewLoading.postValue(false)
                // A 2xx response with a null body does nothing further, so the spinner stops but
                // no data or error is emitted.
                if (response.isSuccessful) {
                    val settingsResponse = response.body()
                    if (settingsResponse != null) {
                        // The HTTP call can succeed while the API's own success flag is false;
                        // that case goes to the else branch below.
                        if (settingsResponse.success) {
                            LogEx.d(TAG, "Settings info " + settingsResponse.data)
                            val gson = Gson()
                            // The whole settings object is kept as JSON so it can later be
                            // restored without calling the API again.
                            val settingsString = gson.toJson(settingsResponse.data)
                            PreferenceHelper.set(prefs,"settingsResponse",settingsString)
                            // If data is null, the safe call gives null and toString() stores the
                            // literal text "null" for each color key.
                            PreferenceHelper.set(prefs,"backgroundColor",settingsResponse.data?.backgroundColor.toString())
                            PreferenceHelper.set(prefs,"primaryColor",settingsResponse.data?.primaryColor.toString())
                            PreferenceHelper.set(prefs,"primaryTextColor",settingsResponse.data?.primaryTextColor.toString())
                            PreferenceHelper.set(prefs,"secondaryColor",settingsResponse.data?.secondaryColor.toString())
                            PreferenceHelper.set(prefs,"secondaryTextColor",settingsResponse.data?.secondaryTextColor.toString())
                            // Stored as-is without toString, so a null data stores null here
                            // instead of "null".
                            PreferenceHelper.set(prefs,"signupAllowed",settingsResponse.data?.signupAllowed)
                            settingsData.value = settingsResponse.data
                        } else {
                            // Default type for unknown codes: for example errorCode 4001 becomes
                            // NoDataLayout, 4000 becomes LogicError, and 5000 stays NoDataMessage.
                            var errorCode = NetworkErrorType.NoDataMessage.ordinal
                            when (settingsResponse.errorCode) {
                                4000 -> errorCode = NetworkErrorType.LogicError.ordinal
                                4001 -> errorCode = NetworkErrorType.NoDataLayout.ordinal
                            }
                            // No error is emitted when the server sends no message, so the screen
                            // gets neither data nor an error.
                            settingsResponse.message?.let {
                                _onMessageError.value =
                                    NetworkErrorInfo(errorCode, it)
                            }
                        }
                    }

                } else if (!response.isSuccessful) {
                    // Reading or parsing the error body can throw, and Gson returns null for an
                    // empty body, which then fails on the message access; both end in the catch
                    // below.
                    try {
                        response?.errorBody()?.let {
                            val jsonObject = Gson().fromJson(it.string(), ErrorInfo::class.java)
                            LogEx.d(TAG, jsonObject.message)
                            // Compared against the enum constant names, while other branches send
                            // the errorType text; a match is reported as NoResponse and anything
                            // else as ServerError.
                            if (jsonObject.message == ServerErrorType.Cancelled.name || jsonObject.message == ServerErrorType.RequestTimeOut.name) {
                                _onMessageError.value =
                                    NetworkErrorInfo(
                                        NetworkErrorType.NoResponse.ordinal,
                                        jsonObject.message
                                    )
                            } else {
                                _onMessageError.value =
                                    NetworkErrorInfo(
                                        NetworkErrorType.ServerError.ordinal,
                                        jsonObject.message
                                    )
                            }
                        }
                    } catch (exception: Exception) {
                        // Any failure to read the error body is shown as a generic
                        // ServerNotResponding error.
                        _onMessageError.value =
                            NetworkErrorInfo(
                                NetworkErrorType.ServerError.ordinal,
                                ServerErrorType.ServerNotResponding.errorType
                            )
                    }
                }
            }
        })
    }

    /**
     * The activity argument is not used; the client is rebuilt on each call.
     */
    fun getFeeds(activity: Activity) {
        _isViewLoading.postValue(true)
        viewModelScope.launch {
            // Space, token, environment and endpoint all come from build-time constants, so each
            // build variant can point to different Contentful content.
            val ofsClient = CDAClient.builder()
                .setSpace(BuildConfig.SPACE_ID)
                .setToken(BuildConfig.ACCESS_TOKEN)
                .setEnvironment(BuildConfig.MODE)
                .setEndpoint(BuildConfig.CONTENT_URL)
                .build()
            // Runs inside viewModelScope, so the wait is cancelled when the ViewModel is cleared.
            getAllFeeds(ofsClient)
        }
    }

    /**
     * Suspends until the fetch finishes; any exception from the network or from mapping entries
     * ends in the catch, which stops the spinner.
     */
    private suspend fun getAllFeeds(ofsClient: CDAClient) {
        try {
            // Getting feeds async
            val asynResult = GlobalScope.async { ofsClient.fetch(CDAEntry::class.java).all() }
            val array = asynResult.await()
            // The catch also covers makeFeed, so a bad entry or cast empties the whole list.
            makeFeed(array)
        } catch (e: Exception) {
            e.printStackTrace()
            _isViewLoading.postValue(false)
            // Set directly, which works because viewModelScope resumes on the main thread after
            // await.
            walkThroughData.value = arrayListOf()
        }
    }

    /**
     * Builds the list in the order the API returns items and skips entries of any other content
     * type; if no walkthrough entries are found, the list is empty.
     */
    private fun makeFeed(array: CDAArray) {
        val walkThroughArray: ArrayList<Walkthrough> = ArrayList()
        for (cdaResource: CDAResource in array.items()) {
            // Unchecked cast: a non-entry resource throws ClassCastException, which getAllFeeds
            // catches.
            val entry = cdaResource as CDAEntry
            // For example, three items typed walkthrough, banner and walkthrough give a list of
            // two.
            when (entry.contentType().id()) {
                "walkthrough" -> {
                    val walkThroughEntry = Walkthrough(entry)
                    walkThroughArray.add(walkThroughEntry)
                }
            }
        }
        // The spinner is cleared before the list is published, but postValue is delivered later,
        // so observers may get the list first.
        _isViewLoading.postValue(false)
        walkThroughData.value = walkThroughArray
    }

    /**
     * Posts the given flag in both branches, letting the UI drive the shared loading state
     * directly.
     */
    fun isLoading(isLoading: Boolean) {
        if (isLoading)
            _isViewLoading.postValue(isLoading)
        else
            _isViewLoading.postValue(isLoading)
    }

    /**passing parameters to API to get result*/
    fun postLoginNYSC(memberID: String) {
        // Set internet present/absent
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
        } else {
            _isViewLoading.postValue(false)
            // No Internet message
            _onMessageError.value =
                NetworkErrorInfo(NetworkErrorType.NoInternetMessage.ordinal,"No Internet")
            return
        }
        // The member ID is sent without any check, including when it is empty.
        val loginRequestNYSC = LoginRequestNYSC(memberID = memberID)
        // Unlike getSettings, every failure path here shows the same localized nyscErrorString
        // with MosoError, whatever the cause.
        postRepository.postLoginNYSC(loginRequestNYSC).enqueue(object : Callback<NetworkResponse<UserInfo>> {

            /**Inside onError*/
            override fun onFailure(call: Call<NetworkResponse<UserInfo>>, t: Throwable) {
                /**Inside onError*/
                LogEx.e(TAG, "Inside OnError")
                _isViewLoading.postValue(false)
                // If the application context is null, the safe calls give a null message.
                _onMessageError.value =
                    NetworkErrorInfo(NetworkErrorType.MosoError.ordinal,OFSApplication.context?.resources?.getString(R.string.nyscErrorString))
            }

            /**Inside onSuccess*/
            override fun onResponse(call: Call<NetworkResponse<UserInfo>>, response: Response<NetworkResponse<UserInfo>>) {
                /**Inside onSuccess*/
                _isViewLoading.postValue(false)
                if (response.isSuccessful) {
                    val loginResponse = response.body()
                    if (loginResponse != null) {
                        // The server's success flag is checked, but its error code and message are
                        // ignored.
                        if (loginResponse.success) {
                            LogEx.d(TAG, "data received")
                            val prefs: SharedPreferences =
                                PreferenceHelper.defaultPrefs(
                                    OFSApplication.context!!
                                )

                            /**store user information in preference*/
                            PreferenceHelper.set(
                                prefs,
                                "clientID",
                                loginResponse.data?.clientID
                            )
                            PreferenceHelper.set(
                                prefs,
                                "mosoID",
                                loginResponse.data?.mosoID
                            )
                            PreferenceHelper.set(
                                prefs,
                                "firstName",
                                loginResponse.data?.firstName
                            )
                            PreferenceHelper.set(
                                prefs,
                                "lastName",
                                loginResponse.data?.lastName
                            )
                            // Built from the two fields, so a null data or name gives text such as
                            // "null null".
                            PreferenceHelper.set(
                                prefs,
                                "fullName",
                                "${loginResponse.data?.firstName} ${loginResponse.data?.lastName}"
                            )
                            PreferenceHelper.set(
                                prefs,
                                "email",
                                loginResponse.data?.email
                            )
                            PreferenceHelper.set(
                                prefs,
                                "recentSiteID",
                                loginResponse.data?.recentSiteID
                            )
                            PreferenceHelper.set(
                                prefs,
                                "pendingProperties",
                                loginResponse.data?.pendingProperties
                            )

                            PreferenceHelper.set(
                                prefs,
                                "profileImage",
                                loginResponse.data?.profileImage
                            )

                            PreferenceHelper.set(
                                prefs,
                                "helpEnabled",
                                loginResponse.data?.helpEnabled
                            )

                            PreferenceHelper.set(
                                prefs,
                                "accessToken",
                                loginResponse.data?.accessToken
                            )
                            PreferenceHelper.set(
                                prefs,
                                "passwordReset",
                                loginResponse.data?.passwordReset
                            )
                            PreferenceHelper.set(
                                prefs,
                                "siteCount",
                                loginResponse.data?.siteCount
                            )
                            val gson = Gson()
                            // Pending policies are stored as JSON text because preferences cannot
                            // hold a list.
                            val pendingPoliciesString = gson.toJson(loginResponse.data?.pendingPolicies)
                            PreferenceHelper.set(
                                prefs,
                                "pendingPolicies",
                                pendingPoliciesString
                            )
                            // Written after all user fields, so the flag is set only once the
                            // other user keys have been written.
                            PreferenceHelper.set(
                                prefs,
                                "userLoggedIn",
                                true
                            )

                            // Tags the push-notification user with email and recent site ID so
                            // notifications can be targeted per user and site.
                            OneSignal.sendTag("email", loginResponse.data?.email)
                            OneSignal.sendTag("siteID", loginResponse.data?.recentSiteID)
                            // Published last so an observer that navigates on login finds the
                            // preferences and tags already set.
                            userData.value = loginResponse.data
                        } else{
                            // A 2xx response whose body reports failure is shown the same way as a
                            // network failure.
                            _onMessageError.value =
                                NetworkErrorInfo(NetworkErrorType.MosoError.ordinal,OFSApplication.context?.resources?.getString(R.string.nyscErrorString))
                        }
                    }
                }
                else{
                    // HTTP error responses do not read the error body here, unlike getSettings.
                    _onMessageError.value =
                        NetworkErrorInfo(NetworkErrorType.MosoError.ordinal,OFSApplication.context?.resources?.getString(R.string.nyscErrorString))
                }
            }
        })
    }
}
