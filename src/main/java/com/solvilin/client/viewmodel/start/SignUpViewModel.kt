/*
 * Validates the sign-up form one field at a time, posts the sign-up, and then records a referral.
 * Each validate method writes only its own LiveData, while validateButton recomputes every rule in
 * one expression, so the button state does not depend on which field checks have run. A successful
 * sign-up writes the session preferences and push tags before signUpInfoLiveData fires.
 * addReferral reads the stored clientID, so it only carries a client ID once a sign-up or login
 * has saved one.
 */
package com.solvilin.client.viewmodel.start

import android.app.Application
import android.util.Patterns
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.onesignal.OneSignal
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.ReferralRequest
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.Policies
import com.solvilin.client.data.response.SignUpInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.viewmodel.ApiCallback

/**
 * The sign-up form's checks (each LiveData named ...Error or the field's own name is true when
 * that field shows its error; onValidateNewPassword, onValidateConfirmNewPassword and
 * onValidateButton are true when valid), the sign-up itself, which stores the new member's
 * session as a login does, and the referral of a member who came through an invite.
 */
class SignUpViewModel(application: Application) : AndroidViewModel(application) {

    private val repository = RepositoryProvider.providePostRepository(application)

    private val signUpInfoData = MutableLiveData<SignUpInfo?>()
    val signUpInfoLiveData: LiveData<SignUpInfo?> = signUpInfoData
    private val addReferralData = MutableLiveData<String?>()
    val addReferralLiveData: LiveData<String?> = addReferralData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    private val _onValidateFirstName = MutableLiveData<Boolean>()
    val onValidateFirstName: LiveData<Boolean> = _onValidateFirstName
    private val _onValidateLastName = MutableLiveData<Boolean>()
    val onValidateLastName: LiveData<Boolean> = _onValidateLastName
    private val _onValidateEmail = MutableLiveData<Boolean>()
    val onValidateEmail: LiveData<Boolean> = _onValidateEmail
    private val _onValidatePhone = MutableLiveData<Boolean>()
    val onValidatePhone: LiveData<Boolean> = _onValidatePhone
    private val _onValidateNewPasswordError = MutableLiveData<Boolean>()
    val onValidateNewPasswordError: LiveData<Boolean> = _onValidateNewPasswordError
    private val _onValidateNewPassword = MutableLiveData<Boolean>()
    val onValidateNewPassword: LiveData<Boolean> = _onValidateNewPassword
    private val _onValidateConfirmNewPasswordError = MutableLiveData<Boolean>()
    val onValidateConfirmNewPasswordError: LiveData<Boolean> = _onValidateConfirmNewPasswordError
    private val _onValidateConfirmNewPassword = MutableLiveData<Boolean>()
    val onValidateConfirmNewPassword: LiveData<Boolean> = _onValidateConfirmNewPassword
    private val _onValidateButton = MutableLiveData<Boolean>()
    val onValidateButton: LiveData<Boolean> = _onValidateButton

    fun validateFirstNameValidOrNot(firstName: String) {
        // The name is trimmed first: "  A " has length 1 and shows the error, while "Al" passes.
        _onValidateFirstName.value = firstName.trim().length < 2
    }

    fun validateLastNameValidOrNot(lastName: String) {
        _onValidateLastName.value = lastName.trim().length < 2
    }

