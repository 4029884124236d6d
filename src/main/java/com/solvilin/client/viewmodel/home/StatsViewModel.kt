/*
 * Loads the client's stats from the repository and exposes them through three LiveData streams:
 * the stats, a loading flag and error info. getStats checks connectivity, raises the loading flag,
 * enqueues a Retrofit call and clears the flag in both callbacks. Successful data goes to
 * statsLiveData, while application errors, HTTP errors and transport failures each become a
 * NetworkErrorType ordinal plus a message on onMessageError.
 */
package com.solvilin.client.viewmodel.home

import android.app.Application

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
import com.solvilin.client.data.response.StatsInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StatsViewModel(
  application: Application
) : AndroidViewModel(application) {
	
	companion object {
		const val TAG = "StatsViewModel"
	}
	
	private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)
	
	private val statsData = MutableLiveData<StatsInfo?>()
	val statsLiveData: LiveData<StatsInfo?> get() = statsData
	
	private val _isViewLoading = MutableLiveData<Boolean>()
	val isViewLoading: LiveData<Boolean> get() = _isViewLoading
	
	private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
	val onMessageError: LiveData<NetworkErrorInfo> get() = _onMessageError
	
	/**
	 * Starts as null so observers see no stats until the first successful load.
	 */
	init {
		statsData.value = null
	}
	
	fun getStats() {
		if (MethodHelper.isConnectingToInternet()) {
			_isViewLoading.postValue(true)
			// The client ID comes from default preferences, and a missing value is sent as an
			// empty string rather than skipping the call.
			getRepository.getStats(PreferenceHelper.defaultPrefs(OFSApplication.context).getString("clientID", null) ?: ""
			).enqueue(object : Callback<NetworkResponse<StatsInfo>> {
				override fun onResponse(call: Call<NetworkResponse<StatsInfo>>, response: Response<NetworkResponse<StatsInfo>>) {
					_isViewLoading.postValue(false)
					if (response.isSuccessful) {
						response.body()?.let {
							if (it.success) {
								/**
								 * when success equal to true this will be handle
								 */
								statsData.value = it.data
							} else {
								/**
								 * when success equal to false this will be handle
								 */
								val networkErrorType = when (it.errorCode) {
									// Error code 4000 maps to LogicError, 4001 to NoDataLayout,
									// and any other code, such as 5000, to NoDataMessage; only the
									// ordinal is stored.
									4000 -> NetworkErrorType.LogicError.ordinal
									4001 -> NetworkErrorType.NoDataLayout.ordinal
									else -> NetworkErrorType.NoDataMessage.ordinal
								}
								
								it.message?.let { message ->
									_onMessageError.value = NetworkErrorInfo(networkErrorType, message)
								}
								
							}
						}
					} else {
						/**
						 * When response give any error from server side error this will be handle
						 */
						try {
							response.errorBody()?.let {
								// The error body is read as text and parsed as ErrorInfo; a
								// malformed body throws into the catch below.
								val errorInfo = Gson().fromJson(it.string(), ErrorInfo::class.java)
								// Cancelled and RequestTimeOut messages, compared by enum name,
								// are reported as NoResponse, and every other message as
								// ServerError.
								if (errorInfo.message == ServerErrorType.Cancelled.name || errorInfo.message == ServerErrorType.RequestTimeOut.name) {
									_onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, errorInfo.message)
								} else {
									_onMessageError.value = NetworkErrorInfo(NetworkErrorType.ServerError.ordinal, errorInfo.message)
								}
							}
						} catch (exc: Exception) {
							// Any failure while reading or parsing the body is reported as
							// ServerError with the ServerNotResponding text.
							_onMessageError.value =
							  NetworkErrorInfo(NetworkErrorType.ServerError.ordinal, ServerErrorType.ServerNotResponding.errorType)
						}
					}
				}
				
				override fun onFailure(call: Call<NetworkResponse<StatsInfo>>, t: Throwable) {
					/**
					 * when response get failed due to some reason this will be handle
					 */
					_isViewLoading.postValue(false)
					// The throwable is matched by its string form: a socket timeout becomes
					// RequestTimeOut, a Gson syntax error JsonParsingError, and anything else
					// UnknownError, all typed NoResponse.
					_onMessageError.value = if (t.toString().contains("java.net.SocketTimeoutException")) {
						NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.RequestTimeOut.errorType)
					} else if (t.toString().contains("com.google.gson.JsonSyntaxException")) {
						NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.JsonParsingError.errorType)
					} else {
						NetworkErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.UnknownError.errorType)
					}
				}
			})
		} else {
			// Without connectivity no call is made; the flag is cleared and a NoInternetLayout
			// error is posted.
			_isViewLoading.postValue(false)
			_onMessageError.value = NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet")
		}
	}
}
