/*
 * Shows the user's added-content list and lets them mark an item completed or remove it. onCreate
 * sets up two view models: CMSListViewModel fetches the list, which renderContentListData hands to
 * a CMSMyListAdapter, and CMSDetailViewModel sends the updates that adapter clicks start through
 * myListRecyclerClick. Each update response triggers a fresh fetch, so the adapter is always
 * rebuilt from server data and never edited in place. Both view models share one loading observer
 * and one error observer, which show the progress bar, block touches and switch between the list,
 * empty and no-internet layouts.
 */
package com.solvilin.client.view.activity.cms

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.R
import com.solvilin.client.data.response.ContentAddedInfo
import com.solvilin.client.data.response.ContentListInfo
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.databinding.ActivityMyListBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.view.adapters.cms.CMSMyListAdapter
import com.solvilin.client.view.callbacks.MyListRecyclerClick
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.cms.CMSDetailViewModel
import com.solvilin.client.viewmodel.cms.CMSListViewModel

class CMSMyListActivity : AppCompatActivity(), MyListRecyclerClick {

    private lateinit var binding : ActivityMyListBinding

    companion object{
        const val TAG = "CMSMyListActivity"
    }

    private lateinit var viewModel: CMSDetailViewModel
    private var contentListObj : ContentListInfo? = null
    private lateinit var myListAdapter: CMSMyListAdapter
    private lateinit var cmsListViewModel: CMSListViewModel
    private var clickFlag : String = ""
    /**
     * Last item the user clicked; it stays null until the first click and is passed to every
     * adapter built afterwards.
     */
    private var selectedContentAddedObj: ContentAddedInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // setupViewModel must run before setupCall, because setupCall uses the lateinit
        // cmsListViewModel and would throw if it were not yet assigned.
        setupViewModel()
        setupUI()
        setupCall()
    }

    private fun setupCall(){
        cmsListViewModel.getContentList()
    }

    private fun setupViewModel(){

        cmsListViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(this.application)
        ).get(CMSListViewModel::class.java)
        cmsListViewModel.myContentListLiveData.observe(this,renderContentListData)
            cmsListViewModel.isMyContentViewLoading().observe(this,isViewLoadingObserver)
            cmsListViewModel.onMessageError.observe(this, onMessageErrorObserver)


        viewModel = ViewModelProvider(
            this,
            MyViewModelFactory(this.application)
        ).get(CMSDetailViewModel::class.java)
        viewModel.updateContentLiveData.observe(this, renderUpdateContentData)
        viewModel.isViewLoading().observe(this,isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
    }


    private fun setupUI() {
        this.statusBarColor(window)
        binding.toolbar.title = ""
        binding.toolBarTitle.text=resources.getString(R.string.myListTitle)
        setSupportActionBar(binding.toolbar)
    }

    /**
     * A null delivery is ignored and leaves the current layout showing. Only contentAdded decides
     * between the list and the empty layout, while the completed and progress lists are passed to
     * the adapter with it.
     */
    private val renderContentListData=Observer<ContentListInfo?> {
        if(it!=null){
           contentListObj = it
            val contentAddedList = it.contentAdded
            val contentViewedList = it.contentViewed
            val contentCompletedList = it.contentCompleted
            val contentProgressList = it.contentProgress
            LogEx.d("","contentAddedList=$contentAddedList")
            LogEx.d("","contentViewedList=$contentViewedList")
            LogEx.d("","contentCompletedList=$contentCompletedList")
            LogEx.d("","contentProgressList=$contentProgressList")

            if (contentAddedList.isNotEmpty()){
                binding.nestedScrollView.visibility = View.VISIBLE
                binding.noInternetLayout.visibility = View.GONE
                binding.recordNotFoundLayout.visibility = View.GONE
                val linearLayoutManager = LinearLayoutManager(this)
                binding.rvMyList.layoutManager = linearLayoutManager
                binding.rvMyList.itemAnimator = DefaultItemAnimator()
                // A new adapter is created on every delivery and replaces the old one, so scroll
                // and item state are not kept across reloads.
                myListAdapter = CMSMyListAdapter(this, contentAddedList, contentCompletedList, contentProgressList, this, selectedContentAddedObj)
                binding.rvMyList.adapter = myListAdapter
            } else {
                binding.nestedScrollView.visibility = View.GONE
                binding.recordNotFoundLayout.visibility = View.VISIBLE
                binding.noInternetLayout.visibility = View.GONE
            }
        }
    }

    /**
     * The string payload is only logged, and any update response, whether for completion or
     * removal, reloads the whole list.
     */
    private val renderUpdateContentData = Observer<String> {
        LogEx.d("Removed","Api Response  $it ")
        cmsListViewModel.getContentList()
    }

    /**
     * Both view models report to this observer, so whichever reports last decides whether the bar
     * shows. FLAG_NOT_TOUCHABLE blocks every touch on the window until a false value clears it.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d( "CMSMyListActivity", "isViewLoading $it")
        if (it){
            binding.progressBar.visibility = View.VISIBLE
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }else{
            binding.progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }

    }

    //show errors as toasts or placeholder layouts
    private val onMessageErrorObserver = Observer<NetworkContentErrorInfo> {
        LogEx.d( "CMSMyListActivity", "error $it")
        // errorType is used as an ordinal index, so it must lie between 0 and one less than the
        // number of NetworkErrorType constants.
        val errorType = NetworkErrorType.values()[it.errorType]
        when (errorType) {
            NetworkErrorType.LogicError -> Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            NetworkErrorType.NoInternetLayout -> {
                binding.nestedScrollView.visibility = View.GONE
                binding.recordNotFoundLayout.visibility = View.GONE
                binding.noInternetLayout.visibility = View.VISIBLE
                // The retry button reruns only the list fetch and does not resend any update that
                // failed.
                binding.btnTryAgain.setOnClickListener {
                    setupCall()
                }
            }
            NetworkErrorType.NoInternetMessage -> Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
            NetworkErrorType.ServerError -> Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            // A no-data error shows the same empty layout that an empty contentAdded list
            // produces.
            NetworkErrorType.NoDataMessage -> {
                binding.nestedScrollView.visibility = View.GONE
                binding.recordNotFoundLayout.visibility = View.VISIBLE
                binding.noInternetLayout.visibility = View.GONE
            }
            NetworkErrorType.NoDataLayout -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.NoResponse -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            else -> {}
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            // For the toolbar home button, the activity finishes with the back animation before
            // the super call returns its result.
            android.R.id.home -> backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    fun backPressed(){
        finish()
        // The reverse transition is applied right after finish so the screen slides out in the
        // back direction.
        overridePendingTransition(R.anim.activity_back_in,R.anim.activity_back_out)
    }

    override fun myListRecyclerClick(contentaddedObj: ContentAddedInfo,clickStatus : String
    ) {
        clickFlag = clickStatus
        selectedContentAddedObj = contentaddedObj
        // The status is compared with a string resource, so any value other than the mark-complete
        // label is sent as a removal. Both numeric arguments are sent as 0 in either case.
        if (clickStatus == resources.getString(R.string.labelMarkCompleteClickStatus)){
            viewModel.updateContent(
                contentaddedObj.contentID,
                contentaddedObj.contentType, contentaddedObj.contentName, "completed", contentaddedObj.contentImageUrl, 0, contentaddedObj.contentInfo, 0)
        } else {
            viewModel.updateContent(
                contentaddedObj.contentID,
                contentaddedObj.contentType, contentaddedObj.contentName, "removed", contentaddedObj.contentImageUrl, 0, contentaddedObj.contentInfo, 0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs only for an OK result on CMS_LIST_REQUEST_CODE that carries data. The bar is shown
        // at once, and the list is fetched after 4000 ms; the loading observer hides the bar when
        // that fetch reports it is done.
        if (resultCode == RESULT_OK && data != null && requestCode == IntentsConstants.CMS_LIST_REQUEST_CODE) {
            try {

                binding.progressBar.visibility = View.VISIBLE

                Handler().postDelayed({
                    cmsListViewModel.getContentList()
                },4000)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
