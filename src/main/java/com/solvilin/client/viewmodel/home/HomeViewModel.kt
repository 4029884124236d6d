/*
 * Loads the data behind a home screen and exposes each result through its own LiveData: the home
 * summary with upcoming bookings, a check-in result, the last session awaiting feedback, an
 * EvoltScanInfo record, and a filtered set of banners and articles. Each network method reads ids
 * from default preferences, enqueues a Retrofit call, and on response either publishes the payload
 * or turns the failure into a NetworkErrorInfo on an error stream. Bookings and feedback sessions
 * held in another time zone get device-local date, time and zone fields written onto them. Banner
 * loading runs in a coroutine that fetches entries from a Contentful client and rebuilds the
 * private banner lists from empty. Each entry is filtered by region, location, package and
 * category, carousel groups are split out, and one HomeBannerData snapshot is published.
 */
package com.solvilin.client.viewmodel.home

import android.app.Application
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.contentful.java.cda.CDAArray
import com.contentful.java.cda.CDAClient
import com.contentful.java.cda.CDAEntry
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.network.CheckInRequest
import com.solvilin.client.data.network.EvoltRepository
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.network.PostRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.data.response.CheckInInfo
import com.solvilin.client.data.response.ContentBannerInfo
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.EvoltScanInfo
import com.solvilin.client.data.response.HomeBannerData
import com.solvilin.client.data.response.HomeBannerInfo
import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.data.response.LastAttendanceFeedbackInfo
import com.solvilin.client.data.response.MilestonesInfo
import com.solvilin.client.data.response.MoreBannerInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.NextBooking
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.convertTime
import com.solvilin.client.extensions.getAcronyms
import com.solvilin.client.extensions.serverToLocal
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.view.fragment.BannerType
import java.lang.reflect.Type
import java.util.TimeZone
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no lock. Every `.value` assignment below must run on the main thread. The loading flags go
 * through postValue, which may be called from any thread and is delivered later on the main loop.
 */
class HomeViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Seeded with null, which LiveData counts as a set value, so an observer attaching before the
     * first response receives null once. The next four holders are seeded the same way.
     */
    private val homeDetailData = MutableLiveData<HomeInfo>().apply { value = null }
    val homeDetailLiveData: LiveData<HomeInfo>
        get() = homeDetailData

    private val checkInData = MutableLiveData<CheckInInfo>().apply { value = null }
    val checkInLiveData: LiveData<CheckInInfo>
        get() = checkInData

    private val lastAttendanceFeedbackData =
        MutableLiveData<LastAttendanceFeedbackInfo>().apply { value = null }
    val lastAttendanceFeedbackLiveData: LiveData<LastAttendanceFeedbackInfo>
        get() = lastAttendanceFeedbackData

    private val evoltScanData = MutableLiveData<EvoltScanInfo>().apply { value = null }
    val evoltScanLiveData: LiveData<EvoltScanInfo>
        get() = evoltScanData

    private val homeBannerData = MutableLiveData<HomeBannerData>().apply { value = null }
    val homeBannerLiveData: LiveData<HomeBannerData>
        get() = homeBannerData

    /**
     * Shared by getHome, postCheckIn, getBanners and getEvoltData. When two of these overlap,
     * whichever finishes first clears the flag while the other is still in flight.
     */
    private val _isViewLoading = MutableLiveData<Boolean>()
    fun isViewLoading(): LiveData<Boolean> = _isViewLoading

    /**
     * A separate flag for the last-attendance feedback request, so that request's spinner is
     * independent of the main loading flag.
     */
    private val _isRatingSessionViewLoading = MutableLiveData<Boolean>()
    fun isRatingSessionViewLoading(): LiveData<Boolean> = _isRatingSessionViewLoading

    /**
     * Error stream for every request except getLastAttendanceFeedback. The integer in
     * NetworkErrorInfo is a NetworkErrorType ordinal, so reordering that enum changes what
     * observers read.
     */
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> get() = _onMessageError

    /**
     * Error stream used only by getLastAttendanceFeedback.
     */
    private val _onRatingSessionMessageError = MutableLiveData<NetworkErrorInfo>()
    val onRatingSessionMessageError: LiveData<NetworkErrorInfo> get() = _onRatingSessionMessageError

    /**
     * Obtained once per view model from RepositoryProvider with the application. Each request
     * method below asks them for a new call and enqueues it.
     */
    private val getRepository = RepositoryProvider.provideGetRepository(application)
    private val postRepository = RepositoryProvider.providePostRepository(application)
    private val evoltRepository = RepositoryProvider.provideEvoltRepository(application)

    /**
     * Working lists that every makeFeed run refills: they are cleared, filled by createFeed and
     * the check methods, then split by the carousel methods before being passed to HomeBannerData.
     */
    private var homeBanners = arrayListOf<HomeBannerInfo>()
    private var bodyBanners = arrayListOf<HomeBannerInfo>()
    private var moreBanners = arrayListOf<MoreBannerInfo>()
    private var milestones = arrayListOf<MilestonesInfo>()
    private var instructors = arrayListOf<ArticleInstructorInfo>()
    /**
     * One inner list per distinct carouselGroup value, built by homeCarouselBanner from
     * bodyBanners; the field below does the same for moreBanners.
     */
    private var homeCarouselGroupBanners = arrayListOf<ArrayList<HomeBannerInfo>>()
    private var moreCarouselGroupBanners = arrayListOf<ArrayList<MoreBannerInfo>>()
    /**
     * Holds the image of the first content banner that passes the region and location exclusions.
     * Empty means none has been accepted yet, and createFeed uses that as its guard.
     */
    private var newsImageUrl = ""

    companion object {
        const val TAG = "HomeViewModel"
    }


    /**
     *Home Detail Api Calling and data populating over Livedata
     */
    fun getHome() {
        // Without connectivity no call is made, and the else branch emits NoInternetLayout.
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
            // Missing preferences fall back to an empty string or false, so the request is still
            // sent, with empty ids, rather than skipped.
            val clientId = preferences.get<String>("clientID") ?: ""
            val siteId = preferences.get<String>("recentSiteID") ?: ""
            val defaultDigitalLocation =
                preferences.get<Boolean>("digitalLocation") ?: false
            // The device zone ID, compared with each booking's zone as an exact string. For
            // example, Europe/London and GMT count as different even when their offsets agree.
            val timezone = TimeZone.getDefault().id
            getRepository.getHome(clientId, siteId)
                .enqueue(object : Callback<NetworkResponse<HomeInfo>?> {
                    override fun onResponse(
                        call: Call<NetworkResponse<HomeInfo>?>,
                        response: Response<NetworkResponse<HomeInfo>?>
                    ) {
                        // Retrofit's isSuccessful covers HTTP 2xx only. The body's own success
                        // flag is checked separately, so a 200 can still carry an application
                        // error.
                        if (response.isSuccessful) {
                            response.body()?.also {
                                if (it.success) {
                                    it.data?.also {
                                        // Bookings are collected into a new list. That list
                                        // replaces nextBooking before the HomeInfo is published,
                                        // so observers see only processed bookings.
                                        val tempList = arrayListOf<NextBooking>()
                                        for (booking in it.nextBooking) {
                                            val book =
                                                if (booking.timezone != timezone && (defaultDigitalLocation || booking.sessionLocationType == "digital")) setDataIfDigitalLocation(
                                                    booking
                                                ) else {
                                                    // On this path the digital fields simply mirror the
                                                    // server values. The zone label comes from the
                                                    // booking's own zone despite the variable name, and
                                                    // java.util.TimeZone resolves an unrecognised ID to
                                                    // GMT.
                                                    var serverZone: TimeZone =
                                                        TimeZone.getTimeZone(booking.timezone)
                                                    var deviceZoneName: String =
                                                        serverZone.displayName
                                                    deviceZoneName = deviceZoneName.getAcronyms()
                                                    booking.apply {
                                                        digitalSessionDate = sessionDate
                                                        digitalStartTime = startTime
                                                        digitalEndTime = endTime
                                                        digitalTimeZone = deviceZoneName
                                                    }
                                                }
                                            tempList.add(book)
                                        }
                                        it.nextBooking = tempList
                                        // Set directly with `.value`, so this depends on the
                                        // callback running on the main thread.
                                        homeDetailData.value = it
                                    }
                                    // Loading is cleared after the data is set, and also when data
                                    // is null and nothing was published.
                                    _isViewLoading.postValue(false)
                                } else {
                                    _isViewLoading.postValue(false)
                                    // Application error codes map to presentation types: 4000
                                    // gives LogicError, 4001 gives NoDataLayout, and any other
                                    // code gives NoDataMessage.
                                    val errorType = when (it.errorCode) {
                                        4000 -> NetworkErrorType.LogicError.ordinal
                                        4001 -> NetworkErrorType.NoDataLayout.ordinal
                                        else -> NetworkErrorType.NoDataMessage.ordinal
                                    }
                                    // A null message suppresses the error event entirely, leaving
                                    // only the loading flag cleared.
                                    it.message?.let { msg ->
                                        val errorInfo = NetworkErrorInfo(errorType, msg)
                                        _onMessageError.value = errorInfo
                                    }

                                }
                            }
                        } else {
                            _isViewLoading.postValue(false)
                            // Any exception here, whether reading the body or parsing it, falls to
                            // the catch and is reported as ServerError with ServerNotResponding.
                            // An empty body makes Gson return null, so the message access throws
                            // and lands in the same catch.
                            try {
                                response.errorBody()?.also {
                                    val errorInfo =
                                        Gson().fromJson(it.string(), ErrorInfo::class.java)
                                    // The server's message is compared with enum constant names,
                                    // not with errorType strings. Cancelled or RequestTimeOut
                                    // becomes NoResponse; any other message becomes ServerError
                                    // carrying the server's own text.
                                    if (errorInfo.message == ServerErrorType.Cancelled.name || errorInfo.message == ServerErrorType.RequestTimeOut.name) {
                                        val networkErrorInfo = NetworkErrorInfo(
                                            NetworkErrorType.NoResponse.ordinal,
                                            errorInfo.message
                                        )
                                        _onMessageError.value = networkErrorInfo
                                    } else {
                                        val networkErrorInfo = NetworkErrorInfo(
                                            NetworkErrorType.ServerError.ordinal,
                                            errorInfo.message
                                        )
                                        _onMessageError.value = networkErrorInfo
                                    }
                                }
                            } catch (e: java.lang.Exception) {
                                val errorInfo = NetworkErrorInfo(
                                    NetworkErrorType.ServerError.ordinal,
                                    ServerErrorType.ServerNotResponding.errorType
                                )
                                _onMessageError.value = errorInfo
                            }
                        }
                    }

                    override fun onFailure(call: Call<NetworkResponse<HomeInfo>?>, t: Throwable) {
                        _isViewLoading.postValue(false)
                        // Failures are classified by searching the throwable's string form for
                        // class names, so any throwable whose text mentions one also matches.
                        // Timeouts and JSON syntax errors get specific texts, anything else
                        // UnknownError, and all three use NoResponse.
                        when {
                            t.toString().contains("java.net.SocketTimeoutException") -> {
                                val errorInfo = NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.RequestTimeOut.errorType
                                )
                                _onMessageError.value = errorInfo
                            }
                            t.toString().contains("com.google.gson.JsonSyntaxException") -> {
                                val errorInfo = NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.JsonParsingError.errorType
                                )
                                _onMessageError.value = errorInfo
                            }
                            else -> {
                                val errorInfo = NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.UnknownError.errorType
                                )
                                _onMessageError.value = errorInfo
                            }
                        }
                    }
                })
        } else {
            // postValue is delivered later on the main loop while the error below is set at once,
            // so observers see the error before the loading flag turns off.
            _isViewLoading.postValue(false)
            val error = NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet")
            _onMessageError.value = error
        }
    }

    /**
     * set data if digital location is true otherwise give its online
     */
    private fun setDataIfDigitalLocation(nextBooking: NextBooking): NextBooking {
        // Session date and start time are joined with a space, parsed with CalendarDateFormat in
        // the booking's zone, and rendered for the device twice: once as a date string, once as a
        // time only.
        val localDateTime =
            "${nextBooking.sessionDate} ${nextBooking.startTime}".serverToLocal(
                DateFormat.CalendarDateFormat.value,
                DateFormat.DateFormat2.value,
                nextBooking.timezone
            )

        val localTime =
            "${nextBooking.sessionDate} ${nextBooking.startTime}".serverToLocal(
                DateFormat.CalendarDateFormat.value,
                DateFormat.TimeFormat3.value,
                nextBooking.timezone
            )

        // The label is taken from the device's default zone because the converted times are shown
        // in device time.
        var serverZone: TimeZone = TimeZone.getDefault()
        var deviceZoneName: String = serverZone.displayName
        deviceZoneName = deviceZoneName.getAcronyms()

        // All three values must be non-empty before any is written, so date, start time and zone
        // are updated together or not at all. An empty conversion result leaves the previous
        // values in place.
        if (localDateTime.isNotEmpty() && localTime.isNotEmpty() && deviceZoneName.isNotEmpty()) {
            nextBooking.digitalSessionDate = localDateTime
            nextBooking.digitalStartTime = localTime
            nextBooking.digitalTimeZone = deviceZoneName
        }
        // End time is optional. It is converted on its own and written only when both the source
        // and the result are non-empty.
        if (nextBooking.endTime.isNotEmpty()) {
            val localEndTime =
                "${nextBooking.sessionDate} ${nextBooking.endTime}".serverToLocal(
                    DateFormat.CalendarDateFormat.value,
                    DateFormat.TimeFormat3.value,
                    nextBooking.timezone
                )
            if (localEndTime.isNotEmpty()) {
                nextBooking.digitalEndTime = localEndTime
            }
        }

        // Returns the same instance it was given, now mutated; getHome adds it to the rebuilt
        // list.
        return nextBooking
    }

    /**
     *Check-In Api Calling and its Error Handling
     */
    fun postCheckIn(bookingId: String) {
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            val clientId =
                PreferenceHelper.defaultPrefs(OFSApplication.context).get<String>("clientID") ?: ""

            // The request body pairs the booking id with the stored client id, which is empty when
            // absent.
            postRepository.postCheckIn(CheckInRequest(bookingId, clientId))
                .enqueue(object : Callback<NetworkResponse<CheckInInfo>?> {
                    override fun onResponse(
                        call: Call<NetworkResponse<CheckInInfo>?>,
                        response: Response<NetworkResponse<CheckInInfo>?>
                    ) {
                        // Loading clears at the start of every HTTP response, before any
                        // branching, unlike getHome, which clears it inside each branch.
                        _isViewLoading.postValue(false)
                        if (response.isSuccessful) {
                            response.body()?.also {
                                if (it.success) {
                                    LogEx.d(TAG, "data ${it.data}")
                                    // Publishes data even when it is null, so a success without
                                    // data reaches observers as a null CheckInInfo.
                                    checkInData.value = it.data
                                } else {
                                    val errorType = when (it.errorCode) {
                                        4000 -> NetworkErrorType.LogicError.ordinal
                                        4001 -> NetworkErrorType.NoDataLayout.ordinal
                                        else -> NetworkErrorType.NoDataMessage.ordinal
                                    }
                                    it.message?.let { msg ->
                                        val errorInfo = NetworkErrorInfo(errorType, msg)
                                        _onMessageError.value = errorInfo
                                    }

                                }
                            }
                        } else {
                            // Uses the same error-body mapping as getHome, with the server message
                            // logged before it is classified.
                            try {
                                response.errorBody()?.also {
                                    val errorInfo =
                                        Gson().fromJson(it.string(), ErrorInfo::class.java)
                                    LogEx.d(TAG, errorInfo.message)

                                    if (errorInfo.message == ServerErrorType.Cancelled.name || errorInfo.message == ServerErrorType.RequestTimeOut.name) {
                                        val networkErrorInfo = NetworkErrorInfo(
                                            NetworkErrorType.NoResponse.ordinal,
                                            errorInfo.message
                                        )
                                        _onMessageError.value = networkErrorInfo
                                    } else {
                                        val networkErrorInfo = NetworkErrorInfo(
                                            NetworkErrorType.ServerError.ordinal,
                                            errorInfo.message
                                        )
                                        _onMessageError.value = networkErrorInfo
                                    }
                                }
                            } catch (e: java.lang.Exception) {
                                val errorInfo = NetworkErrorInfo(
                                    NetworkErrorType.ServerError.ordinal,
                                    ServerErrorType.ServerNotResponding.errorType
                                )
                                _onMessageError.value = errorInfo
                            }
                        }
                    }

                    override fun onFailure(
                        call: Call<NetworkResponse<CheckInInfo>?>,
                        t: Throwable
                    ) {
                        LogEx.e("HomeViewModel", "Inside OnError")
                        _isViewLoading.postValue(false)
                        when {
                            t.toString().contains("java.net.SocketTimeoutException") -> {
                                val errorInfo = NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.RequestTimeOut.errorType
                                )
                                _onMessageError.value = errorInfo
                            }
                            t.toString().contains("com.google.gson.JsonSyntaxException") -> {
                                val errorInfo = NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.JsonParsingError.errorType
                                )
                                _onMessageError.value = errorInfo
                            }
                            else -> {
                                val errorInfo = NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.UnknownError.errorType
                                )
                                _onMessageError.value = errorInfo
                            }
                        }
                    }
                })
        } else {
            _isViewLoading.postValue(false)
            val error = NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet")
            _onMessageError.value = error
        }
    }

    /**
     * Fetches EvoltScanInfo for the email stored in preferences. Unlike the other requests, it
     * makes no connectivity check, never raises the loading flag, and judges success by the body's
     * type field rather than a success boolean.
     */
    fun getEvoltData() {
        val email =
            PreferenceHelper.defaultPrefs(OFSApplication.context).get<String>("email") ?: ""
        evoltRepository.getEvoltRecords(email)
            .enqueue(object : Callback<EvoltScanInfo?> {
                override fun onResponse(
                    call: Call<EvoltScanInfo?>,
                    response: Response<EvoltScanInfo?>
                ) {
                    // Clears the shared loading flag, including one raised by another request that
                    // is still running.
                    _isViewLoading.postValue(false)
                    Log.d("TAG", "Revolt Response Successful check==" + response.isSuccessful())

                    if (response.isSuccessful) {
                        response.body()?.also {
                            // Only the exact string success counts. Any other type, like a non-2xx
                            // status, yields EvoltError with an empty message, so observers must
                            // supply their own text.
                            if (it.type == "success") {
                                Log.d("TAG", "Revolt Response Success check==" + it)
                                evoltScanData.value = it
                            } else {
                                val errorInfo = NetworkErrorInfo(
                                    NetworkErrorType.EvoltError.ordinal,
                                    ""
                                )
                                _onMessageError.value = errorInfo
                            }
                        }
                    } else {
                        val errorInfo = NetworkErrorInfo(
                            NetworkErrorType.EvoltError.ordinal,
                            ""
                        )
                        _onMessageError.value = errorInfo
                    }
                }

                // Transport failures are only logged; no LiveData changes, so observers receive
                // neither data nor an error.
                override fun onFailure(call: Call<EvoltScanInfo?>, t: Throwable) {

                    Log.d("TAG", "evolt Response Failure==check" + t + ".toString() ")
                }
            })
    }

    /**
     * Get Banner and dynamic articles data and then set it over the livedata
     */
    fun getBanners(activity: FragmentActivity?, contentTypes: String) {
        // Offline here maps to NoInternetMessage, not the NoInternetLayout used by the other
        // requests.
        if (MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)
            // viewModelScope cancels this coroutine when the view model is cleared.
            viewModelScope.launch {
                // Fully qualified because this member function of the same name would otherwise
                // shadow the package-level getBanners; the view model itself is passed as an
                // argument.
                com.solvilin.client.viewmodel.home.getBanners(activity, this@HomeViewModel, contentTypes)
                // Without an activity no feed is requested and nothing else clears the loading state.
                if (activity == null) _isViewLoading.postValue(false)
            }
        } else {
            _isViewLoading.postValue(false)
            val error = NetworkErrorInfo(NetworkErrorType.NoInternetMessage.ordinal, "No Internet")
            _onMessageError.value = error
        }
    }

    /**
     * SuspendFunction call from viewModelScope
     */
    suspend fun getAllFeeds(contentTypes: String, cdaClient: CDAClient) {
        // Fetches the entries through async, awaits them, and rebuilds the feed. A failure from
        // either the fetch or makeFeed lands in the catch, which still publishes a snapshot, so
        // the banner observer receives a value either way.
        val all: CDAArray
        try {
            // The deferred rethrows any fetch exception at await, which is how fetch errors reach
            // the catch below.
            val valueDeferred = GlobalScope.async {
                getAllFeedsValueDeferred(cdaClient, contentTypes)
            }
            all = valueDeferred.await()

            makeFeed(all)
        } catch (e: Exception) {
            e.printStackTrace()
            _isViewLoading.postValue(false)
            // Publishes the lists as they stand: left from the previous run if the fetch failed,
            // or partly rebuilt if makeFeed threw midway.
            homeBannerData.value = HomeBannerData(
                homeBanners,
                bodyBanners,
                moreBanners,
                milestones,
                instructors,
                homeCarouselGroupBanners,
                moreCarouselGroupBanners,
                newsImageUrl
            )
        }
    }

    /**
     * Making Banners and dynamic Articles List also making differnt temp array list to make dynamic data use by accordingly
     */
    private fun makeFeed(cdaArray: CDAArray) {
        // Everything is reset first so each run starts from an empty feed. Without this, entries
        // from earlier calls would pile up, and a leftover newsImageUrl would block new content
        // banners.
        homeBanners.clear()
        bodyBanners.clear()
        moreBanners.clear()
        milestones.clear()
        instructors.clear()
        newsImageUrl = ""
        homeCarouselGroupBanners.clear()
        moreCarouselGroupBanners.clear()
        // Both branches publish the same snapshot. With no items, the lists stay empty and
        // observers receive an empty HomeBannerData.
        if (cdaArray.items().size > 0) {
            for (entry in cdaArray.items()) {
                // Items are cast to CDAEntry. Order matters: only the first accepted content
                // banner sets newsImageUrl, and the banner lists keep arrival order.
                createFeed(entry as CDAEntry)
            }
            // Carousel grouping must run after every entry is classified, since it splits the
            // finished bodyBanners and moreBanners lists.
            homeCarouselBanner()
            moreCarouselBanner()
            _isViewLoading.postValue(false)
            // The working lists themselves are passed in, and the next makeFeed run clears and
            // refills these same instances.
            homeBannerData.value = HomeBannerData(
                homeBanners,
                bodyBanners,
                moreBanners,
                milestones,
                instructors,
                homeCarouselGroupBanners,
                moreCarouselGroupBanners,
                newsImageUrl
            )
        } else {
            _isViewLoading.postValue(false)
            homeBannerData.value = HomeBannerData(
                homeBanners,
                bodyBanners,
                moreBanners,
                milestones,
                instructors,
                homeCarouselGroupBanners,
                moreCarouselGroupBanners,
                newsImageUrl
            )
        }
    }

    /**
     * Sends each entry, by its content type id, to its filter or straight into a list; unknown
     * types are ignored. The activePackageCategories preference is read and parsed from JSON again
     * for every entry.
     */
    private fun createFeed(article: CDAEntry) {
        val activePackageCategories = PreferenceHelper.defaultPrefs(OFSApplication.context)
            .get<String>("activePackageCategories")
        var differentPackageCategoryList = ArrayList<String>()
        val packageCategoryType: Type = object : TypeToken<ArrayList<String>>() {}.type
        // A null or empty preference leaves the category list empty, which makes every tag check
        // in the banner filters fail.
        if (activePackageCategories != null && activePackageCategories.isNotEmpty()) {
            differentPackageCategoryList =
                Gson().fromJson(activePackageCategories, packageCategoryType) as ArrayList<String>
        }
        when (article.contentType().id()) {
            "contentBanner" -> {
                // Only the first content banner that passes the checks is kept; once newsImageUrl
                // is set, later ones are skipped. For example, entries A (excluded), B (allowed)
                // and C (allowed) give B's image.
                if ((newsImageUrl.isEmpty())) {
                    checkContentBannerTag(ContentBannerInfo(article))
                }
            }
            "moreBanner" -> {
                checkMoreBanner(MoreBannerInfo(article), differentPackageCategoryList)
            }
            "instructors" -> {
                // Instructors and milestones are added without any filtering.
                val articleInstructorInfo = ArticleInstructorInfo(article)
                instructors.add(articleInstructorInfo)
            }
            "homeBanner" -> {
                checkHomeBanner(HomeBannerInfo(article), differentPackageCategoryList)
            }
            "milestones" -> {
                val milestonesInfo = MilestonesInfo(article)
                milestones.add(milestonesInfo)
            }
        }
    }

    /**
     * Accepts the banner image unless the stored site region or site name is excluded. A null
     * exclusion list and an empty one both mean nothing is excluded.
     */
    private fun checkContentBannerTag(contentBanner: ContentBannerInfo) {
        val siteRegion =
            PreferenceHelper.defaultPrefs(OFSApplication.context).get<String>("siteRegion") ?: ""
        // Reset first so that a rejected banner leaves the guard empty and createFeed keeps
        // looking.
        newsImageUrl = ""
        if (contentBanner.excludedRegionsArray != null) {
            contentBanner.excludedRegionsArray?.also {
                if (it.isNotEmpty()) {
                    // An exact string match against the stored siteRegion. For example, exclusions
                    // [North, South] with siteRegion South reject the banner.
                    val checkRegion = it.filter {
                        it == siteRegion
                    }
                    if (checkRegion.isEmpty() && checkContentBannerLocation(contentBanner)) {
                        newsImageUrl = contentBanner.image
                    }
                } else {
                    if (checkContentBannerLocation(contentBanner)) {
                        newsImageUrl = contentBanner.image
                    }
                }
            }
        } else {
            if (checkContentBannerLocation(contentBanner)) {
                newsImageUrl = contentBanner.image
            }
        }
    }

    /**
     * Returns true when excludedLocations is null, empty, or lacks the stored siteName; only an
     * exact match returns false.
     */
    private fun checkContentBannerLocation(contentBanner: ContentBannerInfo): Boolean {
        val siteLocation =
            PreferenceHelper.defaultPrefs(OFSApplication.context).get<String>("siteName") ?: ""
        var condition = false

        if (contentBanner.excludedLocations != null) {
            contentBanner.excludedLocations?.also {

                if (it.isNotEmpty()) {
                    val checkLocation = it.filter {
                        it == siteLocation
                    }
                    if (checkLocation.isEmpty()) {
                        condition = true
                    }
                } else {
                    condition = true
                }
            }
        } else {
            condition = true
        }
        return condition
    }

    /**
     * Keeps a home banner only if it passes, in order: regionsArray is non-null and contains All
     * or the site region; locationsArray is non-null, non-empty and contains All or the site name;
     * then a package name is shared with the active packages, or failing that a tag is shared with
     * the active categories. Empty region or location lists reject the banner, unlike the
     * content-banner exclusions. Every branch that does not add the banner simply returns.
     */
    private fun checkHomeBanner(
        homeBannerInfo: HomeBannerInfo,
        differentPackageCategoryList: List<String>
    ) {
        val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val siteLocation = preferences.get<String>("siteName") ?: ""
        val siteRegion = preferences.get<String>("siteRegion") ?: ""
        // Active package names come from a JSON array in preferences. Null or empty leaves an
        // empty list, so only the tag route can admit a banner.
        val activePackageNames = preferences.get<String>("activePackageNames")
        var differentPackages = ArrayList<String>()
        val packageNameType: Type = object : TypeToken<ArrayList<String>>() {}.type
        activePackageNames?.let {
            if (it.isNotEmpty()) {
                differentPackages = Gson().fromJson(it, packageNameType) as ArrayList<String>
            }
        }


        if (homeBannerInfo.regionsArray != null) {
            val regionFiltered = homeBannerInfo.regionsArray?.filter { item ->
                (item == "All") || (item == siteRegion)
            }
            // regionsArray was just checked non-null, so filter produces a list here.
            if (regionFiltered!!.isNotEmpty()) {
                if (homeBannerInfo.locationsArray != null) {
                    if (homeBannerInfo.locationsArray!!.isNotEmpty()) {
                        val locationFiltered = homeBannerInfo.locationsArray!!.filter { item ->
                            (item == "All") || item == siteLocation
                        }
                        if (locationFiltered.isNotEmpty()) {

                            if (homeBannerInfo.packageNameArray != null) {
                                // Package route: both lists are non-empty and share at least one
                                // name. For example, packageNameArray [Gold, Silver] with active
                                // packages [Silver] intersects to [Silver], so the banner is
                                // placed without looking at tags.
                                if (homeBannerInfo.packageNameArray!!.isNotEmpty() && differentPackages.isNotEmpty()) {
                                    val packageNameFilter =
                                        homeBannerInfo.packageNameArray!!.toSet().intersect(differentPackages.toSet())
                                    if (packageNameFilter.isNotEmpty()) {

                                        // BannerHeadline goes to homeBanners and the four body
                                        // types go to bodyBanners. A banner of any other type
                                        // passes every filter yet is dropped.
                                        if (homeBannerInfo.bannerType == BannerType.BannerHeadline.value) {
                                            homeBanners.add(homeBannerInfo)
                                        } else {
                                            if (homeBannerInfo.bannerType == BannerType.Banner31.value || (homeBannerInfo.bannerType == BannerType.Banner21.value) || (homeBannerInfo.bannerType == BannerType.Banner41.value) || (homeBannerInfo.bannerType == BannerType.BannerSmall11.value)) {
                                                bodyBanners.add(homeBannerInfo)
                                            }
                                        }
                                        return
                                    } else {
                                        // No shared package name falls back to tags. For example,
                                        // tags [Yoga] with active categories [Yoga, Spin] admit
                                        // the banner.
                                        if (homeBannerInfo.tagsArray != null) {
                                            if (homeBannerInfo.tagsArray!!.isNotEmpty() && differentPackageCategoryList.isNotEmpty()) {
                                                val categoryFilter =
                                                    homeBannerInfo.tagsArray!!.toSet().intersect(differentPackageCategoryList.toSet())
                                                if (categoryFilter.isNotEmpty()) {

                                                    if (homeBannerInfo.bannerType == BannerType.BannerHeadline.value) {
                                                        homeBanners.add(homeBannerInfo)
                                                    } else {
                                                        if (homeBannerInfo.bannerType == BannerType.Banner31.value || (homeBannerInfo.bannerType == BannerType.Banner21.value) || (homeBannerInfo.bannerType == BannerType.Banner41.value) || (homeBannerInfo.bannerType == BannerType.BannerSmall11.value)) {
                                                            bodyBanners.add(homeBannerInfo)
                                                        }
                                                    }
                                                    return
                                                } else {
                                                    return

                                                }
                                            } else {
                                                return

                                            }
                                        } else {
                                            return

                                        }
                                    }
                                } else {
                                    // Reached when either package list is empty, so the category
                                    // tags decide alone.
                                    if (homeBannerInfo.tagsArray != null) {
                                        if (homeBannerInfo.tagsArray!!.isNotEmpty() && differentPackageCategoryList.isNotEmpty()) {
                                            val categoryFilter =
                                                homeBannerInfo.tagsArray!!.toSet().intersect(differentPackageCategoryList.toSet())
                                            if (categoryFilter.isNotEmpty()) {

                                                if (homeBannerInfo.bannerType == BannerType.BannerHeadline.value) {
                                                    homeBanners.add(homeBannerInfo)
                                                } else {
                                                    if (homeBannerInfo.bannerType == BannerType.Banner31.value || (homeBannerInfo.bannerType == BannerType.Banner21.value) || (homeBannerInfo.bannerType == BannerType.Banner41.value) || (homeBannerInfo.bannerType == BannerType.BannerSmall11.value)) {
                                                        bodyBanners.add(homeBannerInfo)
                                                    }
                                                }
                                                return
                                            } else {
                                                return

                                            }
                                        } else {
                                            return

                                        }
                                    } else {
                                        return

                                    }
                                }
                            } else {
                                // A null packageNameArray also leaves the decision to tags. A
                                // banner with neither package names nor tags is never added.
                                if (homeBannerInfo.tagsArray != null) {
                                    if (homeBannerInfo.tagsArray!!.isNotEmpty() && differentPackageCategoryList.isNotEmpty()) {
                                        val categoryFilter =
                                            homeBannerInfo.tagsArray!!.toSet().intersect(differentPackageCategoryList.toSet())
                                        if (categoryFilter.isNotEmpty()) {

                                            if (homeBannerInfo.bannerType == BannerType.BannerHeadline.value) {
                                                homeBanners.add(homeBannerInfo)
                                            } else {
                                                if (homeBannerInfo.bannerType == BannerType.Banner31.value || (homeBannerInfo.bannerType == BannerType.Banner21.value) || (homeBannerInfo.bannerType == BannerType.Banner41.value) || (homeBannerInfo.bannerType == BannerType.BannerSmall11.value)) {
                                                    bodyBanners.add(homeBannerInfo)
                                                }
                                            }
                                            return
                                        } else {
                                            return

                                        }
                                    } else {
                                        return

                                    }
                                } else {
                                    return
                                }
                            }

                        } else {
                            return
                        }
                    } else {
                        return
                    }

                } else {
                    return
                }
            } else {
                return
            }
        } else {
            return
        }
    }

    /**
     * Applies the same region, location, package and tag gates as checkHomeBanner, but has no
     * headline route. Only the four body banner types are added to moreBanners, and a matching
     * banner of any other type is dropped.
     */
    private fun checkMoreBanner(
        moreBannerInfo: MoreBannerInfo,
        differentPackageCategoryList: List<String>
    ) {
        val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val siteLocation = preferences.get<String>("siteName") ?: ""
        val siteRegion = preferences.get<String>("siteRegion") ?: ""
        val activePackageNames = preferences.get<String>("activePackageNames")
        var differentPackages = ArrayList<String>()
        val packageNameType: Type = object : TypeToken<ArrayList<String>>() {}.type
        activePackageNames?.let {
            if (it.isNotEmpty()) {
                differentPackages = Gson().fromJson(it, packageNameType) as ArrayList<String>
            }
        }

        if (moreBannerInfo.regionsArray != null) {
            val regionFiltered = moreBannerInfo.regionsArray?.filter {
                (it == "All") || (it == siteRegion)
            }
            if (regionFiltered!!.isNotEmpty()) {
                if (moreBannerInfo.locationsArray != null) {
                    if (moreBannerInfo.locationsArray!!.isNotEmpty()) {
                        val locationFiltered = moreBannerInfo.locationsArray!!.filter {
                            (it == "All") || (it == siteLocation)
                        }
                        if (locationFiltered.isNotEmpty()) {
                            if (moreBannerInfo.packageNameArray != null) {
                                // For example, regions [All], locations [All], packageNameArray
                                // [Basic] and no active packages skip to the tag check in the else
                                // branch.
                                if (moreBannerInfo.packageNameArray!!.isNotEmpty() && differentPackages.isNotEmpty()) {
                                    val packageNameFilter =
                                        moreBannerInfo.packageNameArray!!.toSet().intersect(differentPackages.toSet())
                                    if (packageNameFilter.isNotEmpty()) {

                                        if (moreBannerInfo.bannerType == BannerType.Banner31.value || (moreBannerInfo.bannerType == BannerType.Banner21.value) || (moreBannerInfo.bannerType == BannerType.Banner41.value) || (moreBannerInfo.bannerType == BannerType.BannerSmall11.value)) {
                                            moreBanners.add(moreBannerInfo)
                                        }
                                        return
                                    } else {
                                        if (moreBannerInfo.tagsArray != null) {
                                            if (moreBannerInfo.tagsArray!!.isNotEmpty() && differentPackageCategoryList.isNotEmpty()) {
                                                val categoryFilter =
                                                    moreBannerInfo.tagsArray!!.toSet().intersect(differentPackageCategoryList.toSet())
                                                if (categoryFilter.isNotEmpty()) {

                                                    if (moreBannerInfo.bannerType == BannerType.Banner31.value || (moreBannerInfo.bannerType == BannerType.Banner21.value) || (moreBannerInfo.bannerType == BannerType.Banner41.value) || (moreBannerInfo.bannerType == BannerType.BannerSmall11.value)) {
                                                        moreBanners.add(moreBannerInfo)
                                                    }
                                                    return
                                                } else {
                                                    return

                                                }
                                            } else {
                                                return

                                            }
                                        } else {
                                            return

                                        }
                                    }
                                } else {
                                    if (moreBannerInfo.tagsArray != null) {
                                        if (moreBannerInfo.tagsArray!!.isNotEmpty() && differentPackageCategoryList.isNotEmpty()) {
                                            val categoryFilter =
                                                moreBannerInfo.tagsArray!!.toSet().intersect(differentPackageCategoryList.toSet())
                                            if (categoryFilter.isNotEmpty()) {

                                                if (moreBannerInfo.bannerType == BannerType.Banner31.value || (moreBannerInfo.bannerType == BannerType.Banner21.value) || (moreBannerInfo.bannerType == BannerType.Banner41.value) || (moreBannerInfo.bannerType == BannerType.BannerSmall11.value)) {
                                                    moreBanners.add(moreBannerInfo)
                                                }
                                                return
                                            } else {
                                                return

                                            }
                                        } else {
                                            return

                                        }
                                    } else {
                                        return

                                    }
                                }
                            } else {
                                if (moreBannerInfo.tagsArray != null) {
                                    if (moreBannerInfo.tagsArray!!.isNotEmpty() && differentPackageCategoryList.isNotEmpty()) {
                                        val categoryFilter =
                                            moreBannerInfo.tagsArray!!.toSet().intersect(differentPackageCategoryList.toSet())
                                        if (categoryFilter.isNotEmpty()) {

                                            if (moreBannerInfo.bannerType == BannerType.Banner31.value || (moreBannerInfo.bannerType == BannerType.Banner21.value) || (moreBannerInfo.bannerType == BannerType.Banner41.value) || (moreBannerInfo.bannerType == BannerType.BannerSmall11.value)) {
                                                moreBanners.add(moreBannerInfo)
                                            }
                                            return
                                        } else {
                                            return

                                        }
                                    } else {
                                        return

                                    }
                                } else {
                                    return

                                }
                            }
                        } else {
                            return
                        }
                    } else {
                        return
                    }
                } else {
                    return
                }
            } else {
                return
            }
        } else {
            return
        }
    }

    /**
     * Mirrors getHome for a single session, but reports through the rating-session flag and error
     * stream, leaving the main loading flag and error stream untouched.
     */
    fun getLastAttendanceFeedback() {
        if (MethodHelper.isConnectingToInternet()) {
            _isRatingSessionViewLoading.postValue(true)
            val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
            val clientId = preferences.get<String>("clientID") ?: ""
            val siteId = preferences.get<String>("recentSiteID") ?: ""
            val defaultDigitalLocation =
                preferences.get<Boolean>("digitalLocation") ?: false
            val timezone = TimeZone.getDefault().id
            getRepository.getLastAttendanceFeedback(clientId, siteId)
                .enqueue(object : Callback<NetworkResponse<LastAttendanceFeedbackInfo>?> {
                    override fun onResponse(
                        call: Call<NetworkResponse<LastAttendanceFeedbackInfo>?>,
                        response: Response<NetworkResponse<LastAttendanceFeedbackInfo>?>
                    ) {
                        // Cleared before branching, so every HTTP response ends this spinner.
                        _isRatingSessionViewLoading.postValue(false)
                        if (response.isSuccessful) {
                            response.body()?.also {
                                if (it.success) {
                                    LogEx.d(TAG, "data ${it.data}")
                                    // The lambda parameter shadows the LiveData field of the same
                                    // name, which is why the publish below needs
                                    // this@HomeViewModel.
                                    it.data?.also { lastAttendanceFeedbackData ->
                                        val tempList = lastAttendanceFeedbackData.timeZone != timezone && (defaultDigitalLocation || lastAttendanceFeedbackData.sessionLocationType == "digital")
                                        val data =
                                            if (tempList) setDataIfDigitalLocationFeedBack(
                                                lastAttendanceFeedbackData
                                            ) else {
                                                var serverZone: TimeZone =
                                                    TimeZone.getTimeZone(lastAttendanceFeedbackData.timeZone)
                                                var deviceZoneName: String =
                                                    serverZone.displayName
                                                deviceZoneName = deviceZoneName.getAcronyms()
                                                lastAttendanceFeedbackData.apply {
                                                    digitalSessionDate = sessionDate
                                                    // The unconverted path reformats the start time from
                                                    // TimeFormat1 to TimeFormat2 and writes no end time,
                                                    // unlike getHome, which copies the end time.
                                                    digitalStartTime = convertTime(
                                                        startTime,
                                                        DateFormat.TimeFormat1.value,
                                                        DateFormat.TimeFormat2.value
                                                    )
                                                    digitalTimeZone = deviceZoneName
                                                }
                                            }
                                        // If data is null, nothing is published; the flag was
                                        // already cleared above.
                                        this@HomeViewModel.lastAttendanceFeedbackData.value = data
                                    }
                                } else {
                                    // Same code mapping as getHome: 4000 gives LogicError, 4001
                                    // gives NoDataLayout, and any other code gives NoDataMessage.
                                    val errorType = when (it.errorCode) {
                                        4000 -> NetworkErrorType.LogicError.ordinal
                                        4001 -> NetworkErrorType.NoDataLayout.ordinal
                                        else -> NetworkErrorType.NoDataMessage.ordinal
                                    }
                                    it.message?.let { msg ->
                                        val errorInfo = NetworkErrorInfo(errorType, msg)
                                        LogEx.d(TAG, errorInfo.errorType.toString())
                                        _onRatingSessionMessageError.value = errorInfo
                                    }

                                }
                            }
                        } else {
                            // The error-body mapping matches getHome but targets the
                            // rating-session stream. A parse failure, or a null result from Gson
                            // on an empty body, falls to the catch.
                            try {
                                response.errorBody()?.also {
                                    val errorInfo =
                                        Gson().fromJson(it.string(), ErrorInfo::class.java)
                                    LogEx.d(TAG, errorInfo.message)
                                    if (errorInfo.message == ServerErrorType.Cancelled.name || errorInfo.message == ServerErrorType.RequestTimeOut.name) {
                                        val networkErrorInfo = NetworkErrorInfo(
                                            NetworkErrorType.NoResponse.ordinal,
                                            errorInfo.message
                                        )
                                        LogEx.d(TAG, networkErrorInfo.errorType.toString())
                                        _onRatingSessionMessageError.value = networkErrorInfo
                                    } else {
                                        val networkErrorInfo = NetworkErrorInfo(
                                            NetworkErrorType.ServerError.ordinal,
                                            errorInfo.message
                                        )
                                        LogEx.d(TAG, networkErrorInfo.errorType.toString())
                                        _onRatingSessionMessageError.value = networkErrorInfo
                                    }
                                }
                            } catch (e: java.lang.Exception) {
                                val errorInfo = NetworkErrorInfo(
                                    NetworkErrorType.ServerError.ordinal,
                                    ServerErrorType.ServerNotResponding.errorType
                                )
                                _onRatingSessionMessageError.value = errorInfo
                            }
                        }
                    }

                    override fun onFailure(
                        call: Call<NetworkResponse<LastAttendanceFeedbackInfo>?>,
                        t: Throwable
                    ) {
                        _isRatingSessionViewLoading.postValue(false)
                        when {
                            t.toString().contains("java.net.SocketTimeoutException") -> {
                                val errorInfo = NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.RequestTimeOut.errorType
                                )
                                _onRatingSessionMessageError.value = errorInfo
                            }
                            t.toString().contains("com.google.gson.JsonSyntaxException") -> {
                                val errorInfo = NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.JsonParsingError.errorType
                                )
                                _onRatingSessionMessageError.value = errorInfo
                            }
                            else -> {
                                val errorInfo = NetworkErrorInfo(
                                    NetworkErrorType.NoResponse.ordinal,
                                    ServerErrorType.UnknownError.errorType
                                )
                                _onRatingSessionMessageError.value = errorInfo
                            }
                        }
                    }
                })
        } else {
            // As in getHome, the posted flag arrives after the error set below.
            _isRatingSessionViewLoading.postValue(false)
            val error = NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet")
            _onRatingSessionMessageError.value = error
        }
    }

    /**
     * set data if digital location is true otherwise give its online for the last attendance feedback
     */
    private fun setDataIfDigitalLocationFeedBack(lastAttendanceFeedbackInfo: LastAttendanceFeedbackInfo): LastAttendanceFeedbackInfo {
        // Parses with DateFormat13 rather than the CalendarDateFormat used for bookings. The start
        // time is output in TimeFormat2, the same format the unconverted path produces through
        // convertTime, so both paths render alike.
        val localDateTime =
            "${lastAttendanceFeedbackInfo.sessionDate} ${lastAttendanceFeedbackInfo.startTime}".serverToLocal(
                DateFormat.DateFormat13.value,
                DateFormat.DateFormat2.value,
                lastAttendanceFeedbackInfo.timeZone
            )

        val localTime =
            "${lastAttendanceFeedbackInfo.sessionDate} ${lastAttendanceFeedbackInfo.startTime}".serverToLocal(
                DateFormat.DateFormat13.value,
                DateFormat.TimeFormat2.value,
                lastAttendanceFeedbackInfo.timeZone
            )

        var serverZone: TimeZone = TimeZone.getDefault()
        var deviceZoneName: String = serverZone.displayName
        deviceZoneName = deviceZoneName.getAcronyms()

        // The three fields are updated together or not at all; no end time is converted for
        // feedback sessions.
        if (localDateTime.isNotEmpty() && localTime.isNotEmpty() && deviceZoneName.isNotEmpty()) {
            lastAttendanceFeedbackInfo.digitalSessionDate = localDateTime
            lastAttendanceFeedbackInfo.digitalStartTime = localTime
            lastAttendanceFeedbackInfo.digitalTimeZone = deviceZoneName
        }
        return lastAttendanceFeedbackInfo
    }

    /**
     * Moves banners with a non-empty carouselGroup out of bodyBanners into one list per group,
     * keeping groups in order of first appearance. For example, bodyBanners [a (no group), b (x),
     * c (y), d (x)] becomes [a], with groups [[b, d], [c]].
     */
    private fun homeCarouselBanner() {
        if (bodyBanners.size > 0) {
            val tempList = arrayListOf<HomeBannerInfo>()
            // The copy is needed because bodyBanners is cleared before the non-carousel entries
            // are filtered back into it.
            tempList.addAll(bodyBanners)// a copy of banner list

            val carouselBanner = bodyBanners.filter {
                it.carouselGroup.isNotEmpty()
            }
            // When no banner has a group, bodyBanners is left untouched and no groups are added.
            if (carouselBanner.isNotEmpty()) {
                bodyBanners.clear()
                val getNonCarouselBanner = tempList.filter {
                    it.carouselGroup.isEmpty()
                }
                bodyBanners.addAll(getNonCarouselBanner)


                val carouselGroupList = arrayListOf<String>()
                carouselBanner.forEach {
                    carouselGroupList.add(it.carouselGroup)
                }
                // distinct keeps the first occurrence of each group name, which sets the group
                // order.
                val uniqueList = carouselGroupList.distinct()
                uniqueList.forEach { s ->
                    val list = carouselBanner.filter {
                        it.carouselGroup == s
                    }
                    // Appends to homeCarouselGroupBanners, which makeFeed cleared beforehand; a
                    // second call in the same run would add each group again.
                    homeCarouselGroupBanners.add(list.toCollection(arrayListOf<HomeBannerInfo>()))
                }
            }

        }
    }

    /**
     * Performs the same split as homeCarouselBanner, applied to moreBanners and
     * moreCarouselGroupBanners.
     */
    private fun moreCarouselBanner() {
        if (moreBanners.size > 0) {
            val tempList = arrayListOf<MoreBannerInfo>()
            // The copy is taken before moreBanners is cleared, so the non-carousel entries can be
            // restored from it.
            tempList.addAll(moreBanners)// a copy of banner list

            val carouselBanner = moreBanners.filter {
                it.carouselGroup.isNotEmpty()
            }
            if (carouselBanner.isNotEmpty()) {
                moreBanners.clear()
                val getNonCarouselBanner = tempList.filter {
                    it.carouselGroup.isEmpty()
                }
                moreBanners.addAll(getNonCarouselBanner)


                val carouselGroupList = arrayListOf<String>()
                carouselBanner.forEach {
                    carouselGroupList.add(it.carouselGroup)
                }
                val uniqueList = carouselGroupList.distinct()
                uniqueList.forEach { s ->
                    val list = carouselBanner.filter {
                        it.carouselGroup == s
                    }
                    // Each group list keeps the banners' original relative order from moreBanners.
                    moreCarouselGroupBanners.add(list.toCollection(arrayListOf<MoreBannerInfo>()))
                }
            }

        }
    }

}
