/*
 * Drives the password-reset screen in the same way as login. resetPassword checks connectivity,
 * sends the email through the post repository asynchronously, and reports progress, result and
 * errors through LiveData. A successful reply publishes the returned ResetPasswordInfo without
 * touching preferences. Error replies and failures are mapped to a NetworkErrorInfo on
 * onMessageError. The rules for picking the error type differ from login for body error codes and
 * non-2xx responses.
 */
package com.solvilin.client.viewmodel.start

import android.app.Application
import android.util.Patterns
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.network.ResetPasswordRequest
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.ResetPasswordInfo
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResetPassViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        const val TAG = "ResetPassViewModel"
    }

    /**
     * Set only when the reply body reports success, and then to its data, which may be null.
     */
    private val reSetPasswordInfoData = MutableLiveData<ResetPasswordInfo?>()

    val reSetPasswordInfoLiveData : LiveData<ResetPasswordInfo?>
        get() = reSetPasswordInfoData

    /**
     * Posted asynchronously while errors are set directly, so observers receive an error before
     * the loading flag clears.
     */
    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading


    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    private val _onValidateEmail = MutableLiveData<Boolean>()
    val onValidateEmail: LiveData<Boolean> = _onValidateEmail

    private val _onValidateButton = MutableLiveData<Boolean>()
    val onValidateButton: LiveData<Boolean> = _onValidateButton

    private val postRepository : PostRepository = RepositoryProvider.providePostRepository(application)

    /**
     * Gives the LiveData an initial null value, so observers get one callback before any request
     * completes.
     */
    init {
        reSetPasswordInfoData.value = null
    }


    /**
     * When offline, only an error is emitted and no request is enqueued.
     */
    fun resetPassword(userEmail: String){

        if (MethodHelper.isConnectingToInternet()){
            _isViewLoading.postValue(true)

            postRepository.resetPassword(ResetPasswordRequest(userEmail)).enqueue(object : Callback<NetworkResponse<ResetPasswordInfo>>{
                override fun onFailure(call: Call<NetworkResponse<ResetPasswordInfo>>, t: Throwable) {

                    LogEx.e(TAG, 	"Inside OnError")
                    _isViewLoading.postValue(false)

                    val errorInfo:NetworkErrorInfo

                    // The failure is classified by the class name at the start of t.toString().
                    // Every branch uses the NoResponse id; only the message text changes.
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
                    // Safe to call with setValue because Retrofit delivers enqueue callbacks on
                    // the main thread on Android by default.
                    _onMessageError.value = errorInfo

                }

                override fun onResponse(call: Call<NetworkResponse<ResetPasswordInfo>>, response: Response<NetworkResponse<ResetPasswordInfo>>
                ) {
                    _isViewLoading.postValue(false)

                    // Only 2xx responses reach the body checks. Other codes go to the error-body
                    // parsing below.
                    if (response.isSuccessful){
                        response.body()?.let {

                            // A null body emits nothing here.
                            if (it.success){
                                reSetPasswordInfoData.setValue(it.data)

                            }else {
                                // Error code 4000 selects LogicError, and every other code selects
                                // NoDataMessage. The chosen ordinal is paired with the server
                                // message below.
                                val errorInfo = when(it.errorCode){
                                    4000    -> NetworkErrorType.LogicError.ordinal
                                    else    -> NetworkErrorType.NoDataMessage.ordinal
                                }
                                // A null message emits nothing, even though an error id was
                                // chosen.
                                it.message?.let {msg ->
                                    errorInfo.let { errorMessageID ->
                                        NetworkErrorInfo(
                                            errorMessageID = errorMessageID,
                                            serverErrorMessage = msg )
                                    }.also { it1 ->
                                        _onMessageError.value = it1
                                    }
                                }
                            }
                        }

                    }else {

                        val  errorInfo : NetworkErrorInfo
                        try {
                            // A null error body emits nothing. An empty body makes Gson return
                            // null, which throws on .message and lands in the catch.
                            response.errorBody()?.let { errResponseBody->

                                val errorInfo_5100 = Gson().fromJson(errResponseBody.string(), ErrorInfo::class.java)

                                LogEx.d("ResetPassViewModel",errorInfo_5100.message)
                                // Compares the server message with the name property of Cancelled
                                // and of RequestTimeOut, not with their errorType. A match is
                                // reported as NoResponse, and any other message as ServerError.
                                if (errorInfo_5100.message== ServerErrorType.Cancelled.name ||
                                    errorInfo_5100.message==ServerErrorType.RequestTimeOut.name){
                                    val errorInfo = NetworkErrorInfo(
                                        errorMessageID = NetworkErrorType.NoResponse.ordinal,
                                        serverErrorMessage = errorInfo_5100.message
                                    )
                                    _onMessageError.value= errorInfo
                                }else{
                                    val errorInfo = NetworkErrorInfo(
                                        errorMessageID = NetworkErrorType.ServerError.ordinal,
                                        serverErrorMessage = errorInfo_5100.message
                                    )
                                    _onMessageError.value= errorInfo
                                }

                            }
                        }catch (e: Exception){

                            // Failures reading or parsing the error body are reported as
                            // ServerNotResponding.
                            errorInfo  = NetworkErrorInfo(
                                errorMessageID = NetworkErrorType.ServerError.ordinal,
                                serverErrorMessage = ServerErrorType.ServerNotResponding.errorType )


                            _onMessageError.value= errorInfo
                        }

                    }

                }

            })
        }else{
            val errorInfo = NetworkErrorInfo(
                errorMessageID = NetworkErrorType.NoInternetMessage.ordinal,
                serverErrorMessage = "No Internet"
            )

            _onMessageError.value = errorInfo
        }
    }


    /**
     * A true value flags non-empty text that is not an email. Empty text and valid emails both
     * give false.
     */
    fun validateEmailValidOrNot(userEmail : String){
        if (Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()){
            _onValidateEmail.value= false
        }else{
            _onValidateEmail.value= userEmail.isNotEmpty()
        }
    }

    /**
     * True only when the whole text matches the email pattern. For example, "" gives false.
     */
    fun validateButton(userEmail : String){
        _onValidateButton.value= Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()
                && userEmail.isNotEmpty()

    }
}
