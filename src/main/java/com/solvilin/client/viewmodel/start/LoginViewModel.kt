/*
 * Drives the login screen. postLogin checks connectivity, sends the credentials through the post
 * repository asynchronously, and reports the outcome through LiveData that the screen observes.
 * The loading flag is raised before the request and cleared at the start of each callback. A
 * successful login writes the returned user fields into default shared preferences and sends two
 * OneSignal tags, then publishes the user. Failures are mapped to a NetworkErrorInfo on
 * onMessageError. The two validate methods are separate synchronous checks that feed form state.
 */
package com.solvilin.client.viewmodel.start

import android.app.Application
import android.util.Patterns
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.LoginRequest
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.data.response.UserInfo
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.onesignal.OneSignal
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        const val TAG = "LoginViewModel"
    }

    /**
     * Holds the logged-in user. It is set only from a successful response, and then to it.data,
     * which can itself be null.
     */
    private val userData = MutableLiveData<UserInfo?>()

    val userLiveData : LiveData<UserInfo?>
        get() = userData

    /**
     * Written only with postValue, which delivers on the main thread later. Errors are set
     * directly with setValue, so observers receive an error before the loading flag clears.
     */
    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading


    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    private val _onValidateEmail = MutableLiveData<Boolean>()
    val onValidateEmail: LiveData<Boolean> = _onValidateEmail

    private val _onValidateButton = MutableLiveData<Boolean>()
    val onValidateButton: LiveData<Boolean> = _onValidateButton

    private val repository =RepositoryProvider.providePostRepository(application)

    /**
     * Setting null explicitly gives the LiveData a value, so an observer attached before any login
     * still gets one null callback. A MutableLiveData that has never been set dispatches nothing.
     */
    init {
        userData.value = null
    }



    /**
     * Makes no request when offline. Otherwise exactly one of onFailure or onResponse runs for the
     * enqueued call.
     */
    fun postLogin(userName: String, password: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)


            repository.postLogin( LoginRequest(userName,password))
                .enqueue(object : Callback<NetworkResponse<UserInfo>> {
                    // Runs when no HTTP response arrived at all, for example a timeout or a body
                    // that could not be converted.
                    override fun onFailure(call: Call<NetworkResponse<UserInfo>>, t: Throwable) {

                        LogEx.e(TAG, 	"Inside OnError")
                        _isViewLoading.postValue(false)

                        val errorInfo: NetworkErrorInfo

                        // Classifies the failure by the class name that Throwable.toString() puts
                        // first. For example, "java.net.SocketTimeoutException: timeout" takes
                        // this branch. All three branches use the NoResponse id; only the message
                        // differs.
                        if (t.toString().contains("java.net.SocketTimeoutException")){
                             errorInfo= NetworkErrorInfo(
                                errorMessageID = NetworkErrorType.NoResponse.ordinal,
                                serverErrorMessage = ServerErrorType.RequestTimeOut.errorType
                            )
                        }else if (t.toString().contains("com.google.gson.JsonSyntaxException")){
                            errorInfo= NetworkErrorInfo(
                                errorMessageID = NetworkErrorType.NoResponse.ordinal,
                                serverErrorMessage = ServerErrorType.JsonParsingError.errorType
                            )
                        }else{
                            errorInfo= NetworkErrorInfo(
                                errorMessageID = NetworkErrorType.NoResponse.ordinal,
                                serverErrorMessage = ServerErrorType.UnknownError.errorType
                            )
                        }
                        // setValue works only on the main thread, which is where Retrofit delivers
                        // enqueue callbacks on Android by default.
                        _onMessageError.value = errorInfo
                    }

                    override fun onResponse(call: Call<NetworkResponse<UserInfo>>, response: Response<NetworkResponse<UserInfo>>) {
                        _isViewLoading.postValue(false)
                        // isSuccessful covers only 2xx codes. A 2xx body can still report success
                        // = false.
                        if(response.isSuccessful){
                            // A null body emits nothing, so the screen sees only the loading flag
                            // clear.
                            response.body()?.let {

                                if (it.success){
                                    LogEx.d(TAG, 	"data "+it.data.toString())


                                    // Calling SharedPref and set values
                                    PreferenceHelper.defaultPrefs(OFSApplication.context!!).also { prefs ->


                                            PreferenceHelper.set(prefs,"clientID", it.data?.clientID)
                                            PreferenceHelper.set(prefs,"firstName", it.data?.firstName)
                                            PreferenceHelper.set(prefs,"lastName", it.data?.lastName)
                                            // String?.plus turns a missing part into the text
                                            // "null". A first name of "Ana" with a null last name
                                            // is stored as "Ana null".
                                            PreferenceHelper.set(prefs,"fullName", it.data?.firstName + " "+it.data?.lastName)
                                            PreferenceHelper.set(prefs,"email",it.data?.email)
                                            PreferenceHelper.set(prefs,"recentSiteID",it.data?.recentSiteID)
                                            PreferenceHelper.set(prefs,"pendingProperties", it.data?.pendingProperties)
                                            PreferenceHelper.set(prefs,"profileImage", it.data?.profileImage)
                                            PreferenceHelper.set(prefs,"helpEnabled", it.data?.helpEnabled)
                                            PreferenceHelper.set(prefs,"accessToken", it.data?.accessToken)
                                            PreferenceHelper.set(prefs,"passwordReset", it.data?.passwordReset)
                                            PreferenceHelper.set(prefs,"siteCount", it.data?.siteCount)
                                            // The list is stored as a JSON string because it is
                                            // not a single preference value. A null list is stored
                                            // as the text "null".
                                            PreferenceHelper.set(prefs,"pendingPolicies", Gson().toJson(it.data?.pendingPolicies))

                                            // Setting userLogged to true
                                            PreferenceHelper.set(prefs,"userLoggedIn", true)

                                        // Adding OneSignal Tags
                                        OneSignal.sendTag("email", it.data?.email)
                                        // Both tags are sent inside the also block, so they follow
                                        // the preference writes and come before userData is
                                        // published.
                                        OneSignal.sendTag("siteID", it.data?.recentSiteID)
                                    }

                                    // Published after the preferences are written, so an observer
                                    // that reads those preferences when this fires finds the new
                                    // values.
                                    userData.setValue(it.data)

                                } else {

                                    // Code 4006 maps to LogicError, and any other code maps to
                                    // NoDataMessage. In both cases a null message emits nothing.
                                    when(it.errorCode){
                                        4006     -> {
                                            // Inside this block, it refers to the message string
                                            // and no longer to the response body.
                                            it.message?.let {

                                                val errorInfo= NetworkErrorInfo(
                                                    errorMessageID = NetworkErrorType.LogicError.ordinal,
                                                    serverErrorMessage = it
                                                )
                                                _onMessageError.value = errorInfo
                                            }
                                        }
                                        else ->{

                                            it.message?.let {

                                                val errorInfo= NetworkErrorInfo(
                                                    errorMessageID = NetworkErrorType.NoDataMessage.ordinal,
                                                    serverErrorMessage = it
                                                )

                                                _onMessageError.value = errorInfo
                                            }
                                        }
                                    }


                                }
                            }

                        } else{

                            // Assigned only in the catch branch. The try branch builds and sets
                            // its own local value.
                            val  errorInfo: NetworkErrorInfo
                            try {
                                // A null error body emits nothing. An empty body makes Gson return
                                // null, so reading .message throws and falls to the catch below.
                                response.errorBody()?.let { errResponseBody->

                                    val errorInfo_5100 = Gson().fromJson(errResponseBody.string(), ErrorInfo::class.java)

                                    LogEx.d("LoginViewModel",errorInfo_5100.message)
                                    var errorMsss: NetworkErrorInfo
                                    // A parsed error body is reported with the NoResponse id and
                                    // the server's own message.
                                    errorMsss = NetworkErrorInfo(
                                        errorMessageID = NetworkErrorType.NoResponse.ordinal,
                                        serverErrorMessage = errorInfo_5100.message
                                    )
                                    _onMessageError.value= errorMsss

                                }
                            }catch (e: Exception){

                                // Any failure reading or parsing the error body is reported as
                                // ServerNotResponding.
                                errorInfo  = NetworkErrorInfo(
                                    errorMessageID = NetworkErrorType.ServerError.ordinal,
                                    serverErrorMessage = ServerErrorType.ServerNotResponding.errorType )


                                _onMessageError.value= errorInfo
                            }

                        }

                    }
                })
        }else {
            // Clears the loading flag even though no request started, in case a previous call left
            // it set.
            _isViewLoading.postValue(false)

            val errorInfo: NetworkErrorInfo = NetworkErrorInfo(
                errorMessageID = NetworkErrorType.NoInternetMessage.ordinal,
                serverErrorMessage = "No Internet"
            )

            _onMessageError.value = errorInfo
        }
    }

    /**
     * A true value means the field shows an error: the text is non-empty and not an email. For
     * example, "" gives false, "ab" gives true, and text matching the pattern gives false.
     */
    fun validateEmailValidOrNot(userEmail : String){
        if (Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()){
            _onValidateEmail.value= false
        }else{
            _onValidateEmail.value= userEmail.length>0
        }
    }

    /**
     * Enables the button only when the email matches the pattern and the password has at least one
     * character. A matching email with an empty password gives false.
     */
    fun validateButton(userEmail : String,password: String){
       _onValidateButton.value= Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()
               && password.length>0

    }
}
