/*
 * Lists CMS content of one kind in an Android activity, with a sort chip and filter chips above a
 * RecyclerView. onCreate runs setupIntent, setupViewModel, setupUI and setupCall in that order.
 * The content-list result starts a feed request, and the feed result reaches setData, which keeps
 * a master copy and a working copy of the articles and rebuilds the adapter. The filter and sort
 * sheets report back through onSelectedFilters, onViewResultsClick and onMostRecentRecyclerClick,
 * which reset the working copy from the master and ask the view model to filter again. A
 * successful return for CMS_LIST_REQUEST_CODE sets isBackApi, so later content-list results only
 * refresh the adapter.
 */
package com.solvilin.client.view.activity.cms

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.ContentListInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.databinding.ActivityCmsListBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.adapters.cms.CMSListAdapter
import com.solvilin.client.view.callbacks.MostRecentRecyclerClickListener
import com.solvilin.client.view.callbacks.NewsFeedFiltersListener
import com.solvilin.client.view.callbacks.ViewResultsListener
import com.solvilin.client.view.fragment.cms.ContentType
import com.solvilin.client.view.fragment.cms.FilterBottomSheetsDialogFragment
import com.solvilin.client.view.fragment.cms.SortBottomSheetDialogFragment
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.cms.CMSListViewModel

/**
 * Implements three listener interfaces so the filter and sort sheets can be handed this activity
 * as their callback target. All state below belongs to one activity instance, and setupUI fills
 * most of it again whenever onCreate runs.
 */
