/*
 * Shows the feed items of one CMS category in a vertical list. onCreate reads the category id,
 * title and content types from the intent, the tag list from preferences and the active package
 * names from the intent, then builds the view model and attaches three LiveData observers before
 * asking for feeds. Results come back only through those observers. Data rebuilds the adapter, the
 * loading flag toggles the progress bar and touch blocking, and error info picks a toast, a
 * no-connection or no-data panel, or a logout dialog. Back navigation reads the "cmsFrom"
 * preference to choose between returning to the bottom-tab screen and finishing with a back
 * animation.
 */
package com.solvilin.client.view.activity.cms

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.FeedInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.databinding.ActivityCmsCategoryListBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.BottomMenuTabsActivity
import com.solvilin.client.view.adapters.cms.CMSCategoryListAdapter
import com.solvilin.client.view.fragment.cms.CMSFrom
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.cms.CMSCategoryListViewModel

class CMSCategoryListActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCmsCategoryListBinding
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    private lateinit var viewModel: CMSCategoryListViewModel

    /**
     * Filled from the "tags" preference in setupIntent, and left as an empty list when that
     * preference is missing or empty, so it is set before setupCall passes it on.
     */
    private lateinit var tags:  ArrayList<String>

    /**
     * Null until setupIntent, which makes it an empty list and then replaces it with the decoded
     * "newsContentTypeArray" extra when that extra is present; setupCall requests feeds only when
     * this is non-null.
     */
    private var sortedContentTypeArray: ArrayList<String>? = null

    /**
     * Both start as empty strings and are overwritten only by non-null intent extras, so
     * categoryId stays non-null and the null check in setupCall passes.
     */
    private var categoryName: String? = ""
    private var categoryId: String? = ""
    private var categoryFeedList: ArrayList<FeedInfo>? = null
    /**
     * Assigned only when the intent carries "cmsActivePackageNamesListString"; setupCall reads it,
     * so the launching intent must include that extra.
     */
    private lateinit var cmsActivePackageNames:  ArrayList<String>


    private var cmsCategoryListAdapter: CMSCategoryListAdapter? = null

    /**
     * Each emission creates a new adapter over the emitted list instead of updating the old one,
     * shows the list and hides the shared error panel; a null emission changes nothing.
     */
    private val renderDataSourceListData = Observer<ArrayList<FeedInfo>> { data ->
        data?.let { dataList ->
            categoryFeedList = dataList
            cmsCategoryListAdapter = CMSCategoryListAdapter(this,
                data)
            binding.recyclerViewAllCategories.adapter = cmsCategoryListAdapter
            binding.recyclerViewAllCategories.visibility = View.VISIBLE
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE

        }
    }



    /**
     * While loading, FLAG_NOT_TOUCHABLE makes the window ignore all touches so the list and
     * toolbar cannot be used mid-request; the false branch must clear it, or the screen stays
     * unresponsive.
     */
    private val isViewLoadingObserver = Observer<Boolean> { loading ->
        // loading will be Boolean signature
        // isViewLoading will be used to show/hidden Progress bar
        LogEx.d(TAG, "isViewLoading $loading")
        if (loading) {
            binding.progressBar.visibility = View.VISIBLE
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    private val onMessageErrorObserver = Observer<NetworkErrorInfo> { networkErrorInfo ->
        // message will use to show toaster message if any error happens
        LogEx.d("CMSListActivity", "error $networkErrorInfo")
        // errorType is used as an ordinal into NetworkErrorType.values(), so it must lie between 0
        // and the constant count minus one; for example, 1 selects the second declared constant,
        // and an out-of-range value throws ArrayIndexOutOfBoundsException.
        val networkErrorType = NetworkErrorType.values()[networkErrorInfo.errorType]
        when (networkErrorType) {
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(
                    this,
                    resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            // Hides the list and fills the shared panel with no-connection content; the retry
            // button calls setupCall again with the same stored category, tags, packages and
            // content types.
            NetworkErrorType.NoInternetLayout -> {
                binding.recyclerViewAllCategories.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
                    View.VISIBLE
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
                noInternetNoDataLayoutBinding.noInternetTitle.text =
                    resources.getString(R.string.noConnection)
                noInternetNoDataLayoutBinding.noInternetDescription.text =
                    resources.getString(R.string.noInternetLongText)
                this.setSecondaryColorContainedButton(noInternetNoDataLayoutBinding.btnTryagain)
                noInternetNoDataLayoutBinding.btnTryagain.text =
                    resources.getString(R.string.btnTryAgain)
                noInternetNoDataLayoutBinding.btnTryagain.setOnClickListener {
                    setupCall()
                }
            }
            NetworkErrorType.LogicError -> {
                Toast.makeText(this, networkErrorInfo.msg, Toast.LENGTH_SHORT)
                    .show()
            }
            NetworkErrorType.NoDataMessage -> {
                Toast.makeText(this, networkErrorInfo.msg, Toast.LENGTH_SHORT)
                    .show()
            }
            // Unlike the no-connection branch, this leaves the list's visibility as it is, sizes
            // the logo to 300 by 300 pixels and hides the description and retry button; these
            // changes persist on the shared panel views.
            NetworkErrorType.NoDataLayout -> {
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
                    View.VISIBLE
                noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
                noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width  = 300
                noInternetNoDataLayoutBinding.noInternetLogo.scaleType =  ImageView.ScaleType.FIT_XY
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_nodatafound)
                noInternetNoDataLayoutBinding.noInternetTitle.text =
                    resources?.getString(R.string.recordNotFound) ?: ""
                noInternetNoDataLayoutBinding.noInternetDescription.visibility =
                    View.GONE
                noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
            }
            NetworkErrorType.NoResponse -> {
                Toast.makeText(this, networkErrorInfo.msg, Toast.LENGTH_SHORT)
                    .show()
            }
            // A server error only opens the logout dialog from MethodHelper; the list and panel
            // are left as they are.
            NetworkErrorType.ServerError -> {
                MethodHelper.logoutDialog(this)
            }
            else -> {}
        }
    }

    /**
     * Order matters: the bindings must exist before any observer touches views, setupIntent must
     * run before setupUI so the toolbar title and analytics event get the category name, and
     * setupViewModel must run before setupCall, which uses viewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCmsCategoryListBinding.inflate(layoutInflater)
        // The no-internet/no-data panel is bound from the same root view, so its views are part of
        // this activity's layout rather than a separate inflation.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)
        setupIntent()
        setupViewModel()
        setupUI()
        setupCall()

    }

    /**
     * Lists arrive as JSON array strings and are decoded with Gson, using a TypeToken to keep the
     * generic element type; for example, ["a","b"] becomes a two-element ArrayList<String>.
     */
    private fun setupIntent() {
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val tagsListString = prefs.getString("tags", null)

        tags = ArrayList()

        val tagsListType = object :
            TypeToken<ArrayList<String>>() {}.type

        // A missing or empty string keeps tags as the empty list; malformed JSON would make Gson
        // throw a JsonSyntaxException here.
        if (tagsListString != null && tagsListString.isNotEmpty()) {
            tags = Gson().fromJson<ArrayList<String>>(tagsListString, tagsListType) as ArrayList<String>
        }

        val cmsActivePackageNamesListString = intent.getStringExtra("cmsActivePackageNamesListString")
        if (cmsActivePackageNamesListString != null) {

            cmsActivePackageNames = ArrayList()

            val cmsActivePackageNamesListType = object :
                TypeToken<ArrayList<String>>() {}.type
            cmsActivePackageNames = (Gson().fromJson<ArrayList<String>> (cmsActivePackageNamesListString, cmsActivePackageNamesListType) as ArrayList<String>)

        }

        val newsCategoryTitle = intent.getStringExtra("newsCategoryTitle")
        if (newsCategoryTitle != null) {
            categoryName = newsCategoryTitle
        }

        val cmsCategoryId = intent.getStringExtra("cmsCategoryId")
        if (cmsCategoryId != null) {
            categoryId = cmsCategoryId
        }

        sortedContentTypeArray = ArrayList()
        val newsContentTypeArray = intent.getStringExtra("newsContentTypeArray")
        if (newsContentTypeArray != null) {

            val contentArrayType = object :
                TypeToken<ArrayList<String>>() {}.type
            sortedContentTypeArray   =  (Gson().fromJson<ArrayList<String>>(newsContentTypeArray, contentArrayType) as ArrayList<String>)
        }
        // Cleared here, then replaced by the list the data observer receives.
        categoryFeedList = ArrayList()
    }

    private fun setupViewModel() {
        viewModel =
            ViewModelProvider(this, MyViewModelFactory(application)).get(CMSCategoryListViewModel::class.java)
        viewModel.onDataSourceLiveData.observe(
            this,
            renderDataSourceListData
        )
        viewModel.isViewLoading().observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)

    }

    /**
     * Runs once from onCreate and again on each retry tap; it sends nothing when
     * sortedContentTypeArray is null, which cannot happen after setupIntent has run.
     */
    private fun setupCall() {
        LogEx.d("ContentTypes ", sortedContentTypeArray.toString())

        sortedContentTypeArray?.let { sortedContentTypeArray ->
            if (categoryId != null) {
                viewModel.getFeeds(
                    this,
                    sortedContentTypeArray,
                    tags,
                    cmsActivePackageNames, 0,
                    categoryId!!
                )
            }
        }
    }

    private fun setupUI() {
        statusBarColor(window)
        binding.toolbar.title = ""
        binding.toolBarTitle.text = categoryName

        // Logs a view event labelled with the category name; since categoryName defaults to an
        // empty string, toString yields the name or an empty string.
        GTMLogger.logEvent(this, "CMS Category", "view", categoryName.toString())

        setSupportActionBar(binding.toolbar)
        val layoutManager = LinearLayoutManager(this)

        binding.recyclerViewAllCategories.layoutManager = layoutManager
        binding.recyclerViewAllCategories.itemAnimator = DefaultItemAnimator()


    }

    /**
     * The home button goes through the same routing as the back key, and the item is still passed
     * to the superclass afterwards.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The default back handling runs first, then backPressed applies the cmsFrom routing.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
        }

    /**
     * When the screen was reached through a deeplink (cmsFrom equals CMSFrom.Deeplink.value), the
     * flag is cleared so later exits route normally, the home and digital reload flags are set,
     * and BottomMenuTabsActivity is brought forward. CLEAR_TOP with SINGLE_TOP removes the
     * activities above an existing instance and reuses it, and "reload_screen" is set to the home
     * tab string.
     */
    fun backPressed() {
        val pref = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val cmsFrom = pref.getString("cmsFrom", null) ?: ""

        if (cmsFrom == CMSFrom.Deeplink.value) {

            PreferenceHelper.set(pref, "cmsFrom", "")
            PreferenceHelper.set(pref, "reloadHome", true)
            PreferenceHelper.set(pref, "reloadDigital", true)

            val intent = Intent(this, BottomMenuTabsActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("reload_screen", resources.getString(R.string.tabHome))
            startActivity(intent)

        } else {
            finish()
            // Called after finish so the custom back animations replace the default exit
            // transition.
            overridePendingTransition(
                R.anim.activity_back_in,
                R.anim.activity_back_out
            )
        }

    }

    companion object {
        /**
         * Used as the log tag by the loading observer.
         */
        const val TAG = "CMSCategoryListActivity"
    }

}
