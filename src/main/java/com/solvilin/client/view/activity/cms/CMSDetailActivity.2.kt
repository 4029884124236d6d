/*
 * Runs the detail screen for one content item by reacting to view-model output through Observer
 * fields. When an item arrives, a locked item opens the purchase screen. A video first fetches
 * more videos, fills the related list and then calls setUpCall. Any other item calls setUpCall at
 * once. A content-status result or a status error later calls setupUI, which binds the views and
 * click listeners. The click handlers and the snack-bar undo share contentStatus, seekTime and
 * videoLength, read button state from view tags compared with enum ordinals, and end in
 * postUpdateContentApiCall.
 */
package com.solvilin.client.view.activity.cms

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.facebook.FacebookSdk
import com.google.android.material.snackbar.Snackbar
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.ContentStatusInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.databinding.ActivityCmsDetailBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.FBLogger
import com.solvilin.client.view.activity.BuyPackageActivity
import com.solvilin.client.view.fragment.cms.ContentType
import com.solvilin.client.viewmodel.cms.CMSDetailViewModel
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker
import java.io.Serializable

// This part holds the click wiring, the related-list and content-status logic,
// the snack bar and the observer callbacks of CMSDetailActivity. The members below
// are declared in other parts of the class and are used here:
//   private fun setUpCall()
//   private fun updateContentSuccessButtonAction(contentStatus: ContentStatusInfo)
//   private fun setTitleView(newsItem: ArticleInfo)
//   private fun setDurationView(newsItem: ArticleInfo)
//   private fun setDescriptionView(newsItem: ArticleInfo)
//   private fun setMoreListLayout(newsItem: ArticleInfo)
//   override fun onBackPressed()
//   private fun postUpdateContentApiCall(seekTime: Int, videoLength: Int)
//   private fun makeButtonCompleted()
//   private fun makeButtonMarkAsCompleted()
//   private fun makeButtonAddToList()
//   private fun makeButtonAdded()
class CMSDetailActivity : AppCompatActivity(), VideoPlayerEvents.OnFullscreenListener,
    VideoPlayerEvents.OnPlayListener, VideoPlayerEvents.OnErrorListener,
    VideoPlayerEvents.OnCompleteListener, VideoPlayerEvents.OnControlBarVisibilityListener {
    private lateinit var binding: ActivityCmsDetailBinding
    private lateinit var viewModel: CMSDetailViewModel
    private var newsItem: ArticleInfo? = null

    /**
     * Read only in markCompleteClick, where its current second becomes the seek position sent with
     * a completion change.
     */
    private val tracker = YouTubePlayerTracker()
    /**
     * Whole seconds, set here only by the mark-complete click; the undo action and the no-status
     * error path send whatever value it last held.
     */
    private var seekTime = 0
    /**
     * Set to true on each add-to-list click and never reset in this code.
     */
    private var isAddToListClicked = false
    private var isMarkCompleteClicked = false
    /**
     * Passed unchanged as the length argument to every postUpdateContentApiCall made here.
     */
    private var videoLength = 0
    private var videoScreenType = VideoScreenType.Cms.ordinal
    private var fromScreen = ""
    private var articleID = ""
    /**
     * Each handler here assigns a ContentStatus value to this field immediately before it calls
     * postUpdateContentApiCall.
     */
    private var contentStatus = ""
    private var contentType = ""
    /**
     * loadMoreListData only appends and never clears, so a second delivery of the more-video list
     * adds to the entries already present.
     */
    private var cmsArticleList = ArrayList<ArticleInfo>()

    /*---------Data Source Observable-------*/
    private var renderDataSource = Observer<ArticleInfo?> { newsItem ->
        if (newsItem != null) {
            // Stored so that setupUI and loadMoreListData, which run later from other observers,
            // can read the item.
            this.newsItem = newsItem
            newsItem?.let {
                if (it.isLocked) { //  buy subscription
                    // The slug tags go to the purchase screen under "tagsArray"; this activity is
                    // not finished and stays underneath.
                    startActivity(
                        Intent(
                            this,
                            BuyPackageActivity::class.java
                        ).putExtra("tagsArray", it.slugArray as Serializable)
                    )
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out)

                } else {
                    // Video Details
                    if (it.contentTypeID == ContentfulType.ArticleType3.value) {
                        binding.toolbar.visibility = View.GONE
                        if (!newsItem.mediaID.isNullOrEmpty()) {
                            // The alternate theme is applied only when the video has a media ID.
                            setTheme(R.style.AppTheme2)
                        }
                        videoScreenType = VideoScreenType.Cms.ordinal
                        fromScreen = MoreTitle.Videos.value
                        contentType = ContentType.Videos.name
                        // For videos, setUpCall is deferred until renderMoreVideoList receives
                        // this result, so the related list is filled before setup.
                        viewModel.getAllMoreVideos(this, ContentfulType.ArticleType3.value, newsItem)
                    } else {
                        // Other content types skip the related-video fetch and clear articleID
                        // before setup.
                        articleID = ""
                        setUpCall()
                    }
                }
            }
        }
    }

    private var renderUpdateContent = Observer<String?> {
        it?.let {
            LogEx.d("CMSDetailActivity", it)
        }
    }

    private var renderContentStatusInfo = Observer<ContentStatusInfo?> { contentStatusInfo ->
        contentStatusInfo?.let {
            // Buttons are updated before setupUI so their tags already reflect the fetched status
            // when the click listeners later read them.
            updateContentSuccessButtonAction(contentStatusInfo)
            setupUI()
        }
    }

    /**
     * A null list does nothing, so for a video setUpCall is then never reached from this path.
     */
    private var renderMoreVideoList = Observer<ArrayList<ArticleInfo>?> { moreVideoList ->
        moreVideoList?.let { articleInfo ->
            loadMoreListData(articleInfo)
            articleID = ""
            setUpCall()
        }
    }

    // Adds up to five other items to the more list, preferring the same
    // sub category, then the same category, then any other item.
    private fun loadMoreListData(articleList: ArrayList<ArticleInfo>) {
        // With no current item nothing is added; the current item is excluded by entryID before
        // grouping.
        newsItem?.let { newsItem ->
            val otherArticles = articleList.filter { it.entryID != newsItem.entryID }
            val sameSubCategoryArticles =
                otherArticles.filter { it.subCategoryID == newsItem.subCategory?.entryID }
            val sameCategoryArticles =
                otherArticles.filter { it.categoryID == newsItem.category?.entryID }
            // The tiers are exclusive: with 3 same-sub-category items and 6 same-category items,
            // only the 3 are added and the list is not topped up to 5.
            if (sameSubCategoryArticles.isEmpty() && sameCategoryArticles.isEmpty()) {
                // Each tier keeps at most its first 5 items in the order the list arrived, for
                // example 8 other items yield entries 0 to 4.
                if (otherArticles.size > 5) {
                    cmsArticleList.addAll(otherArticles.subList(0, 5).toCollection(ArrayList()))
                    return
                }
                cmsArticleList.addAll(otherArticles)
                return
            }
            if (sameSubCategoryArticles.isNotEmpty()) {
                if (sameSubCategoryArticles.size > 5) {
                    cmsArticleList.addAll(sameSubCategoryArticles.subList(0, 5).toCollection(ArrayList()))
                    return
                }
                cmsArticleList.addAll(sameSubCategoryArticles)
                return
            }
            // Reached only when the sub-category tier is empty and the category tier is not.
            if (sameCategoryArticles.size > 5) {
                cmsArticleList.addAll(sameCategoryArticles.subList(0, 5).toCollection(ArrayList()))
                return
            }
            cmsArticleList.addAll(sameCategoryArticles)
        }
    }

    private var isViewLoadingObserver = Observer<Boolean> { isLoading ->
        LogEx.d("CMSDetailActivity", "isViewLoading $isLoading")
        isLoading.let {
            if (it) {
                binding.progressBar.visibility = View.VISIBLE
                // While loading, the window ignores touches so no click can fire mid-request; the
                // false branch removes the flag again.
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            } else {
                binding.progressBar.visibility = View.GONE
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }
    }

    private var onMessageErrorObserver = Observer<NetworkContentErrorInfo> { networkInfo ->
        LogEx.d("CMSDetailActivity", "error $networkInfo")
        networkInfo.let {
            // errorType is used as an index into NetworkErrorType.values(), so it must be a valid
            // ordinal of that enum.
            when (NetworkErrorType.values()[it.errorType]) {
                NetworkErrorType.NoInternetLayout -> {
                    // Only the feed request shows a toast; a missing connection on other requests
                    // is just logged.
                    if (it.apiType == "getFeeds") {
                        Toast.makeText(
                            this,
                            resources.getString(R.string.noInternetLongText),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        LogEx.d("CMSDetailActivity", it.msg)
                    }

                }
                NetworkErrorType.NoDataLayout -> {
                    if (it.apiType == "getFeeds") {
                        Toast.makeText(
                            this,
                            resources.getString(R.string.recordNotFound),
                            Toast.LENGTH_SHORT
                        ).show()
                        // If the feed itself has no data, the screen closes after the toast.
                        finish()
                    } else {
                        LogEx.d("CMSDetailActivity", it.msg)
                    }
                }

                NetworkErrorType.NoDataMessage -> {
                    // No stored status is treated as a first visit: both buttons are reset, the
                    // views are bound, and a Viewed status is posted with the current seekTime.
                    if (it.apiType == "getContentStatus") {
                        makeButtonMarkAsCompleted()
                        makeButtonAddToList()
                        setupUI()
                        contentStatus = ContentStatus.Viewed.value
                        postUpdateContentApiCall(seekTime, videoLength)
                    } else {
                        LogEx.d("CMSDetailActivity", it.msg)
                    }
                }

                // This toast appears for every request; a failed status request still calls
                // setupUI so the screen gets bound without a status.
                NetworkErrorType.NoInternetMessage -> {
                    Toast.makeText(
                        this,
                        resources.getString(R.string.noInternetLongText),
                        Toast.LENGTH_SHORT
                    ).show()
                    if (it.apiType == "getContentStatus") {
                        setupUI()
                    }
                }

                NetworkErrorType.NoResponse, NetworkErrorType.LogicError, NetworkErrorType.ServerError -> {
                    LogEx.d("CMSDetailActivity", it.msg)
                    // Server or logic failures of the status request likewise fall back to binding
                    // the views with the default buttons.
                    if (it.apiType == "getContentStatus") {
                        setupUI()
                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * Does nothing until newsItem is set; each call assigns fresh listeners, replacing those from
     * any earlier call.
     */
    private fun setupUI() {
        newsItem?.let {
            setTitleView(it)
            setDurationView(it)
            setDescriptionView(it)
            setMoreListLayout(it)
            markCompleteClick(it)
            addToListClick(it)
            binding.backButton.setOnClickListener {
                onBackPressed()
            }

            // The view-content event is logged only when the Facebook SDK is already initialized,
            // and then on every call.
            if (FacebookSdk.isInitialized()) {
                FBLogger.viewContent(this, it.title)
            }
        }
    }

    private fun addToListClick(newsItem: ArticleInfo) {
        binding.addToListTextView.setOnClickListener {
            isAddToListClicked = true
            // The tag toggles the state: AddToList means the item is not yet added, and any other
            // tag value is treated as added, so a click removes it.
            if (binding.addToListTextView.tag == ContentButtonStatus.AddToList.ordinal) {
                contentStatus = ContentStatus.Added.value
                makeButtonAdded()
                showSnackBar(it, newsItem, contentStatus)
            } else {
                contentStatus = ContentStatus.Removed.value
                makeButtonAddToList()
                showSnackBar(it, newsItem, contentStatus)
            }
            // List changes always post a seek time of 0, unlike the undo action, which posts
            // seekTime.
            postUpdateContentApiCall(0, videoLength)
        }
    }

    private fun markCompleteClick(newsItem: ArticleInfo) {
        binding.markCompleteLayout.setOnClickListener {
            isMarkCompleteClicked = true
            // The tracker's fractional second is rounded by "%.0f" and parsed back, for example
            // 12.6 gives "13" and then 13.
            val seekTimeDouble = tracker.currentSecond
            val seekTime = String.format("%.0f", seekTimeDouble)
            this.seekTime = seekTime.toInt()
            if (binding.markCompleteLayout.tag == ContentButtonStatus.MarkAsComplete.ordinal) {
                contentStatus = ContentStatus.Completed.value
                makeButtonCompleted()
            } else {
                // Unmarking a video returns it to InProgress; any other content type returns to
                // Viewed.
                contentStatus =
                    if (newsItem.contentTypeID == ContentfulType.ArticleType3.value) {
                        ContentStatus.InProgress.value
                    } else ContentStatus.Viewed.value
                makeButtonMarkAsCompleted()
            }
            postUpdateContentApiCall(this.seekTime, videoLength)
        }
    }

    /**
     * Builds a snack bar around a custom layout whose text depends on the status and the content
     * type, with an undo action.
     */
    private fun showSnackBar(view: View, newsItem: ArticleInfo, contentStatus: String) {
        val snackbar = Snackbar.make(view, "", Snackbar.LENGTH_LONG)
        val customSnackView: View = layoutInflater.inflate(R.layout.snack_bar_layout, null)
        snackbar.view.setBackgroundColor(ContextCompat.getColor(this, R.color.grey80))
        val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
        // Padding is removed so the inflated custom view fills the bar.
        snackbar.view.setPadding(0, 0, 0, 0)
        val textViewSnack = customSnackView.findViewById<TextView>(R.id.snackTitle)
        // Any status other than Added gets the removed text; a content type outside the three
        // listed leaves the title text unset.
        if (contentStatus == ContentStatus.Added.value) {
            when (newsItem.contentTypeID) {
                ContentfulType.ArticleType1.value -> {
                    textViewSnack.text =
                        resources.getString(R.string.labelSnackTitleArticleAdded)
                }
                ContentfulType.ArticleType2.value -> {
                    textViewSnack.text =
                        resources.getString(R.string.labelSnackTitleRecipeAdded)
                }
                ContentfulType.ArticleType3.value -> {
                    textViewSnack.text =
                        resources.getString(R.string.labelSnackTitleVideoAdded)
                }
            }
        } else {
            when (newsItem.contentTypeID) {
                ContentfulType.ArticleType1.value -> {
                    textViewSnack.text =
                        resources.getString(R.string.labelSnackTitleArticleRemoved)
                }
                ContentfulType.ArticleType2.value -> {
                    textViewSnack.text =
                        resources.getString(R.string.labelSnackTitleRecipeRemoved)
                }
                ContentfulType.ArticleType3.value -> {
                    textViewSnack.text =
                        resources.getString(R.string.labelSnackTitleVideoRemoved)
                }
            }
        }
        val textViewUndo = customSnackView.findViewById<TextView>(R.id.undoBtn)
        textViewUndo.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        textViewUndo.setOnClickListener {
            // Undo reads the button's current tag rather than the contentStatus argument, so it
            // reverses whatever state the button shows at the time it is tapped.
            if (binding.addToListTextView.tag == ContentButtonStatus.Added.ordinal) {
                this.contentStatus = ContentStatus.Removed.value
                postUpdateContentApiCall(seekTime, videoLength)
                makeButtonAddToList()
            } else {
                this.contentStatus = ContentStatus.Added.value
                postUpdateContentApiCall(seekTime, videoLength)
                makeButtonAdded()
            }
            snackbar.dismiss()
        }
        // add the custom snack bar layout to snackbar layout
        snackbarLayout.addView(customSnackView, 0)
        snackbar.show()
    }
}