    fun validateEmailValidOrNot(email: String) {
        // An empty email shows no error. validateButton still requires a pattern match, though, so
        // an empty email keeps the button off. The email is not trimmed.
        _onValidateEmail.value = email.isNotEmpty() && !Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    fun validatePhoneValidOrNot(phone: String) {
        // Counts characters, not digits: "12345" shows the error and an empty string shows none.
        // Whether an empty phone can be submitted is decided in validateButton by phoneRequired.
        _onValidatePhone.value = phone.isNotEmpty() && phone.length < 7
    }

    /** The length of the new password; a typed confirmation is checked against it again. */
    fun validateNewPassword(password: String, confirmPassword: String) {
        // The two flags are always opposites: a 7-character password sets the error to true and
        // valid to false, and an 8-character one flips both.
        _onValidateNewPasswordError.value = password.length < 8
        _onValidateNewPassword.value = password.length >= 8
        // The confirmation is rechecked only once something has been typed in it, so editing the
        // password first never flags a mismatch against an empty field.
        if (confirmPassword.isNotEmpty()) validateConfirmNewPassword(password, confirmPassword)
    }

    fun validateConfirmNewPassword(password: String, confirmPassword: String) {
        // An exact, case-sensitive comparison; "Secret12" and "secret12" count as a mismatch.
        _onValidateConfirmNewPasswordError.value = password != confirmPassword
        _onValidateConfirmNewPassword.value = password == confirmPassword
    }

    fun validateButton(
        firstName: String, lastName: String, email: String, phone: String,
        password: String, confirmPassword: String, phoneRequired: Boolean
    ) {
        // Worked example: with phoneRequired false, an empty phone passes; "123456" fails both
        // phone branches; "1234567" passes either way. The passwords must match and be at least 8
        // characters long.
        _onValidateButton.value = firstName.trim().length >= 2 && lastName.trim().length >= 2
                && Patterns.EMAIL_ADDRESS.matcher(email).matches()
                && (phone.length >= 7 || (!phoneRequired && phone.isEmpty()))
                && password.length >= 8 && password == confirmPassword
    }

    fun postSignUp(postFields: HashMap<String, String>) {
        if (!MethodHelper.isConnectingToInternet()) {
            // Offline, the error is set at once and nothing is posted.
            _onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetMessage.ordinal, "No Internet")
            return
        }
        // postValue applies later on the main thread, while the error above is set immediately.
        _isViewLoading.postValue(true)
        repository.postSignUp(postFields).enqueue(ApiCallback(_isViewLoading, _onMessageError) { user ->
            // The new member is logged in: the same session values as a login stores.
            PreferenceHelper.defaultPrefs(OFSApplication.context!!).also { prefs ->
                PreferenceHelper.set(prefs, "clientID", user?.clientID)
                // Every value is read through user?., so a null user gives null values here.
                PreferenceHelper.set(prefs, "firstName", user?.firstName)
                PreferenceHelper.set(prefs, "lastName", user?.lastName)
                // fullName is built from the first and last name joined by one space: F and L give
                // "F L".
                PreferenceHelper.set(prefs, "fullName", user?.firstName + " " + user?.lastName)
                PreferenceHelper.set(prefs, "email", user?.email)
                PreferenceHelper.set(prefs, "recentSiteID", user?.recentSiteID)
                PreferenceHelper.set(prefs, "pendingProperties", user?.pendingProperties)
                PreferenceHelper.set(prefs, "profileImage", user?.profileImage)
                PreferenceHelper.set(prefs, "helpEnabled", user?.helpEnabled)
                PreferenceHelper.set(prefs, "accessToken", user?.accessToken)
                PreferenceHelper.set(prefs, "passwordReset", user?.passwordReset)
                PreferenceHelper.set(prefs, "siteCount", user?.siteCount)
                // A null list is stored as an empty JSON array, the same form PolicyViewModel
                // writes after policies are accepted.
                PreferenceHelper.set(prefs, "pendingPolicies", Gson().toJson(user?.pendingPolicies ?: arrayListOf<Policies>()))
                // Set last, after all the other session values are in place.
                PreferenceHelper.set(prefs, "userLoggedIn", true)
            }
            // The push tags are sent after the preferences are written, using the same email and
            // site ID.
            OneSignal.sendTag("email", user?.email)
            OneSignal.sendTag("siteID", user?.recentSiteID)
            // Set last, so observers already find the session stored in preferences.
            signUpInfoData.value = user
        })
    }

    /** Credits the member whose invite brought this one; the invite is then used up, also when the server refuses it. */
    fun addReferral(referrerId: String) {
        // The referrer's site and the new member's client ID are both read from preferences; a
        // missing value is sent as an empty string.
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val request = ReferralRequest(
            referrerId,
            prefs.getString("referrerSiteId", null) ?: "",
            prefs.getString("clientID", null) ?: ""
        )
        // Unlike postSignUp, no connectivity check runs here; the loading flag is posted and the
        // request is enqueued regardless.
        _isViewLoading.postValue(true)
        // Sets the four referrer keys to null and then publishes the message, so after either
        // outcome the invite is no longer stored.
        val done = { message: String? ->
            listOf("referrerId", "referrerSiteId", "referrerSiteName", "referrerSiteCountryName")
                .forEach { PreferenceHelper.set(prefs, it, null) }
            addReferralData.value = message
        }
        // The same done lambda fills both callback slots, so the referrer keys are cleared
        // whichever one ApiCallback calls.
        repository.addReferral(request).enqueue(ApiCallback(_isViewLoading, _onMessageError, done, done))
    }
}