class CMSListActivity : AppCompatActivity(), NewsFeedFiltersListener, ViewResultsListener,
    MostRecentRecyclerClickListener {
    private lateinit var binding: ActivityCmsListBinding
    /**
     * Obtained through ViewModelProvider in setupViewModel, so the same CMSListViewModel instance
     * survives configuration changes for this activity.
     */
    private lateinit var viewModel: CMSListViewModel
    /**
     * Filter values keyed by ContentfulType values, such as the Category or Length key, each
     * mapped to the choices offered in a sheet. setData fills it only while the working list is
     * empty and no filter is active, which in practice means the first feed result. The
     * set*FilterData methods read it to decide which chips to show.
     */
    private var filterDictonary = HashMap<String, ArrayList<String>>()
    private var categoryList: ArrayList<String>? = null
    private var equipmentList: ArrayList<String>? = null
    /**
     * The current sort label, read at index 0 by every filterFeedList call. setupUI seeds it with
     * one label, and onMostRecentRecyclerClick clears it and adds one, so within this class it
     * holds a single entry.
     */
    private lateinit var mostRecentSelectedItem: ArrayList<String>
    /**
     * Holds a ContentType enum name taken from the intent, such as "Videos". If the extra is
     * missing it stays empty, no when or if branch matches, and so no feed is requested and no
     * toolbar title is set.
     */
    private var contentViewType = ""
    /**
     * The working list that the adapter is built on. Every filter or sort pass first refills it
     * from cmsMasterArticleList, and setData then replaces its contents with the result.
     */
    private lateinit var cmsFilterArticlesList: ArrayList<ArticleInfo>
    /**
     * The full first feed result. Filtering never shrinks it, so it is the source that each new
     * filter or sort pass starts from.
     */
    private lateinit var cmsMasterArticleList: ArrayList<ArticleInfo>
    private lateinit var cmsListAdapter: CMSListAdapter
    /**
     * Tags from the intent, passed unchanged to viewModel.getFeeds. It starts as an empty list, so
     * it is set even when the extra is absent.
     */
    private lateinit var packageTagList: ArrayList<String>
    /**
     * Package names decoded from a JSON string extra and passed to viewModel.getFeeds. This
     * lateinit field is assigned only when that extra is present, and getArticleFeeds reads it.
     */
    private lateinit var cmsActivePackageNames: ArrayList<String>
    /**
     * The filters picked so far, keyed like filterDictonary. The same map instance is handed to
     * each filter sheet. onSelectedFilters merges into it, and onViewResultsClick drops keys whose
     * lists are empty.
     */
    private var selectedFilters = HashMap<String, ArrayList<String>>()
    /**
     * Reassigned with a new sheet on every tap, so each field holds only the sheet shown last.
     */
    private lateinit var sortBottomSheetsDialogFragment: SortBottomSheetDialogFragment
    private lateinit var filterBottomSheetsDialogFragment: FilterBottomSheetsDialogFragment
    /**
     * Set by onViewResultsClick to whether any filter key is present. While it is true, setData
     * leaves the master list alone and shows the no-data panel when a result comes back empty.
     */
    private var isFilter = false
    /**
     * Set to true in onActivityResult and not cleared anywhere in this class. After that,
     * renderContentListData only rebuilds the adapter instead of requesting feeds again.
     */
    private var isBackApi = false
    /**
     * The latest content-list result. Besides being logged, it is handed to each new
     * CMSListAdapter.
     */
    private var contentListObj: ContentListInfo? = null
    /**
     * Views of the shared no-internet/no-data panel, which live inside this activity's layout
     * rather than in a separate window.
     */
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding

    /**
     * Order matters here. The binding must exist before the panel is bound, and contentViewType
     * must be read before setupUI picks the title. setupUI must initialise the lateinit lists
     * before any data reaches setData; LiveData delivers only once the activity is started, which
     * is after onCreate returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCmsListBinding.inflate(layoutInflater)
        // ViewBinding's bind looks up the panel's views by id under the activity root, so the
        // panel must be included in activity_cms_list for this to succeed.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root);
        setContentView(binding.root)
        setupIntent()
        setupViewModel()
        setupUI()
        setupCall()
    }

    /**
     * Copies the three launch extras into fields. Each extra is read only when present, so a
     * missing extra leaves the field's default in place: an empty tag list, an empty type, or an
     * unassigned package-name list.
     */
    private fun setupIntent() {
        packageTagList = ArrayList()
        if (intent.getSerializableExtra("newsArticleTags") != null) {
            // This is an unchecked cast. The extra is assumed to be a serialized ArrayList of
            // strings; any other Serializable fails with a ClassCastException when the cast is
            // checked at runtime.
            packageTagList = intent.getSerializableExtra("newsArticleTags") as ArrayList<String>;
        }
        if(intent.getStringExtra("newsContentType") != null) {
            contentViewType = intent.getStringExtra("newsContentType").toString();
        }
        // The package names arrive as a JSON array string rather than a list extra. Gson parses it
        // with a TypeToken for ArrayList<String>, and malformed JSON makes fromJson throw.
        if (intent.getStringExtra("cmsActivePackageNamesListString") != null) {
            cmsActivePackageNames = ArrayList()
            cmsActivePackageNames = Gson().fromJson<Any>(
                intent.getStringExtra("cmsActivePackageNamesListString"),
                object : TypeToken<ArrayList<String>>() {}.type
            ) as ArrayList<String>
        }
    }
    /**
     * MyViewModelFactory receives the application, so the view model can be built with constructor
     * arguments. Observers are registered with this activity as lifecycle owner, so they stop when
     * it is destroyed.
     */
    private fun setupViewModel() {
        viewModel =
            ViewModelProvider(
                this,
                MyViewModelFactory(application)
            )[CMSListViewModel::class.java]

        // myContentListLiveData carries the content list that gates the first feed request, while
        // onDataSourceLiveData carries both the feed results and the filter/sort results as an
        // articles/filter-map pair.
        viewModel.myContentListLiveData.observe(this, renderContentListData)
        viewModel.onDataSourceLiveData.observe(this, renderDataSource)
        // There are two loading flags: one for the content-list call, which toggles cmsListCl, and
        // one general flag, which drives the progress bar and blocks touches.
        viewModel.isMyContentViewLoading().observe(this,isMyContentViewLoadingObserver)
        viewModel.isViewLoading().observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    /**
     * Starts the chain by asking for the content list. The try-again button in the no-internet
     * panel calls this method too, so a retry replays the whole load.
     */
    private fun setupCall() {
        viewModel.getContentList()
    }

    /**
     * Maps the content type to the article type that getFeeds expects; for example, "Recipes"
     * gives ContentfulType.ArticleType2.value. The tags and active package names from the intent
     * go along unchanged.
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

    /**
     * Runs when the content list arrives, either after setupCall or after the delayed reload in
     * onActivityResult. A null value is ignored, so neither the adapter nor the feeds are touched.
     */
    private val renderContentListData = Observer<ContentListInfo?> {
        if (it != null) {
            contentListObj = it
            // These four lists are read here only for the debug logs below. The adapter gets them
            // through contentListObj.
            var contentAddedList = it.contentAdded
            var contentViewedList = it.contentViewed
            var contentCompletedList = it.contentCompleted
            var contentProgressList = it.contentProgress

            LogEx.d("", "contentAddedList=$contentAddedList")
            LogEx.d("", "contentViewedList=$contentViewedList")
            LogEx.d("", "contentCompletedList=$contentCompletedList")
            LogEx.d("", "contentProgressList=$contentProgressList")
            // After a return from the screen opened with CMS_LIST_REQUEST_CODE, the articles
            // already shown are kept. Only the adapter is rebuilt, so it picks up the fresh
            // contentListObj without a new feed request.
            if(isBackApi) {
                val mLayoutManager = LinearLayoutManager(this)
                binding.rvCmsList.layoutManager = mLayoutManager
                binding.rvCmsList.itemAnimator = DefaultItemAnimator()
                cmsListAdapter = CMSListAdapter(this,cmsFilterArticlesList,contentViewType,contentListObj)
                binding.rvCmsList.adapter = cmsListAdapter
            } else {
                // On the first load the feed request is made only after the content list exists,
                // so the adapter built in setData receives a non-null contentListObj.
                getArticleFeeds(contentViewType)
            }
        }
    }
    /**
     * Receives both the initial feed and each filter or sort result. It restores mainLayout and
     * hides the error panel before calling setData, which undoes what the NoInternetLayout and
     * NoDataLayout error cases did.
     */
    private val renderDataSource =
        Observer<Pair<ArrayList<ArticleInfo>, HashMap<String, ArrayList<String>>>> {
            if (it != null) {
                LogEx.d("Result CMSList", Gson().toJson(it).toString())
                binding.mainLayout.visibility = View.VISIBLE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility=View.GONE;
                setData(it)
            }
        }
    /**
     * Shows cmsListCl while the content-list call is loading and hides it for false or null.
     */
    private val isMyContentViewLoadingObserver = Observer<Boolean> {
        if (it == true) {
            binding.cmsListCl.visibility = View.VISIBLE
        } else {
            binding.cmsListCl.visibility = View.GONE
        }
    }

    /**
     * A null value counts as not loading, because of the comparison with true.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        isViewLoadingObserver(this, it == true)
    }

    /**
     * Handled by type in the companion's onMessageErrorObserver; NoDataLayout shows the no-data
     * panel, which renderDataSource undoes when data arrives.
     */
    private val onMessageErrorObserver = Observer<NetworkContentErrorInfo> {
        onMessageErrorObserver(this, it)
    }

    /**
     * The pair holds the articles in first and the filter choices in second. The working list
     * always takes the new articles, while the master list and filter map are filled only under
     * the guard below.
     */
    private fun setData(cmsDataSourceList: Pair<ArrayList<ArticleInfo>, HashMap<String, ArrayList<String>>>) {
        // Worked example: the first result has 20 articles. The working list is still empty and
        // isFilter is false, so the master list gets all 20 and the filter map is filled. A later
        // filter result of 5 finds the working list refilled to 20 by the caller, so the master
        // list keeps its 20.
        if (cmsFilterArticlesList.size == 0 && isFilter == false) {
            cmsMasterArticleList.addAll(cmsDataSourceList.first)
            filterDictonary.putAll(cmsDataSourceList.second)
        }
        // Replaces the contents rather than the reference, so cmsFilterArticlesList stays the same
        // object that filterFeedList passes to the view model.
        cmsFilterArticlesList.clear()

        cmsFilterArticlesList.addAll(cmsDataSourceList.first)

        // Chips are set up again on every result, from the saved filterDictonary rather than from
        // the new pair. The chips therefore keep offering every first-load choice while a filter
        // is active.
        when (contentViewType) {
            ContentType.Videos.name -> {
                setVideosFilterData(filterDictonary)
            }

            ContentType.Articles.name -> {
                setArticlesFilterData(filterDictonary)
            }

            ContentType.Recipes.name -> {
                setRecipesFilterData(filterDictonary)
            }

            ContentType.Audios.name -> {
            }

            ContentType.Workouts.name -> {
            }
        }

        // The no-data panel is shown only for an empty result while filtering. An empty first
        // load, with isFilter false, takes the else branch and shows an empty list instead.
        if (cmsFilterArticlesList.size == 0 && isFilter == true) {
            binding.cmsLayout.visibility = View.GONE
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
            // Layout params are in pixels, so the logo becomes 300 by 300 px, and FIT_XY stretches
            // the drawable to fill that box.
            val surveyParams = noInternetNoDataLayoutBinding.noInternetLogo.layoutParams
            surveyParams.height = 300
            surveyParams.width = 300
            noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
            noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_nodatafound)
            noInternetNoDataLayoutBinding.noInternetLogo.visibility = View.VISIBLE
            noInternetNoDataLayoutBinding.noInternetTitle.text =
                resources.getString(R.string.recordNotFound)
            noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE

            // The retry and purchase controls are hidden because this case shows a filter result,
            // not a failed load.
            noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
            noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
        } else {
            // Hides the panel and shows the list again. This also undoes the no-data state from an
            // earlier empty filter.
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
            binding.cmsLayout.visibility = View.VISIBLE
            binding.rvCmsList.layoutManager = LinearLayoutManager(this)
            binding.rvCmsList.itemAnimator = DefaultItemAnimator()

            // A new adapter is built for every result rather than updating the old one. It is
            // given the working list, the content type and the latest content list.
            cmsListAdapter =
                CMSListAdapter(this, cmsFilterArticlesList, contentViewType, contentListObj)
            binding.rvCmsList.adapter = cmsListAdapter
        }
    }


    /**
     * Sets up the recipe chips: sort, plus category and meals when filterDict has values for them.
     * Chips are only ever made visible here, so a chip shown once stays shown.
     */
    private fun setRecipesFilterData(filterDict: HashMap<String, ArrayList<String>>) {
        binding.mostRecentLayout.visibility = View.VISIBLE
        // setOnClickListener replaces any earlier listener, so repeated setData calls do not stack
        // listeners on this chip.
        binding.mostRecentLayout.setOnClickListener {
            // The tap feedback shrinks the chip to 95% over 500 ms, then the end action grows it
            // back to full size over 100 ms. The sheet opens at once, without waiting for the
            // animation.
            binding.mostRecentLayout.animate().scaleX(0.95F).scaleY(0.95f).setDuration(500)
                .withEndAction {
                    binding.mostRecentLayout.animate().scaleX(1f).scaleY(1f).setDuration(100)
                        .start()
                }
            // The sheet receives the live mostRecentSelectedItem list, so it can show the current
            // sort label. The chosen value comes back through onMostRecentRecyclerClick.
            sortBottomSheetsDialogFragment = SortBottomSheetDialogFragment.newInstanceForMostRecent(
                7,
                mostRecentSelectedItem,
                "Sort by"
            )
            sortBottomSheetsDialogFragment.show(
                this@CMSListActivity.supportFragmentManager,
                sortBottomSheetsDialogFragment.tag
            )
        }

        // The click closure captures this list as it is now, so a later change to filterDictonary
        // does not change what this chip offers until setData runs again.
        val categoryList = filterDict[ContentfulType.Category.value]
        if (categoryList != null && categoryList.size > 0) {
            binding.allCategoriesLayout.visibility = View.VISIBLE
            binding.allCategoriesLayout.setOnClickListener {
                setRecipesFilterDataCategoryClick(this, categoryList, it)
            }
        }

        // Meals is offered only for recipes; onViewResultsClick styles the meals chip only in its
        // Recipes branch.
        val mealsList = filterDict[ContentfulType.Meals.value]
        if (mealsList != null && mealsList.size > 0) {
            binding.allMealsLayout.visibility = View.VISIBLE
            binding.allMealsLayout.setOnClickListener {
                setRecipesFilterDataMealsClick(this, mealsList, it)
            }
        }
    }



    // Shows the sort option and every video filter that has values; each opens its bottom sheet on tap.
    private fun setVideosFilterData(filterDict: HashMap<String, ArrayList<String>>) {

        // The isVisible extension from core-ktx only sets visibility here. Like the recipe
        // version, nothing in this class hides these chips again.
        binding.mostRecentLayout.isVisible = true
        binding.mostRecentLayout.setOnClickListener {
            binding.mostRecentLayout.animate().scaleX(0.95f).scaleY(0.95f)
                .setDuration(500)
                .withEndAction {
                    binding.mostRecentLayout.animate().scaleX(1f).scaleY(1f)
                        .setDuration(100)
                        .start()
                }
            // Built the same way as the recipe and article sort sheets, so all three content types
            // share one sort flow ending in onMostRecentRecyclerClick.
            sortBottomSheetsDialogFragment =
                SortBottomSheetDialogFragment.newInstanceForMostRecent(
                    7,
                    mostRecentSelectedItem,
                    "Sort by"
                )

            sortBottomSheetsDialogFragment.show(
                supportFragmentManager,
                sortBottomSheetsDialogFragment.getTag()
            )

        }

        // This activity is passed twice, once for each listener role the sheet needs. The shared
        // selectedFilters map and the key "categories" tell the sheet what is already selected.
        val category: ArrayList<String>? = filterDict[ContentfulType.Category.value]
        if (category != null && category.size > 0) {
            binding.allCategoriesLayout.isVisible = true
            binding.allCategoriesLayout.setOnClickListener {
                binding.allCategoriesLayout.animate().scaleX(0.95f).scaleY(0.95f)
                    .setDuration(500)
                    .withEndAction {
                        binding.allCategoriesLayout.animate().scaleX(1f).scaleY(1f)
                            .setDuration(100)
                            .start()
                    }
                filterBottomSheetsDialogFragment =
                    FilterBottomSheetsDialogFragment.newInstanceForCategory(
                        0,
                        category,
                        this,
                        this,
                        selectedFilters,
                        "categories"

                    )
                filterBottomSheetsDialogFragment.show(
                    supportFragmentManager,
                    filterBottomSheetsDialogFragment.getTag()
                )
            }
        }

        // The length chip exists only for videos. Its label and colours are updated only in the
        // Videos branch of onViewResultsClick.
        val length: ArrayList<String>? = filterDict[ContentfulType.Length.value]
        if (length != null && length.size > 0) {
            binding.allLengthLayout.isVisible = true
            binding.allLengthLayout.setOnClickListener {
                binding.allLengthLayout.animate().scaleX(0.95f).scaleY(0.95f)
                    .setDuration(500)
                    .withEndAction {
                        binding.allLengthLayout.animate().scaleX(1f).scaleY(1f)
                            .setDuration(100)
                            .start()
                    }
                filterBottomSheetsDialogFragment =
                    FilterBottomSheetsDialogFragment.newInstanceForLength(
                        2,
                        length,
                        this,
                        this,
                        selectedFilters,
                        "lengths"
                    )
                filterBottomSheetsDialogFragment.show(
                    supportFragmentManager,
                    filterBottomSheetsDialogFragment.getTag()
                )
            }
        }

        // The focus, intensity, equipment and instructor chips hand their click off to helper
        // methods below. Those helpers do the same animation and sheet work that is written inline
        // for category and length.
        val focus: ArrayList<String>? = filterDict[ContentfulType.Focus.value]
        if (focus != null && focus.size > 0) {
            binding.allFocusLayout.isVisible = true
            binding.allFocusLayout.setOnClickListener {
                onFocusFilterClick(focus)
            }
        }

        // It is shown only when filterDict has at least one intensity value. An empty list is
        // treated the same as a missing key.
        val intensity: ArrayList<String>? = filterDict[ContentfulType.Intensity.value]
        if (intensity != null && intensity.size > 0) {
            binding.allIntensityLayout.isVisible = true
            binding.allIntensityLayout.setOnClickListener {
                onIntensityFilterClick(intensity)
            }
        }

        // The equipment choices are captured from filterDict at the time setVideosFilterData runs.
        val equipment: ArrayList<String>? = filterDict[ContentfulType.Equipment.value]
        if (equipment != null && equipment.size > 0) {
            binding.allEquipmentLayout.isVisible = true
            binding.allEquipmentLayout.setOnClickListener {
                onEquipmentFilterClick(equipment)
            }
        }

        // Like the other video filters, the instructors sheet opens from a listener that is set
        // again on every setData call.
        val instructors: ArrayList<String>? = filterDict[ContentfulType.Instructors.value]
        if (instructors != null && instructors.size > 0) {
            binding.allInstructorsLayout.isVisible = true
            binding.allInstructorsLayout.setOnClickListener {
                onInstructorsFilterClick(instructors)
            }

        }

    }

    /**
     * Receives the activity explicitly and works only through that reference; the only caller
     * passes this. The view parameter is not read.
     */
    private fun setRecipesFilterDataCategoryClick(
        activity: CMSListActivity,
        categoryList: ArrayList<String>,
        view: View
    ) {

        activity.binding.allCategoriesLayout.animate().scaleX(0.95f).scaleY(0.95f)
            .setDuration(500)
            .withEndAction {
                activity.binding.allCategoriesLayout.animate().scaleX(1f).scaleY(1f)
                    .setDuration(100)
                    .start()
            }
        // The shared selectedFilters map goes to the sheet, so choices made earlier show as
        // selected when it opens again.
        activity.filterBottomSheetsDialogFragment =
            FilterBottomSheetsDialogFragment.newInstanceForCategory(
                0,
                categoryList,
                activity,
                activity,
                activity.selectedFilters,
                "categories"
            )
        activity.filterBottomSheetsDialogFragment.show(
            activity.supportFragmentManager,
            activity.filterBottomSheetsDialogFragment.getTag()
        )

    }

    /**
     * The meals counterpart of the category helper, with the same animation timings and the same
     * activity-reference style.
     */
    private fun setRecipesFilterDataMealsClick(
        activity: CMSListActivity,
        mealsList: ArrayList<String>,
        view: View
    ) {
        activity.binding.allMealsLayout.animate().scaleX(0.95f).scaleY(0.95f)
            .setDuration(500)
            .withEndAction {
                activity.binding.allMealsLayout.animate().scaleX(1f).scaleY(1f)
                    .setDuration(100)
                    .start()
            }
        // Each sheet factory gets its own leading index and key. Here that is 1 and "meals", and
        // onViewResultsClick later reads the key ContentfulType.Meals.value from selectedFilters.
        activity.filterBottomSheetsDialogFragment =
            FilterBottomSheetsDialogFragment.newInstanceForMeals(
                1,
                mealsList,
                activity,
                activity,
                activity.selectedFilters,
                "meals"
            )
        activity.filterBottomSheetsDialogFragment.show(
            activity.supportFragmentManager,
            activity.filterBottomSheetsDialogFragment.getTag()
        )

    }


    /**
     * Same tap feedback as the other chips: 95% over 500 ms, then back over 100 ms. It then opens
     * the focus sheet on the shared selection map.
     */
    private fun onFocusFilterClick(focusList: ArrayList<String>) {
        binding.allFocusLayout.animate().scaleX(0.95f).scaleY(0.95f).setDuration(500L)
            .withEndAction {
                binding.allFocusLayout.animate().scaleX(1f).scaleY(1f).setDuration(100L).start()
            }

        filterBottomSheetsDialogFragment = FilterBottomSheetsDialogFragment.newInstanceForFocus(
            3, focusList, this, this, selectedFilters, "focus"
        )
        filterBottomSheetsDialogFragment.show(
            supportFragmentManager, filterBottomSheetsDialogFragment.tag
        )
    }

    /**
     * Opens the intensity sheet. The list passed in is the one captured when setVideosFilterData
     * last ran.
     */
    private fun onIntensityFilterClick(intensityList: ArrayList<String>) {
        binding.allIntensityLayout.animate().scaleX(0.95f).scaleY(0.95f).setDuration(500L)
            .withEndAction {
                binding.allIntensityLayout.animate().scaleX(1f).scaleY(1f).setDuration(100L)
                    .start()
            }

        filterBottomSheetsDialogFragment = FilterBottomSheetsDialogFragment.newInstanceForIntensity(
            4, intensityList, this, this, selectedFilters, "intensity"
        )
        filterBottomSheetsDialogFragment.show(
            supportFragmentManager, filterBottomSheetsDialogFragment.tag
        )
    }

    /**
     * Opens the equipment sheet with the key "equipments" after the usual shrink-and-restore
     * animation.
     */
    private fun onEquipmentFilterClick(equipmentList: ArrayList<String>) {
        binding.allEquipmentLayout.animate().scaleX(0.95f).scaleY(0.95f).setDuration(500L)
            .withEndAction {
                binding.allEquipmentLayout.animate().scaleX(1f).scaleY(1f).setDuration(100L).start()
            }

        filterBottomSheetsDialogFragment = FilterBottomSheetsDialogFragment.newInstanceForEquipment(
            5, equipmentList, this, this, selectedFilters, "equipments"
        )
        filterBottomSheetsDialogFragment.show(
            supportFragmentManager, filterBottomSheetsDialogFragment.tag
        )
    }

    /**
     * Opens the instructors sheet with the key "instructors". The selection comes back through
     * onSelectedFilters and takes effect in onViewResultsClick.
     */
    private fun onInstructorsFilterClick(instructorsList: ArrayList<String>) {
        binding.allInstructorsLayout.animate().scaleX(0.95f).scaleY(0.95f).setDuration(500L)
            .withEndAction {
                binding.allInstructorsLayout.animate().scaleX(1f).scaleY(1f).setDuration(100L)
                    .start()
            }

        filterBottomSheetsDialogFragment = FilterBottomSheetsDialogFragment.newInstanceForInstructor(
            6, instructorsList, this, this, selectedFilters, "instructors"
        )
        filterBottomSheetsDialogFragment.show(
            supportFragmentManager, filterBottomSheetsDialogFragment.tag
        )
    }

    /**
     * Articles get only the sort chip and the category chip. Inside with(binding), this means the
     * binding, so the sheet calls below name this@CMSListActivity explicitly to pass the activity
     * as listener.
     */
    private fun setArticlesFilterData(filterDict: HashMap<String, ArrayList<String>>) {
        with(binding) {
            mostRecentLayout.visibility = View.VISIBLE

            mostRecentLayout.setOnClickListener {
                binding.mostRecentLayout.animate().scaleX(0.95f).scaleY(0.95f).setDuration(500L)
                    .withEndAction {
                        binding.mostRecentLayout.animate().scaleX(1f).scaleY(1f).setDuration(100L)
                            .start()
                    }
                // Same sort sheet as videos and recipes, so the articles list is re-sorted through
                // onMostRecentRecyclerClick as well.
                sortBottomSheetsDialogFragment =
                    SortBottomSheetDialogFragment.newInstanceForMostRecent(
                        7, mostRecentSelectedItem, "Sort by"
                    )
                sortBottomSheetsDialogFragment.show(
                    supportFragmentManager, sortBottomSheetsDialogFragment.tag
                )
            }

            val categoryList = filterDict[ContentfulType.Category.value]
            if (categoryList != null && categoryList.size > 0) {
                allCategoriesLayout.visibility = View.VISIBLE
                allCategoriesLayout.setOnClickListener {
                    binding.allCategoriesLayout.animate().scaleX(0.95f).scaleY(0.95f).setDuration(500L)
                        .withEndAction {
                            binding.allCategoriesLayout.animate().scaleX(1f).scaleY(1f).setDuration(100L)
                                .start()
                        }
                    // The category sheet reads and writes the shared selectedFilters map, just as
                    // the video and recipe category sheets do.
                    filterBottomSheetsDialogFragment =
                        FilterBottomSheetsDialogFragment.newInstanceForCategory(
                            0, categoryList, this@CMSListActivity, this@CMSListActivity,
                            selectedFilters, "categories"
                        )
                    filterBottomSheetsDialogFragment.show(
                        supportFragmentManager, filterBottomSheetsDialogFragment.tag
                    )
                }
            }
        }
    }

    private fun onMyContentViewLoading(isViewLoading: Boolean) {
        LogEx.d("CMSListActivity", "isViewLoading $isViewLoading")

        if (isViewLoading) {
            binding.progressBar.visibility = View.VISIBLE
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            if (isBackApi) {
                binding.progressBar.visibility = View.GONE
            } else {
                binding.progressBar.visibility = View.VISIBLE
            }
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        }
    }

    /**
     * Sets up the toolbar and the initial state. It must run after setupIntent, because the title
     * depends on contentViewType, and before any data arrives, because it creates the lateinit
     * lists.
     */
    private fun setupUI() {
        statusBarColor(this, window)

        // The built-in title is blanked because the visible title comes from the separate
        // toolBarTitle view.
        binding.toolbar.title = ""

        // Only videos, articles and recipes have titles. Any other type leaves toolBarTitle as
        // defined in the layout.
        if(contentViewType == ContentType.Videos.name) {
            binding.toolBarTitle.text = resources.getString(R.string.allVideosTitle)
        } else if(contentViewType == ContentType.Articles.name) {
            binding.toolBarTitle.text = resources.getString(R.string.allArticlesTitle)
        } else if(contentViewType == ContentType.Recipes.name) {
            binding.toolBarTitle.text = resources.getString(R.string.allRecipesTitle)
        }

        setSupportActionBar(binding.toolbar)

        // These assignments give the lateinit lists their first values. setData,
        // onViewResultsClick and onMostRecentRecyclerClick all read them without checks.
        cmsFilterArticlesList = arrayListOf()
        cmsMasterArticleList = arrayListOf()
        selectedFilters = hashMapOf()
        mostRecentSelectedItem = arrayListOf()

        categoryList = arrayListOf()
        equipmentList = arrayListOf()

        // Seeds the sort selection with the default label, so index 0 exists before the user picks
        // a sort.
        mostRecentSelectedItem.add(resources.getString(R.string.labelFilterMostRecent))

        // Every chip starts with the same outline: width argument 3, grey12 and white colours,
        // radius 12. onViewResultsClick switches chips between this look and the filled
        // secondary-colour look.
        binding.mostRecentLayout.setRectangleOutlinedDrawable(3,
            this.getColorCompat(R.color.grey12),
            this.getColorCompat(R.color.white),12F)

        binding.allCategoriesLayout.setRectangleOutlinedDrawable(3,
            this.getColorCompat(R.color.grey12),
            this.getColorCompat(R.color.white),12F)

        binding.allLengthLayout.setRectangleOutlinedDrawable(3,
            this.getColorCompat(R.color.grey12),
            this.getColorCompat(R.color.white),12F)

        binding.allEquipmentLayout.setRectangleOutlinedDrawable(3,
            this.getColorCompat(R.color.grey12),
            this.getColorCompat(R.color.white),12F)

        binding.allInstructorsLayout.setRectangleOutlinedDrawable(3,
            this.getColorCompat(R.color.grey12),
            this.getColorCompat(R.color.white),12F)

        binding.allMealsLayout.setRectangleOutlinedDrawable(3,
            this.getColorCompat(R.color.grey12),
            this.getColorCompat(R.color.white),12F)

        binding.allFocusLayout.setRectangleOutlinedDrawable(3,
            this.getColorCompat(R.color.grey12),
            this.getColorCompat(R.color.white),12F)

        binding.allIntensityLayout.setRectangleOutlinedDrawable(3,
            this.getColorCompat(R.color.grey12),
            this.getColorCompat(R.color.white),12F)
    }

    /**
     * The toolbar's up arrow finishes the activity with the back animation. The event is still
     * passed to super afterwards.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Helper method to handle back press event
     */
    override fun onBackPressed() {
        // super handles the default back behaviour first. backPressed then applies the custom back
        // transition.
        super.onBackPressed()
        backPressed()
    }

    /**
     * Helper method to force back and provide animation
     */
    fun backPressed() {
        // overridePendingTransition has to come right after finish, so that the exit uses these
        // two animations instead of the default.
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    /**
     * Merges the filters selected in the adapter into the current selection.
     */
    override fun onSelectedFilters(selectedFiltersFromAdapter: HashMap<String, ArrayList<String>>) {
        // putAll replaces the whole list per key and keeps other keys. For example, {Category:[A],
        // Length:[L]} merged with {Category:[B,C]} gives {Category:[B,C], Length:[L]}. A key sent
        // with an empty list stays until onViewResultsClick removes it.
        selectedFilters.putAll(selectedFiltersFromAdapter)
    }

    // Rebuilds the filtered list, restyles each filter control from the selected filters
    // and refreshes the feed for the current content type.
    override fun onViewResultsClick() {
        // For each chip of the current type, a selected key with values gives a filled chip with a
        // count. A key holding an empty list is removed and its chip reset; an absent key also
        // resets the chip.
        LogEx.d("View Result Click==","${selectedFilters.toString()}")
        // isFilter is computed before the branches below remove empty keys. So {Category:[]}
        // counts as filtering, and an empty result then shows the no-data panel.
        isFilter = selectedFilters.size != 0

        // Starts from the full master list, so each filter pass is applied to all articles rather
        // than narrowing the previous result.
        cmsFilterArticlesList.clear()
        cmsFilterArticlesList.addAll(cmsMasterArticleList)
        when (contentViewType) {
            ContentType.Recipes.name -> {
                // With two categories picked, the label becomes "2", then lableCategoriesText, a
                // space and lableSelected. The chip is filled with the secondary colour, its text
                // and arrow turn white, and the sort chip is reset to the grey outline.
                if (selectedFilters.containsKey(ContentfulType.Category.value)) {
                    selectedFilters[ContentfulType.Category.value]?.let {
                        if (it.size > 0) {
                            binding.allCategoriesTextView.text =
                                "${it.size.toString()}${resources.getString(R.string.lableCategoriesText)} ${resources.getString(
                                    R.string.lableSelected
                                )}"
                            // Color.parseColor throws IllegalArgumentException if
                            // ColorHelper.secondaryColor is not a colour string it understands.
                            setRectangleOutlinedDrawable(
                                binding.allCategoriesLayout,
                                3,
                                Color.parseColor(ColorHelper.secondaryColor),
                                Color.parseColor(ColorHelper.secondaryColor),
                                borderRadius = 12f
                            )
                            binding.allCategoriesTextView.setTextColor(
                                getColorCompat(
                                    this,
                                    R.color.white
                                )
                            )
                            binding.allCategoriesArrow.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.white
                                )
                            )
                            // Whenever any filter is active, the sort chip is drawn in its plain
                            // style. In this class, nothing styles it differently after a sort is
                            // picked.
                            setRectangleOutlinedDrawable(
                                binding.mostRecentLayout,
                                3,
                                getColorCompat(
                                    this,
                                    R.color.grey12
                                ),
                                getColorCompat(this, R.color.white),
                                borderRadius = 12f
                            )
                            binding.mostRecentTextView.setTextColor(
                                getColorCompat(
                                    this,
                                    R.color.grey80
                                )
                            )
                            binding.leftIcon.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.grey56
                                )
                            )
                            binding.mostRecentArrow.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.grey56
                                )
                            )

                        } else {
                            // Dropping the empty key keeps later checks consistent: filterFeedList
                            // never receives a Category key with no values.
                            selectedFilters.remove(ContentfulType.Category.value)
                            binding.allCategoriesTextView.text =
                                resources.getString(R.string.labelFilterCategories)
                            setRectangleOutlinedDrawable(
                                binding.allCategoriesLayout,
                                3,
                                getColorCompat(this, R.color.grey12),
                                getColorCompat(
                                    this,
                                    R.color.white),
                                borderRadius = 12f
                            )
                            binding.allCategoriesTextView.setTextColor(
                                getColorCompat(
                                    this,
                                    R.color.grey80
                                )
                            )
                            binding.allCategoriesArrow.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.grey56
                                )
                            )
                        }


                    }
                } else {
                    // No category key at all; the chip goes back to its default label and outline.
                    binding.allCategoriesTextView.text =
                        resources.getString(R.string.labelFilterCategories)
                    setRectangleOutlinedDrawable(
                        binding.allCategoriesLayout,
                        3,
                        getColorCompat(this, R.color.grey12),
                        getColorCompat(
                            this,
                            R.color.white),
                        borderRadius = 12f
                    )
                    binding.allCategoriesTextView.setTextColor(
                        getColorCompat(
                            this,
                            R.color.grey80
                        )
                    )
                    binding.allCategoriesArrow.setColorFilter(
                        getColorCompat(
                            this,
                            R.color.grey56
                        )
                    )
                }

                // Meals follows the same three-way pattern as categories: non-empty gives a filled
                // chip with a count, empty removes the key and resets the chip, and absent resets
                // the chip.
                if (selectedFilters.containsKey(ContentfulType.Meals.value)) {

                    selectedFilters[ContentfulType.Meals.value]?.let {
                        if (it.size > 0) {
                            setRectangleOutlinedDrawable(
                                binding.allMealsLayout,
                                3,
                                Color.parseColor(ColorHelper.secondaryColor),
                                Color.parseColor(ColorHelper.secondaryColor),
                                borderRadius = 12f
                            )
                            binding.allMealsTextView.text =
                                "${it.size.toString()}${resources.getString(R.string.lableMealsText)} ${resources.getString(
                                    R.string.lableSelected
                                )}"
                            binding.allMealsTextView.setTextColor(
                                getColorCompat(
                                    this,
                                    R.color.white
                                )
                            )
                            binding.allMealsArrow.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.white
                                )
                            )
                            setRectangleOutlinedDrawable(
                                binding.mostRecentLayout,
                                3,
                                getColorCompat(
                                    this,
                                    R.color.grey12
                                ),
                                getColorCompat(this, R.color.white),
                                borderRadius = 12f
                            )
                            binding.mostRecentTextView.setTextColor(
                                getColorCompat(
                                    this,
                                    R.color.grey80
                                )
                            )
                            binding.leftIcon.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.grey56
                                )
                            )
                            binding.mostRecentArrow.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.grey56
                                )
                            )

                        } else {
                            selectedFilters.remove(ContentfulType.Meals.value)
                            binding.allMealsTextView.text =
                                resources.getString(R.string.labelFilterMeals)
                            setRectangleOutlinedDrawable(
                                binding.allMealsLayout,
                                3,
                                getColorCompat(this, R.color.grey12),
                                getColorCompat(
                                    this,
                                    R.color.white),
                                borderRadius = 12f
                            )
                            binding.allMealsTextView.setTextColor(
                                getColorCompat(
                                    this,
                                    R.color.grey80
                                )
                            )
                            binding.allMealsArrow.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.grey56
                                )
                            )
                        }
                    }

                } else {
                    binding.allMealsTextView.text = resources.getString(R.string.labelFilterMeals)
                    setRectangleOutlinedDrawable(
                        binding.allMealsLayout,
                        3,
                        getColorCompat(this, R.color.grey12),
                        getColorCompat(
                            this,
                            R.color.white),
                        borderRadius = 12f
                    )
                    binding.allMealsTextView.setTextColor(
                        getColorCompat(
                            this,
                            R.color.grey80
                        )
                    )
                    binding.allMealsArrow.setColorFilter(
                        getColorCompat(
                            this,
                            R.color.grey56
                        )
                    )
                }
                // Recipes are filtered as ContentfulType.ArticleType2, the same article type
                // getArticleFeeds used for them, with the current sort label.
                filterFeedList(
                    selectedFilters,
                    ContentfulType.ArticleType2.value,
                    mostRecentSelectedItem[0]
                )
            }
            ContentType.Articles.name -> {
                // Articles have only the category chip, so only the category key is checked here
                // before filtering.
                if (selectedFilters.containsKey(ContentfulType.Category.value)) {
                    selectedFilters[ContentfulType.Category.value]?.let {
                        if (it.size > 0) {
                            binding.allCategoriesTextView.text =
                                "${it.size.toString()}${resources.getString(R.string.lableCategoriesText)} ${resources.getString(
                                    R.string.lableSelected
                                )}"
                            setRectangleOutlinedDrawable(
                                binding.allCategoriesLayout,
                                3,
                                Color.parseColor(ColorHelper.secondaryColor),
                                Color.parseColor(ColorHelper.secondaryColor),
                                borderRadius = 12f
                            )
                            binding.allCategoriesTextView.setTextColor(
                                getColorCompat(
                                    this,
                                    R.color.white
                                )
                            )
                            binding.allCategoriesArrow.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.white
                                )
                            )
                            setRectangleOutlinedDrawable(
                                binding.mostRecentLayout,
                                3,
                                getColorCompat(
                                    this,
                                    R.color.grey12
                                ),
                                getColorCompat(this, R.color.white),
                                borderRadius = 12f
                            )
                            binding.mostRecentTextView.setTextColor(
                                getColorCompat(
                                    this,
                                    R.color.grey80
                                )
                            )
                            binding.leftIcon.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.grey56
                                )
                            )
                            binding.mostRecentArrow.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.grey56
                                )
                            )

                        } else {
                            selectedFilters.remove(ContentfulType.Category.value)
                            binding.allCategoriesTextView.text =
                                resources.getString(R.string.labelFilterCategories)
                            setRectangleOutlinedDrawable(
                                binding.allCategoriesLayout,
                                3,
                                getColorCompat(this, R.color.grey12),
                                getColorCompat(
                                    this,
                                    R.color.white),
                                borderRadius = 12f
                            )
                            binding.allCategoriesTextView.setTextColor(
                                getColorCompat(
                                    this,
                                    R.color.grey80
                                )
                            )
                            binding.allCategoriesArrow.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.grey56
                                )
                            )
                        }


                    }
                } else {
                    binding.allCategoriesTextView.text =
                        resources.getString(R.string.labelFilterCategories)
                    setRectangleOutlinedDrawable(
                        binding.allCategoriesLayout,
                        3,
                        getColorCompat(this, R.color.grey12),
                        getColorCompat(
                            this,
                            R.color.white),
                        borderRadius = 12f
                    )
                    binding.allCategoriesTextView.setTextColor(
                        getColorCompat(
                            this,
                            R.color.grey80
                        )
                    )
                    binding.allCategoriesArrow.setColorFilter(
                        getColorCompat(
                            this,
                            R.color.grey56
                        )
                    )
                }
                // Articles filter as ArticleType1, matching the type used for their first feed
                // request.
                filterFeedList(
                    selectedFilters,
                    ContentfulType.ArticleType1.value,
                    mostRecentSelectedItem[0]
                )

            }
            ContentType.Audios.name -> {


            }
            ContentType.Videos.name -> {
                // Videos check six keys in turn: category, length, focus, intensity, equipment and
                // instructors. These match the chips setVideosFilterData can show.
                if (selectedFilters.containsKey(ContentfulType.Category.value)) {
                    selectedFilters[ContentfulType.Category.value]?.let {
                        if (it.size > 0) {
                            binding.allCategoriesTextView.text =
                                "${it.size.toString()}${resources.getString(R.string.lableCategoriesText)} ${resources.getString(
                                    R.string.lableSelected
                                )}"
                            setRectangleOutlinedDrawable(
                                binding.allCategoriesLayout,
                                3,
                                Color.parseColor(ColorHelper.secondaryColor),
                                Color.parseColor(ColorHelper.secondaryColor),
                                borderRadius = 12f
                            )
                            binding.allCategoriesTextView.setTextColor(
                                getColorCompat(
                                    this,
                                    R.color.white
                                )
                            )
                            binding.allCategoriesArrow.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.white
                                )
                            )
                            setRectangleOutlinedDrawable(
                                binding.mostRecentLayout,
                                3,
                                getColorCompat(
                                    this,
                                    R.color.grey12
                                ),
                                getColorCompat(this, R.color.white),
                                borderRadius = 12f
                            )
                            binding.mostRecentTextView.setTextColor(
                                getColorCompat(
                                    this,
                                    R.color.grey80
                                )
                            )
                            binding.leftIcon.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.grey56
                                )
                            )
                            binding.mostRecentArrow.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.grey56
                                )
                            )

                        } else {
                            selectedFilters.remove(ContentfulType.Category.value)
                            binding.allCategoriesTextView.text =
                                resources.getString(R.string.labelFilterCategories)
                            setRectangleOutlinedDrawable(
                                binding.allCategoriesLayout,
                                3,
                                getColorCompat(this, R.color.grey12),
                                getColorCompat(
                                    this,
                                    R.color.white),
                                borderRadius = 12f
                            )
                            binding.allCategoriesTextView.setTextColor(
                                getColorCompat(
                                    this,
                                    R.color.grey80
                                )
                            )
                            binding.allCategoriesArrow.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.grey56
                                )
                            )
                        }


                    }
                } else {
                    binding.allCategoriesTextView.text =
                        resources.getString(R.string.labelFilterCategories)
                    setRectangleOutlinedDrawable(
                        binding.allCategoriesLayout,
                        3,
                        getColorCompat(this, R.color.grey12),
                        getColorCompat(
                            this,
                            R.color.white),
                        borderRadius = 12f
                    )
                    binding.allCategoriesTextView.setTextColor(
                        getColorCompat(
                            this,
                            R.color.grey80
                        )
                    )
                    binding.allCategoriesArrow.setColorFilter(
                        getColorCompat(
                            this,
                            R.color.grey56
                        )
                    )
                }
                // Same rule for length. Two lengths give "2", then lableLengthText, a space and
                // lableSelected, on a filled chip.
                if (selectedFilters.containsKey(ContentfulType.Length.value)) {
                    selectedFilters[ContentfulType.Length.value]?.let {
                        if (it.size > 0) {
                            binding.allLengthTextView.text =
                                "${it.size.toString()}${resources.getString(R.string.lableLengthText)} ${resources.getString(
                                    R.string.lableSelected
                                )}"
                            setRectangleOutlinedDrawable(
                                binding.allLengthLayout,
                                3,
                                Color.parseColor(ColorHelper.secondaryColor),
                                Color.parseColor(ColorHelper.secondaryColor),
                                borderRadius = 12f
                            )
                            binding.allLengthTextView.setTextColor(
                                getColorCompat(
                                    this,
                                    R.color.white
                                )
                            )
                            binding.allLengthArrow.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.white
                                )
                            )
                            setRectangleOutlinedDrawable(
                                binding.mostRecentLayout,
                                3,
                                getColorCompat(
                                    this,
                                    R.color.grey12
                                ),
                                getColorCompat(this, R.color.white),
                                borderRadius = 12f
                            )
                            binding.mostRecentTextView.setTextColor(
                                getColorCompat(
                                    this,
                                    R.color.grey80
                                )
                            )
                            binding.leftIcon.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.grey56
                                )
                            )
                            binding.mostRecentArrow.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.grey56
                                )
                            )


                        } else {
                            selectedFilters.remove(ContentfulType.Length.value)
                            binding.allLengthTextView.text =
                                resources.getString(R.string.labelFilterLengths)
                            setRectangleOutlinedDrawable(
                                binding.allLengthLayout,
                                3,
                                getColorCompat(this, R.color.grey12),
                                getColorCompat(
                                    this,
                                    R.color.white),
                                borderRadius = 12f
                            )
                            binding.allLengthTextView.setTextColor(
                                getColorCompat(
                                    this,
                                    R.color.grey80
                                )
                            )
                            binding.allLengthArrow.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.grey56
                                )
                            )
                        }


                    }
                } else {
                    binding.allLengthTextView.text =
                        resources.getString(R.string.labelFilterLengths)
                    setRectangleOutlinedDrawable(
                        binding.allLengthLayout,
                        3,
                        getColorCompat(this, R.color.grey12),
                        getColorCompat(
                            this,
                            R.color.white),
                        borderRadius = 12f
                    )
                    binding.allLengthTextView.setTextColor(
                        getColorCompat(
                            this,
                            R.color.grey80
                        )
                    )
                    binding.allLengthArrow.setColorFilter(
                        getColorCompat(
                            this,
                            R.color.grey56
                        )
                    )
                }
                // Same rule for focus, using lableFocusText for the count label and
                // labelFilterFocuses as the default.
                if (selectedFilters.containsKey(ContentfulType.Focus.value)) {
                    selectedFilters[ContentfulType.Focus.value]?.let {
                        if (it.size > 0) {
                            binding.allFocusTextView.text =
                                "${it.size.toString()}${resources.getString(R.string.lableFocusText)} ${resources.getString(
                                    R.string.lableSelected
                                )}"
                            setRectangleOutlinedDrawable(
                                binding.allFocusLayout,
                                3,
                                Color.parseColor(ColorHelper.secondaryColor),
                                Color.parseColor(ColorHelper.secondaryColor),
                                borderRadius = 12f
                            )
                            binding.allFocusTextView.setTextColor(
                                getColorCompat(
                                    this,
                                    R.color.white
                                )
                            )
                            binding.allFocusArrow.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.white
                                )
                            )
                            setRectangleOutlinedDrawable(
                                binding.mostRecentLayout,
                                3,
                                getColorCompat(
                                    this,
                                    R.color.grey12
                                ),
                                getColorCompat(this, R.color.white),
                                borderRadius = 12f
                            )
                            binding.mostRecentTextView.setTextColor(
                                getColorCompat(
                                    this,
                                    R.color.grey80
                                )
                            )
                            binding.leftIcon.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.grey56
                                )
                            )
                            binding.mostRecentArrow.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.grey56
                                )
                            )


                        } else {
                            selectedFilters.remove(ContentfulType.Focus.value)
                            binding.allFocusTextView.text =
                                resources.getString(R.string.labelFilterFocuses)
                            setRectangleOutlinedDrawable(
                                binding.allFocusLayout,
                                3,
                                getColorCompat(this, R.color.grey12),
                                getColorCompat(
                                    this,
                                    R.color.white),
                                borderRadius = 12f
                            )
                            binding.allFocusTextView.setTextColor(
                                getColorCompat(
                                    this,
                                    R.color.grey80
                                )
                            )
                            binding.allFocusArrow.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.grey56
                                )
                            )
                        }


                    }

                } else {
                    binding.allFocusTextView.text =
                        resources.getString(R.string.labelFilterFocuses)
                    setRectangleOutlinedDrawable(
                        binding.allFocusLayout,
                        3,
                        getColorCompat(this, R.color.grey12),
                        getColorCompat(
                            this,
                            R.color.white),
                        borderRadius = 12f
                    )
                    binding.allFocusTextView.setTextColor(
                        getColorCompat(
                            this,
                            R.color.grey80
                        )
                    )
                    binding.allFocusArrow.setColorFilter(
                        getColorCompat(
                            this,
                            R.color.grey56
                        )
                    )
                }
                // Same rule for intensity. An empty intensity list removes the key before
                // filtering.
                if (selectedFilters.containsKey(ContentfulType.Intensity.value)) {
                    selectedFilters[ContentfulType.Intensity.value]?.let {
                        if (it.size > 0) {
                            binding.allIntensityTextView.text =
                                "${it.size.toString()}${resources.getString(R.string.lableIntensityText)} ${resources.getString(
                                    R.string.lableSelected
                                )}"
                            setRectangleOutlinedDrawable(
                                binding.allIntensityLayout,
                                3,
                                Color.parseColor(ColorHelper.secondaryColor),
                                Color.parseColor(ColorHelper.secondaryColor),
                                borderRadius = 12f
                            )
                            binding.allIntensityTextView.setTextColor(
                                getColorCompat(
                                    this,
                                    R.color.white
                                )
                            )
                            binding.allIntensityArrow.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.white
                                )
                            )
                            setRectangleOutlinedDrawable(
                                binding.mostRecentLayout,
                                3,
                                getColorCompat(
                                    this,
                                    R.color.grey12
                                ),
                                getColorCompat(this, R.color.white),
                                borderRadius = 12f
                            )
                            binding.mostRecentTextView.setTextColor(
                                getColorCompat(
                                    this,
                                    R.color.grey80
                                )
                            )
                            binding.leftIcon.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.grey56
                                )
                            )
                            binding.mostRecentArrow.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.grey56
                                )
                            )


                        } else {
                            selectedFilters.remove(ContentfulType.Intensity.value)
                            binding.allIntensityTextView.text =
                                resources.getString(R.string.labelFilterIntensity)
                            setRectangleOutlinedDrawable(
                                binding.allIntensityLayout,
                                3,
                                getColorCompat(this, R.color.grey12),
                                getColorCompat(
                                    this,
                                    R.color.white),
                                borderRadius = 12f
                            )
                            binding.allIntensityTextView.setTextColor(
                                getColorCompat(
                                    this,
                                    R.color.grey80
                                )
                            )
                            binding.allIntensityArrow.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.grey56
                                )
                            )
                        }


                    }
                } else {
                    binding.allIntensityTextView.text =
                        resources.getString(R.string.labelFilterIntensity)
                    setRectangleOutlinedDrawable(
                        binding.allIntensityLayout,
                        3,
                        getColorCompat(this, R.color.grey12),
                        getColorCompat(
                            this,
                            R.color.white),
                        borderRadius = 12f
                    )
                    binding.allIntensityTextView.setTextColor(
                        getColorCompat(
                            this,
                            R.color.grey80
                        )
                    )
                    binding.allIntensityArrow.setColorFilter(
                        getColorCompat(
                            this,
                            R.color.grey56
                        )
                    )
                }

                // Same rule for equipment, with the count label built from lableEquipmentText.
                if (selectedFilters.containsKey(ContentfulType.Equipment.value)) {
                    selectedFilters[ContentfulType.Equipment.value]?.let {
                        if (it.size > 0) {
                            binding.allEquipmentTextView.text =
                                "${it.size.toString()}${resources.getString(R.string.lableEquipmentText)} ${resources.getString(
                                    R.string.lableSelected
                                )}"
                            setRectangleOutlinedDrawable(
                                binding.allEquipmentLayout,
                                3,
                                Color.parseColor(ColorHelper.secondaryColor),
                                Color.parseColor(ColorHelper.secondaryColor),
                                borderRadius = 12f
                            )
                            binding.allEquipmentTextView.setTextColor(
                                getColorCompat(
                                    this,
                                    R.color.white
                                )
                            )
                            binding.allEquipmentArrow.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.white
                                )
                            )
                            setRectangleOutlinedDrawable(
                                binding.mostRecentLayout,
                                3,
                                getColorCompat(
                                    this,
                                    R.color.grey12
                                ),
                                getColorCompat(this, R.color.white),
                                borderRadius = 12f
                            )
                            binding.mostRecentTextView.setTextColor(
                                getColorCompat(
                                    this,
                                    R.color.grey80
                                )
                            )
                            binding.leftIcon.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.grey56
                                )
                            )
                            binding.mostRecentArrow.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.grey56
                                )
                            )


                        } else {
                            selectedFilters.remove(ContentfulType.Equipment.value)
                            binding.allEquipmentTextView.text =
                                resources.getString(R.string.labelFilterEquipments)
                            setRectangleOutlinedDrawable(
                                binding.allEquipmentLayout,
                                3,
                                getColorCompat(this, R.color.grey12),
                                getColorCompat(
                                    this,
                                    R.color.white),
                                borderRadius = 12f
                            )
                            binding.allEquipmentTextView.setTextColor(
                                getColorCompat(
                                    this,
                                    R.color.grey80
                                )
                            )
                            binding.allEquipmentArrow.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.grey56
                                )
                            )
                        }


                    }
                } else {
                    binding.allEquipmentTextView.text =
                        resources.getString(R.string.labelFilterEquipments)
                    setRectangleOutlinedDrawable(
                        binding.allEquipmentLayout,
                        3,
                        getColorCompat(this, R.color.grey12),
                        getColorCompat(
                            this,
                            R.color.white),
                        borderRadius = 12f
                    )
                    binding.allEquipmentTextView.setTextColor(
                        getColorCompat(
                            this,
                            R.color.grey80
                        )
                    )
                    binding.allEquipmentArrow.setColorFilter(
                        getColorCompat(
                            this,
                            R.color.grey56
                        )
                    )
                }
                // Same rule for instructors, the last video filter checked before the feed is
                // filtered.
                if (selectedFilters.containsKey(ContentfulType.Instructors.value)) {
                    selectedFilters[ContentfulType.Instructors.value]?.let {
                        if (it.size > 0) {

                            binding.allInstructorsTextView.text =
                                "${it.size.toString()}${resources.getString(R.string.lableInstructorText)} ${resources.getString(
                                    R.string.lableSelected
                                )}"
                            setRectangleOutlinedDrawable(
                                binding.allInstructorsLayout,
                                3,
                                Color.parseColor(ColorHelper.secondaryColor),
                                Color.parseColor(ColorHelper.secondaryColor),
                                borderRadius = 12f
                            )
                            binding.allInstructorsTextView.setTextColor(
                                getColorCompat(
                                    this,
                                    R.color.white
                                )
                            )
                            binding.allInstructorsArrow.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.white
                                )
                            )
                            setRectangleOutlinedDrawable(
                                binding.mostRecentLayout,
                                3,
                                getColorCompat(
                                    this,
                                    R.color.grey12
                                ),
                                getColorCompat(this, R.color.white),
                                borderRadius = 12f
                            )
                            binding.mostRecentTextView.setTextColor(
                                getColorCompat(
                                    this,
                                    R.color.grey80
                                )
                            )
                            binding.leftIcon.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.grey56
                                )
                            )
                            binding.mostRecentArrow.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.grey56
                                )
                            )


                        } else {
                            selectedFilters.remove(ContentfulType.Instructors.value)
                            binding.allInstructorsTextView.text =
                                resources.getString(R.string.labelFilterInstructors)
                            setRectangleOutlinedDrawable(
                                binding.allInstructorsLayout,
                                3,
                                getColorCompat(this, R.color.grey12),
                                getColorCompat(
                                    this,
                                    R.color.white),
                                borderRadius = 12f
                            )
                            binding.allInstructorsTextView.setTextColor(
                                getColorCompat(
                                    this,
                                    R.color.grey80
                                )
                            )
                            binding.allInstructorsArrow.setColorFilter(
                                getColorCompat(
                                    this,
                                    R.color.grey56
                                )
                            )
                        }


                    }
                } else {
                    binding.allInstructorsTextView.text =
                        resources.getString(R.string.labelFilterInstructors)
                    setRectangleOutlinedDrawable(
                        binding.allInstructorsLayout,
                        3,
                        getColorCompat(this, R.color.grey12),
                        getColorCompat(
                            this,
                            R.color.white),
                        borderRadius = 12f
                    )
                    binding.allInstructorsTextView.setTextColor(
                        getColorCompat(
                            this,
                            R.color.grey80
                        )
                    )
                    binding.allInstructorsArrow.setColorFilter(
                        getColorCompat(
                            this,
                            R.color.grey56
                        )
                    )
                }

                // Videos filter as ArticleType3, matching getArticleFeeds, and are sent the map
                // with every empty key already removed.
                filterFeedList(
                    selectedFilters,
                    ContentfulType.ArticleType3.value,
                    mostRecentSelectedItem[0]
                )
            }
            ContentType.Workouts.name -> {

            }
        }

    }


    /**
     * A thin wrapper around viewModel.filterFeed. Both callers refill cmsFilterArticlesList from
     * the master list first, so the view model always receives the full list together with the
     * selection and the sort label. The outcome is handled by whatever the view model posts to
     * onDataSourceLiveData, which renderDataSource passes to setData.
     */
    private fun filterFeedList(
        selectedFilters: HashMap<String, ArrayList<String>>,
        articleType: String,
        sortValue: String
    ) {
        viewModel.filterFeed(
            this,
            selectedFilters,
            cmsFilterArticlesList,
            articleType,
            sortValue
        )
    }

    /**
     * Called with the sort label the user picked. It keeps the current filters and re-runs
     * filtering with the new sort.
     */
    override fun onMostRecentRecyclerClick(selectedItem: String) {
        binding.mostRecentTextView.text = selectedItem
        // The list is cleared and then refilled with one label, so mostRecentSelectedItem[0] below
        // is the new choice.
        mostRecentSelectedItem.clear()
        mostRecentSelectedItem.add(selectedItem)

        // A fresh layout manager is installed before the re-filter, so the list starts from the
        // top once setData builds the new adapter.
        val openCustomFilterDialogManager = LinearLayoutManager(this)
        binding.rvCmsList.layoutManager = openCustomFilterDialogManager
        binding.rvCmsList.itemAnimator = DefaultItemAnimator()

        // Reset the filtered list to the full set before re-applying filters
        cmsFilterArticlesList.clear()
        cmsFilterArticlesList.addAll(cmsMasterArticleList)

        // Uses the same type-to-article-type mapping as onViewResultsClick, but leaves the chip
        // styling unchanged.
        when (contentViewType) {
            ContentType.Articles.name -> {
                filterFeedList(
                    selectedFilters,
                    ContentfulType.ArticleType1.value,
                    mostRecentSelectedItem[0]
                )
            }
            ContentType.Recipes.name -> {
                filterFeedList(
                    selectedFilters,
                    ContentfulType.ArticleType2.value,
                    mostRecentSelectedItem[0]
                )
            }
            ContentType.Videos.name -> {
                filterFeedList(
                    selectedFilters,
                    ContentfulType.ArticleType3.value,
                    mostRecentSelectedItem[0]
                )
            }
            ContentType.Audios.name -> {

            }
            ContentType.Workouts.name -> {

            }
        }

        // Sets the label again after filtering, from the list filled above.
        if (mostRecentSelectedItem.isNotEmpty()) {
            binding.mostRecentTextView.text = mostRecentSelectedItem[0]
        }
    }

    /**
     * All three conditions must hold: RESULT_OK, a non-null data intent, and the
     * CMS_LIST_REQUEST_CODE request code. Anything else only goes to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the detail screen that carries data triggers a reload; other
        // results pass through to super only.
        if (resultCode == RESULT_OK && data != null
            && requestCode == IntentsConstants.CMS_LIST_REQUEST_CODE
        ) {
            try {
                // This must be set before the reload, because renderContentListData reads it to
                // rebuild the adapter instead of requesting feeds again.
                isBackApi = true
                binding.progressBar.visibility = View.VISIBLE
                // Handler() is bound to the calling thread's looper, which is the main thread
                // here. After 4000 ms, the content list is requested again, and the progress bar
                // stays visible until the loading observer hides it.
                Handler().postDelayed({
                    viewModel.getContentList()
                }, 4000)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * All the observers
     */
    companion object {
        /**
         * Log tag used by the companion's observer helpers.
         */
        const val TAG = "CMSListActivity"

        /**
         * Shared by the loading observer above. While loading is true, the progress bar shows and
         * the whole window ignores touches; false hides it and makes the window touchable again.
         */
        private fun isViewLoadingObserver(activity: CMSListActivity, isViewLoading: Boolean) {
            LogEx.d(TAG, "isViewLoading $isViewLoading")
            if (isViewLoading) {
                activity.binding.progressBar.visibility = View.VISIBLE
                // setFlags with the same value and mask turns only FLAG_NOT_TOUCHABLE on and
                // leaves other window flags alone. clearFlags below turns that one flag off again.
                activity.window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            } else {
                activity.binding.progressBar.visibility = View.GONE
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }

        /**
         * Maps the error code to a UI response. Some cases show the error panel, some only show a
         * toast, and the logic, no-data-message and no-response cases still request feeds, so the
         * list can load even when the content list failed.
         */
        private fun onMessageErrorObserver(activity: CMSListActivity, info: NetworkContentErrorInfo?) {
            LogEx.d(TAG, "error $info")
            // errorType is used as an ordinal index into NetworkErrorType.values(). info must be
            // non-null, and the index must lie within the enum's range, or this line throws.
            when (NetworkErrorType.values()[info!!.errorType]) {
                // A short toast only; the current layout stays as it is.
                NetworkErrorType.NoInternetMessage -> {
                    Toast.makeText(
                        activity,
                        activity.resources.getString(R.string.noInternetLongText),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
                // Replaces the main layout with the panel in its no-connection form: icon, title,
                // description and a styled try-again button.
                NetworkErrorType.NoInternetLayout -> {
                    activity.binding.mainLayout.visibility = View.GONE
                    activity.noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
                        View.VISIBLE
                    activity.noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(
                        R.drawable.ic_img_noconnection
                    )
                    activity.noInternetNoDataLayoutBinding.noInternetTitle.text =
                        activity.resources.getString(R.string.noConnection)
                    activity.noInternetNoDataLayoutBinding.noInternetDescription.text =
                        activity.resources.getString(R.string.noInternetLongText)
                    setSecondaryColorContainedButton(
                        activity,
                        activity.noInternetNoDataLayoutBinding.btnTryagain
                    )
                    activity.noInternetNoDataLayoutBinding.btnTryagain.text =
                        activity.resources.getString(R.string.btnTryAgain)
                    // Try again re-runs setupCall. When data arrives, renderDataSource hides the
                    // panel and shows mainLayout again.
                    activity.noInternetNoDataLayoutBinding.btnTryagain.setOnClickListener {
                        activity.setupCall()
                    }
                }
                // The error is logged, and the feed request made after a successful content list
                // is made anyway. contentListObj stays as it was, possibly null, when the adapter
                // is built.
                NetworkErrorType.LogicError -> {
                    LogEx.d(TAG, info.msg)
                    activity.contentViewType?.let { activity.getArticleFeeds(it) }
                }
                // Handled the same way as LogicError: log the message, then request feeds for the
                // current type.
                NetworkErrorType.NoDataMessage -> {
                    LogEx.d(TAG, info.msg)
                    activity.contentViewType?.let { activity.getArticleFeeds(it) }
                }
                // Handled like the two cases above, so a missing response still leads to a feed
                // request.
                NetworkErrorType.NoResponse -> {
                    LogEx.d(TAG, info.msg)
                    activity.contentViewType?.let { activity.getArticleFeeds(it) }
                }
                // The activity is handed to MethodHelper.logoutDialog; this class does nothing
                // else for a server error.
                NetworkErrorType.ServerError -> {
                    MethodHelper.logoutDialog(activity)
                }
                // Shows the panel with its no-data section visible and its no-internet section
                // hidden, so only the no-data message appears.
                NetworkErrorType.NoDataLayout -> {
                    activity.binding.mainLayout.visibility=View.GONE;
                    activity.noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility=View.VISIBLE;
                    activity.noInternetNoDataLayoutBinding.noDataLL.visibility=View.VISIBLE;
                    activity.noInternetNoDataLayoutBinding.noInternetLL.visibility=View.GONE;
                }
                else -> {}
            }
        }
    }
}
