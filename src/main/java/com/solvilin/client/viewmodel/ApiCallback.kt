/*
 * Turns Retrofit callbacks for NetworkResponse<T> into LiveData updates for a view model. Every
 * answer first clears isViewLoading. It then either passes the payload to onSuccess or sets
 * onMessageError to a NetworkErrorInfo whose type is a NetworkErrorType ordinal. When onRefused is
 * given, it replaces the error mapping for success=false answers.
 */
package com.solvilin.client.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.ServerErrorType
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The answer handling of the app's view models, in one place for the newer ones: a failed call
 * or a non-2xx answer becomes a NoResponse or ServerError error, success=false becomes
 * LogicError (4000), NoDataLayout (4001) or NoDataMessage, unless onRefused takes the server's
 * message, and success hands the payload on.
 */
class ApiCallback<T>(
    private val isViewLoading: MutableLiveData<Boolean>,
    private val onMessageError: MutableLiveData<NetworkErrorInfo>,
    private val onRefused: ((String?) -> Unit)? = null,
    private val onSuccess: (T?) -> Unit
) : Callback<NetworkResponse<T>> {

    override fun onFailure(call: Call<NetworkResponse<T>>, t: Throwable) {
        // postValue, so the flag can be cleared from any thread.
        isViewLoading.postValue(false)
        // Classified from the exception's text: a socket timeout maps to RequestTimeOut, a Gson
        // syntax error to JsonParsingError, and anything else to UnknownError.
        val errorType = when {
            t.toString().contains("java.net.SocketTimeoutException") -> ServerErrorType.RequestTimeOut
            t.toString().contains("com.google.gson.JsonSyntaxException") -> ServerErrorType.JsonParsingError
            else -> ServerErrorType.UnknownError
        }
        onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, errorType.errorType)
    }

    override fun onResponse(call: Call<NetworkResponse<T>>, response: Response<NetworkResponse<T>>) {
        isViewLoading.postValue(false)
        val body = response.body()
        if (response.isSuccessful) {
            // A 2xx answer with no body ends here: only the loading flag is cleared, and neither a
            // callback nor an error follows.
            if (body == null) return
            if (body.success) {
                onSuccess(body.data)
            } else if (onRefused != null) {
                onRefused.invoke(body.message)
            } else {
                // errorCode 4001 gives NoDataLayout; any code other than 4000 and 4001 gives
                // NoDataMessage.
                val errorType = when (body.errorCode) {
                    4000 -> NetworkErrorType.LogicError
                    4001 -> NetworkErrorType.NoDataLayout
                    else -> NetworkErrorType.NoDataMessage
                }
                // No error is set when the server sends no message.
                body.message?.let { onMessageError.value = NetworkErrorInfo(errorType.ordinal, it) }
            }
            return
        }
        onMessageError.value = try {
            // For non-2xx answers the error body is parsed as ErrorInfo. A Cancelled or
            // RequestTimeOut message counts as no response; any other message counts as a server
            // error.
            val error = Gson().fromJson(response.errorBody()!!.string(), ErrorInfo::class.java)
            val type = if (error.message == ServerErrorType.Cancelled.name || error.message == ServerErrorType.RequestTimeOut.name)
                NetworkErrorType.NoResponse else NetworkErrorType.ServerError
            NetworkErrorInfo(type.ordinal, error.message)
        } catch (e: Exception) {
            NetworkErrorInfo(NetworkErrorType.ServerError.ordinal, ServerErrorType.ServerNotResponding.errorType)
        }
    }
}
