/*
 * Holds the content detail screen's state: the item and the other videos from the content service,
 * and the member's status of that item on the club server. Several backing LiveData are internal
 * rather than private, so code elsewhere in the module can write them. Status reads and updates go
 * through the private callback, which turns every outcome into either the success value or a
 * NetworkContentErrorInfo tagged with the API type, so the screen can tell which call failed.
 */
package com.solvilin.client.viewmodel.cms

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.contentful.java.cda.CDAClient
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.network.UpdateContentRequest
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.ContentStatusInfo
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.helpers.Constants
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The content detail screen's data: the item by id and the other videos from the content service
 * (CMSDetailViewModelLoadFeeds.kt, CMSDetailViewModelLoadAllMoreVideos.kt), and the member's
 * status of the item on the club server (read, and updated: viewed, added, removed, completed,
 * in progress).
 */
class CMSDetailViewModel(application: Application) : AndroidViewModel(application) {

    internal val _onDataSource = MutableLiveData<ArticleInfo>()
    val onDataSourceLiveData: LiveData<ArticleInfo> = _onDataSource

    internal val _moreVideoListData = MutableLiveData<ArrayList<ArticleInfo>>()
    val moreVideoListLiveData: LiveData<ArrayList<ArticleInfo>> = _moreVideoListData

    private val _updateContentData = MutableLiveData<String>()
    val updateContentLiveData: LiveData<String> = _updateContentData

    private val _contentStatusInfoData = MutableLiveData<ContentStatusInfo>()
    val contentStatusInfoLiveData: LiveData<ContentStatusInfo> = _contentStatusInfoData

    internal val _isViewLoading = MutableLiveData<Boolean>()
    fun isViewLoading(): LiveData<Boolean> = _isViewLoading

    internal val _onMessageError = MutableLiveData<NetworkContentErrorInfo>()
    val onMessageError: LiveData<NetworkContentErrorInfo> = _onMessageError

    private val getRepository: GetRepository = RepositoryProvider.provideGetRepository(application)
    private val postRepository: PostRepository = RepositoryProvider.providePostRepository(application)

    fun getFeeds(activity: Activity, articleID: String) {
        if (!MethodHelper.isConnectingToInternet()) {
            _onMessageError.value = NetworkContentErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "", Constants.CMS_DETAIL_API_TYPE_GET_FEED)
            return
        }
        // postValue lets loading be set from any thread; the feed load then runs in viewModelScope
        // and is cancelled with the view model.
        _isViewLoading.postValue(true)
        // A new, empty CDAClient holder is passed on each call.
        viewModelScope.launch { loadFeeds(activity, Ref.ObjectRef<CDAClient>(), articleID) }
    }

    fun getAllMoreVideos(activity: Activity, contentType: String, newsItem: ArticleInfo) {
        // No connectivity check is made and loading is not set before this launch; the load starts
        // from a new empty list with the given content type.
        viewModelScope.launch { loadAllMoreVideos(activity, ArrayList(), contentType) }
    }

    fun getContentStatus(contentID: String) {
        if (!MethodHelper.isConnectingToInternet()) {
            _onMessageError.value = NetworkContentErrorInfo(NetworkErrorType.NoInternetMessage.ordinal, "", Constants.CMS_DETAIL_API_TYPE_GET_CONTENT_STATUS)
            return
        }
        _isViewLoading.postValue(true)
        getRepository.getContentStatus(clientID(), contentID)
            .enqueue(callback(Constants.CMS_DETAIL_API_TYPE_GET_CONTENT_STATUS) { _contentStatusInfoData.value = it })
    }

    fun updateContent(
        contentID: String, contentType: String, contentName: String, contentStatus: String,
        contentImageUrl: String, seekTime: Int, contentInfo: String?, videoLength: Int
    ) {
        // Updates set no loading flag before sending, though the callback still posts false when
        // the answer arrives.
        if (!MethodHelper.isConnectingToInternet()) {
            _onMessageError.value = NetworkContentErrorInfo(NetworkErrorType.NoInternetMessage.ordinal, "", Constants.CMS_DETAIL_API_TYPE_UPDATE_CONTENT)
            return
        }
        val request = UpdateContentRequest(clientID(), contentID, contentType, contentName, contentStatus, contentImageUrl, seekTime, contentInfo, videoLength)
        postRepository.updateContent(request)
            .enqueue(callback(Constants.CMS_DETAIL_API_TYPE_UPDATE_CONTENT) { _updateContentData.value = it })
    }

    /**
     * Read on each call from default preferences; a missing clientID becomes an empty string and
     * the request is still sent.
     */
    private fun clientID(): String =
        PreferenceHelper.defaultPrefs(OFSApplication.context).getString("clientID", null) ?: ""

    /**
     * The club server's answer for one of this screen's calls: success hands the data on; a
     * refusal is LogicError (4000) or else NoDataMessage (as for no record), a failed
     * call NoResponse and an error answer ServerError, each named by apiType. Loading ends on
     * every outcome.
     */
    private fun <T> callback(apiType: String, onSuccess: (T) -> Unit) = object : Callback<NetworkResponse<T>> {
        // A call with no HTTP answer is classified by the throwable's text: a
        // SocketTimeoutException gives RequestTimeOut, a Gson JsonSyntaxException gives
        // JsonParsingError, anything else UnknownError.
        override fun onFailure(call: Call<NetworkResponse<T>>, t: Throwable) {
            _isViewLoading.postValue(false)
            val errorType = when {
                // Matching on toString rather than on the type means a throwable whose text names
                // one of these classes, e.g. in its message, is classified the same way.
                t.toString().contains("java.net.SocketTimeoutException") -> ServerErrorType.RequestTimeOut
                t.toString().contains("com.google.gson.JsonSyntaxException") -> ServerErrorType.JsonParsingError
                else -> ServerErrorType.UnknownError
            }
            _onMessageError.value = NetworkContentErrorInfo(NetworkErrorType.NoResponse.ordinal, errorType.errorType, apiType)
        }

        override fun onResponse(call: Call<NetworkResponse<T>>, response: Response<NetworkResponse<T>>) {
            _isViewLoading.postValue(false)
            val body = response.body()
            // Both a 2xx status and a parsed body are needed; a 2xx with a null body falls through
            // to the error-body path, where errorBody() is null, the !! throws, and the message
            // becomes ServerNotResponding.
            if (response.isSuccessful && body != null) {
                // A true success flag alone is not enough: with null data the answer is reported
                // as an error, not passed on.
                if (body.success && body.data != null) {
                    onSuccess(body.data)
                } else {
                    // The screen gets the ordinal of the chosen type, not the server's code; a
                    // null server message becomes an empty string.
                    val errorType = if (body.errorCode == 4000) NetworkErrorType.LogicError else NetworkErrorType.NoDataMessage
                    _onMessageError.value = NetworkContentErrorInfo(errorType.ordinal, body.message ?: "", apiType)
                }
                // Returning here keeps a handled body from also reaching the error-body parse.
                return
            }
            val message = try {
                // The error body is read once as a string and parsed as ErrorInfo for its message;
                // a missing body, an unreadable stream or invalid JSON all land in the catch.
                Gson().fromJson(response.errorBody()!!.string(), ErrorInfo::class.java).message
            } catch (e: Exception) {
                ServerErrorType.ServerNotResponding.errorType
            }
            _onMessageError.value = NetworkContentErrorInfo(NetworkErrorType.ServerError.ordinal, message, apiType)
        }
    }
}
