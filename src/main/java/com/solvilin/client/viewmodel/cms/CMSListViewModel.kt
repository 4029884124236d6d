/*
 * Loads content from two sources and publishes the results through LiveData. getFeeds builds a
 * content delivery client from app resources and fetches every entry of one content type. It turns
 * those entries into ArticleInfo objects, works out the filter options they offer, and posts both
 * as a pair to _onDataSource. filterFeed takes that article list and a map of chosen options,
 * narrows the list in a fixed order of steps, and posts the result again with an empty options
 * map. getContentList asks the repository for the stored client's content list and posts it to
 * myContentListLiveData; it has its own loading flag, while all three methods report failures to
 * onMessageError.
 */
package com.solvilin.client.viewmodel.cms

import android.app.Activity
import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.contentful.java.cda.CDAClient
import com.contentful.java.cda.CDAEntry
import com.google.gson.Gson
import com.solvilin.client.BuildConfig
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.CategoryInfo
import com.solvilin.client.data.response.ContentListInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CMSListViewModel(application: Application): AndroidViewModel(application) {

    /**
     * Starts as null, so observers see null until getContentList gets a successful body; nothing
     * else in this class writes it.
     */
    private val myContentListData = MutableLiveData<ContentListInfo?>().apply {
        this.value = null
    }
    val myContentListLiveData: LiveData<ContentListInfo?> = myContentListData

    /**
     * Loading flag for getContentList only; getFeeds and filterFeed use _isViewLoading instead.
     */
    private val _isMyContentViewLoading = MutableLiveData<Boolean>()
    fun isMyContentViewLoading(): LiveData<Boolean> = _isMyContentViewLoading


    /**
     * Shared by getFeeds and filterFeed: only getFeeds sets it to true, and every exit of getFeeds
     * clears it. filterFeed clears it only when its filter map is non-null.
     */
    internal val _isViewLoading = MutableLiveData<Boolean>()
    fun isViewLoading(): LiveData<Boolean> = _isViewLoading

    /**
     * Error channel for all three methods; the first value of each NetworkContentErrorInfo is the
     * ordinal of a NetworkErrorType, so observers must map it back by position and reordering that
     * enum changes what they read.
     */
    internal val _onMessageError = MutableLiveData<NetworkContentErrorInfo>()
    val onMessageError: LiveData<NetworkContentErrorInfo> = _onMessageError

    /**
     * The first value holds the articles, and the second maps a ContentfulType value to the
     * options for that filter; getFeeds fills the map, while filterFeed always sends it empty.
     */
    internal val _onDataSource = MutableLiveData<Pair<ArrayList<ArticleInfo>, HashMap<String, ArrayList<String>>>>()
    val onDataSourceLiveData: LiveData<Pair<ArrayList<ArticleInfo>, HashMap<String, ArrayList<String>>>> = _onDataSource

    private val getRepository: GetRepository

    init {
        // Assigned once here; getContentList is the only user.
        getRepository = RepositoryProvider.provideGetRepository(application)
    }

    companion object{
        const val TAG = "CMSListViewModel"
    }

    //region - CMS Methods
    fun getFeeds(activity: Activity, contentType: String, tags: ArrayList<String>, cmsActivePackageNames: ArrayList<String>) {
        // Loading is posted before the connectivity check, so the offline branch below has to
        // clear it again.
        _isViewLoading.postValue(true)
        if (MethodHelper.isConnectingToInternet()) {
            viewModelScope.launch {
                // All connection settings come from resources; the sandbox flag decides which
                // token and whether environmentId is used at all.
                val spaceId = activity.resources.getString(R.string.newsSpaceID)
                val previewToken = activity.resources.getString(R.string.newsPreviewToken)
                val token = activity.resources.getString(R.string.newsToken)
                val cmsSandboxEnv  = activity.resources.getBoolean(R.bool.cmsSandbox)
                val environmentId = activity.resources.getString(R.string.newsEnvironmentID)

                // In sandbox mode the preview token and preview() are used with no environment;
                // otherwise the delivery token and environmentId are used. Both branches send
                // requests to BuildConfig.CONTENT_URL.
                val client: CDAClient = if (cmsSandboxEnv) {
                    CDAClient.builder()
                        .setSpace(spaceId)
                        .setToken(previewToken)
                        .preview()
                        .setEndpoint(BuildConfig.CONTENT_URL)
                        .build()
                } else {
                    CDAClient.builder()
                        .setSpace(spaceId)
                        .setToken(token)
                        .setEnvironment(environmentId)
                        .setEndpoint(BuildConfig.CONTENT_URL)
                        .build()
                }

                client?.let {
                    try {
                        //Fetch Data
                        val deferredFeeds = GlobalScope.async {
                            it.fetch(CDAEntry::class.java).withContentType(contentType).all()
                        }
                        val feeds = deferredFeeds.await()

                        val articles = ArrayList<ArticleInfo>()

                        // Each item is cast to CDAEntry; when createArticles returns null for an
                        // entry, given the tags, that entry is dropped and adds no filter options.
                        for (feed in feeds.items()) {
                            val contentItem = feed as CDAEntry
                            val article = createArticles(contentItem, tags)
                            if (article != null) {
                                articles.add(article)
                            }
                        }

                        // Declared as var because each list is replaced after distinct(); the map
                        // entry is then pointed at the newest list.
                        var mealsOptions = ArrayList<String>()
                        var focusOptions = ArrayList<String>()
                        var intensityOptions = ArrayList<String>()
                        var equipmentOptions = ArrayList<String>()
                        var instructorsOptions = ArrayList<String>()
                        var categoryOptions = ArrayList<String>()

                        //Length Options
                        val lengthsOptions = ArrayList<String>()
                        // These three labels are fixed and not taken from data; filterFeed matches
                        // the same strings to duration ranges, so the resources must match between
                        // the two calls.
                        lengthsOptions.add(activity.resources.getString(R.string.labelFilterLessTenMin))
                        lengthsOptions.add(activity.resources.getString(R.string.labelFilterTenToThirtyMin))
                        lengthsOptions.add(activity.resources.getString(R.string.labelFilterMoreThirtyMin))

                        //Filter Dictionary for Options
                        val filterDict = HashMap<String, ArrayList<String>>()

                        //Set Options for the filter dictionary
                        for (article in articles) {
                            // A null category adds no option, but the article itself stays in
                            // articles.
                            val category = getFilteredCategory(article.category, tags, cmsActivePackageNames)
                            if (category != null) {
                                    categoryOptions.add(category.title)
                                    // distinct() keeps first-seen order, so options appear in the
                                    // order the articles were fetched.
                                    categoryOptions = ArrayList(categoryOptions.distinct())
                                    filterDict[ContentfulType.Category.value] = categoryOptions
                            }

                            // Meal options come only from ArticleType2 articles; focus, intensity,
                            // equipment, instructor and length come only from ArticleType3.
                            if(article.contentTypeID == ContentfulType.ArticleType2.value){
                                article.mealType?.let {
                                    // Blank items are skipped, and the kept items are trimmed.
                                    // So " Lunch" and "Lunch" become one option.
                                    for(mealItem in it.split(",")){
                                        if(mealItem.trim().isNotEmpty()){
                                            mealsOptions.add(mealItem.trim())
                                        }
                                    }
                                    mealsOptions = ArrayList(mealsOptions.distinct())
                                    filterDict[ContentfulType.Meals.value] = mealsOptions
                                }
                            }


                            if (article.contentTypeID == ContentfulType.ArticleType3.value) {
                                // Added as soon as one ArticleType3 article exists, whatever
                                // durations the articles have.
                                filterDict[ContentfulType.Length.value] = lengthsOptions

                                article.focus?.let {
                                    // Example: focus "Core, Legs,," splits into "Core", " Legs",
                                    // "" and ""; the blanks are dropped and "Core" and "Legs" are
                                    // kept.
                                    for(focusItem in it.split(",")){
                                        if(focusItem.trim().isNotEmpty()){
                                            focusOptions.add(focusItem.trim())
                                        }
                                    }
                                    focusOptions = ArrayList(focusOptions.distinct())
                                    filterDict[ContentfulType.Focus.value] = focusOptions
                                }

                                article.intensity?.let {
                                    // Intensity is one value, not a comma list, and it is stored
                                    // untrimmed; filterFeed compares intensity with exact
                                    // equality, so the stored text is what it matches.
                                    if(it.trim().isNotEmpty()){
                                        intensityOptions.add(it)
                                    }
                                    intensityOptions = ArrayList(intensityOptions.distinct())
                                    filterDict[ContentfulType.Intensity.value] = intensityOptions
                                }

                                article.equipment?.let {
                                    for(equipmentItem in it.split(",")){
                                        if(equipmentItem.trim().isNotEmpty()){
                                            equipmentOptions.add(equipmentItem.trim())
                                        }
                                    }
                                    equipmentOptions = ArrayList(equipmentOptions.distinct())
                                    filterDict[ContentfulType.Equipment.value] = equipmentOptions
                                }

                                article.instructorSlug?.let {
                                    // Items are checked after trimming but added as split, so "a,
                                    // b" gives "a" and " b"; filterFeed then searches each slug
                                    // for that exact text, leading space included.
                                    for(instructorItem in it.split(",")){
                                        if(instructorItem.trim().isNotEmpty()){
                                            instructorsOptions.add(instructorItem)
                                        }
                                    }
                                    instructorsOptions = ArrayList(instructorsOptions.distinct())
                                    filterDict[ContentfulType.Instructors.value] = instructorsOptions
                                }

                            }
                        }

                        // Setting value needs the main thread; after await this coroutine is back
                        // on viewModelScope's main dispatcher. The list is posted before the
                        // loading flag is cleared.
                        _onDataSource.value = Pair(articles, filterDict)
                        _isViewLoading.postValue(false)
                    } catch (e: Exception) {
                        // Any failure in the fetch or the mapping ends here; the exception text
                        // becomes the message under the NoDataLayout ordinal, and no data is
                        // posted.
                        _isViewLoading.postValue(false)
                        val networkErrorInfo = NetworkContentErrorInfo(NetworkErrorType.NoDataLayout.ordinal, e.toString(), "")
                        _onMessageError.value = networkErrorInfo
                    }
                }
            }
        } else {
            // Offline, nothing is fetched; value is set directly here, so getFeeds has to be
            // called on the main thread.
            _isViewLoading.postValue(false)
            val networkErrorInfo = NetworkContentErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet", "")
            _onMessageError.value = networkErrorInfo
        }
    }

    fun filterFeed(activity: Activity, filtersDic:  HashMap<String, ArrayList<String>>?, articles: ArrayList<ArticleInfo>, articleType: String, sortValue: String){
        // A working copy, so the caller's list is never cleared or reordered, though both lists
        // share the same ArticleInfo objects.
        var filteredArticles = ArrayList(articles)

        // Adds only items whose title is not yet in the target, so two articles with the same
        // title count once; it makes a union of the matches for several options.
        fun uniqueAppend(filterArticles: ArrayList<ArticleInfo>, selectedArticles: List<ArticleInfo> ){

            for(item in selectedArticles){
                if(filterArticles.none { it.title == item.title }){
                    filterArticles.add(item)
                }
            }
        }

        // When filtersDic is null, nothing is posted and the loading flag is left as it was.
        filtersDic?.let {
            //Category filter
            filtersDic[ContentfulType.Category.value]?.takeIf { it.size > 0 }?.let {
                // Options within one filter are combined as a union, and separate filters narrow
                // one another in turn; category titles must match exactly through equals.
                val categoryFilteredFeedsList = ArrayList<ArticleInfo>()
                for (categoryOption in it){
                    // Category is filtered from the full articles list, not from filteredArticles,
                    // and every later filter works on what this step keeps.
                    uniqueAppend(categoryFilteredFeedsList, articles.filter { article -> article.category?.title.equals(categoryOption) })
                }
                // If no article matches any selected option, the list is emptied, and every later
                // step then finds nothing.
                if(categoryFilteredFeedsList.size > 0){
                    filteredArticles.clear()
                    filteredArticles.addAll(categoryFilteredFeedsList)
                    categoryFilteredFeedsList.clear()
                }else{
                    filteredArticles.clear()
                }
            }

            //Meal filter
            if(articleType == ContentfulType.ArticleType2.value){
                filtersDic[ContentfulType.Meals.value]?.let {
                    if(it.size > 0){
                        val mealsFilteredFeedsList = ArrayList<ArticleInfo>()
                        for (mealOption in it){
                            // Matching uses case-sensitive substring search, so the option "Snack"
                            // also keeps an article whose mealType is "Snacks".
                            uniqueAppend(mealsFilteredFeedsList, filteredArticles.filter { article -> (article.mealType?.contains(mealOption) == true) })
                        }
                        if(mealsFilteredFeedsList.size > 0){
                            filteredArticles.clear()
                            filteredArticles.addAll(mealsFilteredFeedsList)
                            mealsFilteredFeedsList.clear()
                        }else{
                            filteredArticles.clear()
                        }
                    }
                }
            }

            //Workout filter
            if(articleType == ContentfulType.ArticleType3.value){
                //Length filter
                filtersDic[ContentfulType.Length.value]?.let {
                    // Only run for ArticleType3, and skipped when the Length key is missing or has
                    // no options.
                    if(it.size > 0){
                        val lengthFilteredFeedsList = ArrayList<ArticleInfo>()
                        val selectedLengthFeedsList = ArrayList<ArticleInfo>()
                        val lessThenTenText = activity.resources.getString(R.string.labelFilterLessTenMin)
                        val tenToThirtyminText = activity.resources.getString(R.string.labelFilterTenToThirtyMin)
                        val moreThirtyminText = activity.resources.getString(R.string.labelFilterMoreThirtyMin)
                        // Example durations: 9.5 goes under the first label, 10.0 under the second
                        // and 30.0 under the third, while 0.0 fits none. Any label other than the
                        // first two is treated as the 30-or-more range.
                        for (lengthOption in it){
                            if(lengthOption == lessThenTenText){
                                selectedLengthFeedsList.addAll(filteredArticles.filter { article -> (article.duration > 0.0 && article.duration < 10.0) }
                                )
                            }else if(lengthOption == tenToThirtyminText){
                                selectedLengthFeedsList.addAll(filteredArticles.filter { article -> (article.duration >= 10.0 && article.duration < 30.0) }
                                )
                            }else{
                                selectedLengthFeedsList.addAll(filteredArticles.filter { article -> (article.duration >= 30.0) }
                                )
                            }

                            // selectedLengthFeedsList is never cleared between options and keeps
                            // growing, but uniqueAppend skips titles already present.
                            uniqueAppend(lengthFilteredFeedsList, selectedLengthFeedsList)
                        }
                        if(lengthFilteredFeedsList.size > 0){
                            filteredArticles.clear()
                            filteredArticles.addAll(lengthFilteredFeedsList)
                            lengthFilteredFeedsList.clear()
                        }else{
                            filteredArticles.clear()
                        }
                    }
                }

                //Focus filter
                filtersDic[ContentfulType.Focus.value]?.let {
                    if(it.size > 0){
                        val focusFilteredFeedsList = ArrayList<ArticleInfo>()
                        for (focusOption in it){
                            // Substring search again, so a focus list such as "Core, Legs" matches
                            // either option.
                            uniqueAppend(focusFilteredFeedsList, filteredArticles.filter { article -> article.focus?.contains(focusOption) == true })
                        }
                        if(focusFilteredFeedsList.size > 0){
                            filteredArticles.clear()
                            filteredArticles.addAll(focusFilteredFeedsList)
                            focusFilteredFeedsList.clear()
                        }else{
                            filteredArticles.clear()
                        }
                    }
                }
                //Intensity filter
                filtersDic[ContentfulType.Intensity.value]?.let {
                    if(it.size > 0){
                        val intensityFilteredFeedsList = ArrayList<ArticleInfo>()
                        for (intensityCategory in it){
                            // Exact equality, and each article has one intensity, so among
                            // distinct options an article can match at most one.
                            val selectedIntensityFeedsList = filteredArticles.filter { article -> article.intensity == intensityCategory }

                            if(selectedIntensityFeedsList.isNotEmpty()){
                                intensityFilteredFeedsList.addAll(selectedIntensityFeedsList)
                            }
                        }

                        if(intensityFilteredFeedsList.size > 0){
                            filteredArticles.clear()
                            filteredArticles.addAll(intensityFilteredFeedsList)
                            intensityFilteredFeedsList.clear()
                        }else{
                            filteredArticles.clear()
                        }
                    }
                }

                //Equipment filter
                filtersDic[ContentfulType.Equipment.value]?.let {
                    if(it.size > 0){
                        val equipmentFilteredFeedsList = ArrayList<ArticleInfo>()
                        for (equipmentCategory in it){
                            // Substring search on the comma-joined equipment text.
                            uniqueAppend(equipmentFilteredFeedsList, filteredArticles.filter { article -> article.equipment?.contains(equipmentCategory) == true })
                        }
                        if(equipmentFilteredFeedsList.size > 0){
                            filteredArticles.clear()
                            filteredArticles.addAll(equipmentFilteredFeedsList)
                            equipmentFilteredFeedsList.clear()
                        }else{
                            filteredArticles.clear()
                        }
                    }
                }

                //Instructors filter
                filtersDic[ContentfulType.Instructors.value]?.let {
                    if(it.size > 0){
                        val instructorsFilteredFeedsList = ArrayList<ArticleInfo>()
                        for (intructor in it){
                            // Substring search on the slug text; options keep any spacing they had
                            // when getFeeds built them.
                            uniqueAppend(instructorsFilteredFeedsList, filteredArticles.filter { article -> article.instructorSlug?.contains(intructor) == true })
                        }
                        if(instructorsFilteredFeedsList.size > 0){
                            filteredArticles.clear()
                            filteredArticles.addAll(instructorsFilteredFeedsList)
                            instructorsFilteredFeedsList.clear()
                        }else{
                            filteredArticles.clear()
                        }
                    }
                }
            }


            //Sort Value Filter
            if (filteredArticles.size > 0 && sortValue.length > 0) {
                // Sorting runs only when articles are left and a sort label was given; the
                // most-recent label keeps the fetched order and only logs.
                if (sortValue == activity.resources.getString(R.string.labelFilterMostRecent)) {
                    LogEx.d("SortValue", sortValue)
                } else if (sortValue == activity.resources.getString(R.string.labelFilterAtoZ)) {
                    // compareValues on trimmed titles uses String's natural, case-sensitive order,
                    // so "Zumba" comes before "abs".
                    filteredArticles = ArrayList(
                        filteredArticles.sortedWith(
                            Comparator { o1, o2 ->
                                compareValues(
                                    o1.title.trim(),
                                    o2.title.trim()
                                )
                            }
                        )
                    )
                } else if (sortValue == activity.resources.getString(R.string.labelFilterZtoA)) {
                    // The same trimmed-title order as A to Z, reversed.
                    filteredArticles = ArrayList(filteredArticles.sortedWith(Comparator { o1, o2 ->
                        compareValues(
                            o1.title.trim(),
                            o2.title.trim()
                        )
                    }).reversed())
                }
            }

            // Sent empty, so observers must keep the options from getFeeds to rebuild their filter
            // UI.
            val filterDict = HashMap<String, ArrayList<String>>()

            LogEx.d("","Articles after filtering: ${filteredArticles.size}")

            // Setting value needs the main thread, so filterFeed must be called from it.
            _onDataSource.value = Pair(filteredArticles, filterDict)
            _isViewLoading.postValue(false)
        }
    }


    //endregion

    //region -  Network Methods
    fun getContentList(){
        // The loading flag is raised only when online.
        if (MethodHelper.isConnectingToInternet()) {
            _isMyContentViewLoading.postValue(true)
            // Reads "clientID" from the default preferences; when it is missing, an empty string
            // is sent and the request still goes out.
            val sharedPrefs: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
            val clientID = sharedPrefs.getString("clientID", null) ?: ""
            // enqueue runs the call off the main thread; Retrofit on Android calls the callback on
            // the main thread, which is what lets the value setters below work.
            getRepository.getContentList(clientID).enqueue(object : Callback<NetworkResponse<ContentListInfo>>{
                override fun onFailure(
                    call: Call<NetworkResponse<ContentListInfo>>,
                    t: Throwable
                ) {
                    _isMyContentViewLoading.postValue(false)

                    // Picks the error by exception class name in the toString text; all three
                    // cases use the NoResponse ordinal and differ only in their errorType message.
                    val networkError = if(t.toString().contains("java.net.SocketTimeoutException")){
                        NetworkContentErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.RequestTimeOut.errorType, "")
                    }else if(t.toString().contains("com.google.gson.JsonSyntaxException")){
                        NetworkContentErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.JsonParsingError.errorType, "")
                    }else{
                        NetworkContentErrorInfo(NetworkErrorType.NoResponse.ordinal, ServerErrorType.UnknownError.errorType, "")
                    }
                    _onMessageError.value = networkError
                }

                override fun onResponse(
                    call: Call<NetworkResponse<ContentListInfo>>,
                    response: Response<NetworkResponse<ContentListInfo>>
                ) {
                    // A success passes three checks: HTTP status, a non-null body and the body's
                    // success flag. A null body only clears loading and posts no error.
                    if (response.isSuccessful) {
                        response.body()?.let {
                            if (it.success) {
                                myContentListData.value = it.data
                                _isMyContentViewLoading.postValue(false)
                            } else {
                                _isMyContentViewLoading.postValue(false)
                                // Example: errorCode 4000 gives LogicError, while 4001 or any
                                // other code gives NoDataMessage.
                                val errorType = when(it.errorCode){
                                    4000->{
                                        NetworkErrorType.LogicError.ordinal
                                    }
                                    4001->{
                                        NetworkErrorType.NoDataMessage.ordinal
                                    }
                                    else->{ NetworkErrorType.NoDataMessage.ordinal }
                                }
                                // With a null message no error is posted, though loading has
                                // already been cleared.
                                it.message?.let {
                                    val networkError = NetworkContentErrorInfo(errorType, it, "")
                                    _onMessageError.value = networkError
                                }
                            }
                        } ?: _isMyContentViewLoading.postValue(false)
                    } else {
                        try {
                            _isMyContentViewLoading.postValue(false)
                            response.errorBody()?.let {
                                // Parses the error body as ErrorInfo. Invalid JSON throws here,
                                // and an empty body makes Gson return null, so reading message
                                // throws; both land in the catch below.
                                val error = Gson().fromJson(it.string(), ErrorInfo::class.java)

                                //Handling custom errors
                                if(error.message == ServerErrorType.Cancelled.name || error.message == ServerErrorType.RequestTimeOut.name){
                                    // Cancelled and RequestTimeOut are matched by enum name and
                                    // reported as NoResponse; any other message counts as a server
                                    // error.
                                    val errorInfo = NetworkContentErrorInfo(NetworkErrorType.NoResponse.ordinal, error.message, "")
                                    _onMessageError.value = errorInfo
                                }else{
                                    val errorInfo = NetworkContentErrorInfo(NetworkErrorType.ServerError.ordinal, error.message, "")
                                    _onMessageError.value = errorInfo
                                }
                            }


                        } catch (e: Exception) {
                            _isMyContentViewLoading.postValue(false)
                            // The fallback for an unreadable error body posts the
                            // ServerNotResponding text.
                            val typeServerError = NetworkContentErrorInfo(NetworkErrorType.ServerError.ordinal, ServerErrorType.ServerNotResponding.errorType, "")
                            _onMessageError.value = typeServerError
                        }
                    }
                }

            })

        } else {
            // The flag is cleared even though this branch never raised it, so observers always get
            // a false value on this path.
            _isMyContentViewLoading.postValue(false)
            val noInternetMessage = NetworkContentErrorInfo(NetworkErrorType.NoInternetMessage.ordinal, "No Internet", "")
            _onMessageError.value = noInternetMessage
        }
    }

    //endregion

}
