package com.solvilin.client.view.activity.cms

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.ContentListInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.databinding.ActivityCmsListBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.view.adapters.cms.CMSListAdapter
import com.solvilin.client.view.callbacks.MostRecentRecyclerClickListener
import com.solvilin.client.view.callbacks.NewsFeedFiltersListener
import com.solvilin.client.view.callbacks.ViewResultsListener
import com.solvilin.client.view.fragment.cms.ContentType
import com.solvilin.client.view.fragment.cms.FilterBottomSheetsDialogFragment
import com.solvilin.client.view.fragment.cms.SortBottomSheetDialogFragment
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.cms.CMSListViewModel

class CMSListActivity : AppCompatActivity(), NewsFeedFiltersListener, ViewResultsListener,
    MostRecentRecyclerClickListener {
    companion object {
        const val TAG = "CMSListActivity"
    }
    private lateinit var binding: ActivityCmsListBinding
    private lateinit var viewModel: CMSListViewModel
    private var filterDictonary = HashMap<String, ArrayList<String>>()
    private var categoryList: ArrayList<String>? = null
    private var equipmentList: ArrayList<String>? = null
    private var mostRecentSelectedItem: ArrayList<String>? = null
    private var contentViewType = ""
    private lateinit var cmsFilterArticlesList: ArrayList<ArticleInfo>
    private var cmsMasterArticleList: ArrayList<ArticleInfo>? = null
    private lateinit var cmsListAdapter: CMSListAdapter
    private lateinit var packageTagList: ArrayList<String>
    private lateinit var cmsActivePackageNames: ArrayList<String>
    private var selectedFilters = HashMap<String, ArrayList<String>>()
    private var sortBottomSheetsDialogFragment: SortBottomSheetDialogFragment? = null
    private var filterBottomSheetsDialogFragment: FilterBottomSheetsDialogFragment? = null
    private var isFilter = false
    private var isBackApi = false
    private var contentListObj: ContentListInfo? = null
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCmsListBinding.inflate(layoutInflater)
        // The error layout is part of the activity layout, so it is bound from the same root.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root);
        setContentView(binding.root)
        // setupIntent must run before setupCall, because the content list callback ends in
        // getArticleFeeds, which reads contentViewType, packageTagList and cmsActivePackageNames.
        setupIntent()
        setupViewModel()
        setupUI()
        setupCall()
    }

    private fun setupIntent() {
        packageTagList = ArrayList()
        // When the extra is absent, packageTagList stays an empty list rather than null.
        if (intent.getSerializableExtra("newsArticleTags") != null) {
            packageTagList = intent.getSerializableExtra("newsArticleTags") as ArrayList<String>;
        }
        if(intent.getStringExtra("newsContentType") != null) {
            contentViewType = intent.getStringExtra("newsContentType").toString();
        }
        // cmsActivePackageNames is lateinit and set only here. The extra is required whenever
        // contentViewType is Videos, Articles or Recipes, or getArticleFeeds throws.
        if (intent.getStringExtra("cmsActivePackageNamesListString") != null) {
            cmsActivePackageNames = ArrayList()
            cmsActivePackageNames = Gson().fromJson<Any>(
                intent.getStringExtra("cmsActivePackageNamesListString"),
                object : TypeToken<ArrayList<String>>() {}.type
            ) as ArrayList<String>
        }
    }
    private fun setupViewModel() {
        viewModel =
            ViewModelProvider(
                this,
                MyViewModelFactory(application)
            )[CMSListViewModel::class.java]

        // Observers are registered before setupCall starts the first request, so its results are
        // delivered.
        viewModel.myContentListLiveData.observe(this, renderContentListData)
        viewModel.onDataSourceLiveData.observe(this, renderDataSource)
        viewModel.isMyContentViewLoading().observe(this,isMyContentViewLoadingObserver)
        viewModel.isViewLoading().observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    private fun setupCall() {
        viewModel.getContentList()
    }

    /**
     * Audios and Workouts send no request, and neither does any other value, including the empty
     * default.
     */
    private fun getArticleFeeds(contentViewType: String) {
        if (contentViewType == ContentType.Videos.name) {
            viewModel.getFeeds(this, ContentfulType.ArticleType3.value,packageTagList,cmsActivePackageNames)
        } else if (contentViewType == ContentType.Articles.name) {
            viewModel.getFeeds(this, ContentfulType.ArticleType1.value,packageTagList,cmsActivePackageNames)
        } else if (contentViewType == ContentType.Recipes.name) {
            viewModel.getFeeds(this, ContentfulType.ArticleType2.value,packageTagList,cmsActivePackageNames)
        } else if (contentViewType == ContentType.Audios.name) {

        } else if (contentViewType == ContentType.Workouts.name) {

        }
    }

    private val renderContentListData = Observer<ContentListInfo> {
        if (it != null) {
            contentListObj = it
            var contentAddedList = it.contentAdded
            var contentViewedList = it.contentViewed
            var contentCompletedList = it.contentCompleted
            var contentProgressList = it.contentProgress

            LogEx.d("", "contentAddedList=$contentAddedList")
            LogEx.d("", "contentViewedList=$contentViewedList")
            LogEx.d("", "contentCompletedList=$contentCompletedList")
            LogEx.d("", "contentProgressList=$contentProgressList")
            // When isBackApi is true, no feeds are fetched. The adapter is rebuilt from
            // cmsFilterArticlesList with the new content state, so cmsFilterArticlesList must
            // already be assigned, because it is lateinit.
            if(isBackApi) {
                val mLayoutManager = LinearLayoutManager(this)
                binding.rvCmsList.layoutManager = mLayoutManager
                binding.rvCmsList.itemAnimator = DefaultItemAnimator()
                cmsListAdapter = CMSListAdapter(this,cmsFilterArticlesList,contentViewType,contentListObj)
                binding.rvCmsList.adapter = cmsListAdapter
            } else {
                // On a normal load, feeds are requested only after the content list arrives. This
                // way the list has contentListObj when it is built.
                getArticleFeeds(contentViewType)
            }
        }
    }
    private val renderDataSource =
        Observer<Pair<ArrayList<ArticleInfo>, HashMap<String, ArrayList<String>>>> {
            if (it != null) {
                LogEx.d("Result CMSList", Gson().toJson(it).toString())
                binding.mainLayout.visibility = View.VISIBLE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility=View.GONE;
                setData(it)
            }
        }
    private val isMyContentViewLoadingObserver = Observer<Boolean> {
        // A null value counts as false and hides the view.
        if (it == true) {
            binding.cmsListCl.visibility = View.VISIBLE
        } else {
            binding.cmsListCl.visibility = View.GONE
        }
    }

    private val isViewLoadingObserver = Observer<Boolean> {
        if (it == true) {
            binding.progressBar.visibility = View.VISIBLE
        } else {
            binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * Every error shows the no-data panel, never the no-internet one. renderDataSource undoes this
     * when data arrives.
     */
    private val onMessageErrorObserver = Observer<NetworkContentErrorInfo> {
        binding.mainLayout.visibility=View.GONE;
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility=View.VISIBLE;
        noInternetNoDataLayoutBinding.noDataLL.visibility=View.VISIBLE;
        noInternetNoDataLayoutBinding.noInternetLL.visibility=View.GONE;
    }
}
