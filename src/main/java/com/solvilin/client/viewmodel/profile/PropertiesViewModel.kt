/*
 * Loads the sign-up field definitions and the member's grouped properties, and saves edited
 * values. postFields(map) replaces the stored map, and saveProperties posts whichever map was
 * handed over last, so the screen must call postFields before saveProperties. After a successful
 * save, the pendingProperties preference is cleared before saveLiveData is set.
 */
package com.solvilin.client.viewmodel.profile

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.PropertiesSection
import com.solvilin.client.data.response.SignUpDataInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.viewmodel.ApiCallback

/**
 * The member's profile fields: what the site asks at sign-up, the fields by group, and saving the
 * values the rows have collected (postFields is handed the whole map on every edit).
 */
class PropertiesViewModel(application: Application) : AndroidViewModel(application) {

    private val getRepository = RepositoryProvider.provideGetRepository(application)
    private val postRepository = RepositoryProvider.providePostRepository(application)
    private val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)

    private val signUpData = MutableLiveData<SignUpDataInfo?>()
    val signUpLiveData: LiveData<SignUpDataInfo?> = signUpData
    private val propertiesData = MutableLiveData<ArrayList<PropertiesSection>?>()
    val propertiesLiveData: LiveData<ArrayList<PropertiesSection>?> = propertiesData
    private val saveData = MutableLiveData<String?>()
    val saveLiveData: LiveData<String?> = saveData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    /**
     * Starts empty, so saving before any postFields call posts an empty map. The map is kept by
     * reference, not copied, so later changes the caller makes to that same map are also sent.
     */
    private var postFields = HashMap<String, String>()

    private fun siteID() = prefs.getString("recentSiteID", null) ?: ""
    private fun clientID() = prefs.getString("clientID", null) ?: ""

    /** Offline, the screen shows its no-internet layout with Try again. */
    private fun online(): Boolean {
        if (!MethodHelper.isConnectingToInternet()) {
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet")
            return false
        }
        // postValue applies on a later main-thread pass, so observers can see the loading flag
        // after the call has already been enqueued.
        _isViewLoading.postValue(true)
        return true
    }

    fun getPrimaryInfoSignUpData() {
        // Uses the site ID only; no client ID is needed to fetch the sign-up fields.
        if (online()) getRepository.getPrimaryInfoSignUpData(siteID())
            .enqueue(ApiCallback(_isViewLoading, _onMessageError) { signUpData.value = it })
    }

    fun getProperties(screenType: String) {
        // Sent in the order client, site, then the screenType the caller chose.
        if (online()) getRepository.getProperties(clientID(), siteID(), screenType)
            .enqueue(ApiCallback(_isViewLoading, _onMessageError) { propertiesData.value = it })
    }

    fun postFields(postFields: HashMap<String, String>) {
        this.postFields = postFields
    }

    fun saveProperties() {
        // The client ID is read at save time, not when the fields were handed over.
        if (online()) postRepository.saveProperties(clientID(), postFields)
            .enqueue(ApiCallback(_isViewLoading, _onMessageError) {
                // Set before saveData, so an observer reacting to the save already reads
                // pendingProperties as false.
                PreferenceHelper.set(prefs, "pendingProperties", false)
                saveData.value = it
            })
    }
}
