/*
 * Shows a list of content items with filter and sort controls chosen by content type. setData
 * takes the items together with a map from filter keys to their option values. The first
 * unfiltered load also fills the master list and the shared filter map, while every call replaces
 * the list on screen. The content type then decides which filter controls are set up; for recipes
 * these open a sort sheet or category and meal pickers. An empty result while isFilter is true
 * swaps the list for a no-data layout, otherwise a new adapter is built over the current list.
 */
package com.solvilin.client.view.activity.cms

import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.ContentListInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.databinding.ActivityCmsListBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.view.adapters.cms.CMSListAdapter
import com.solvilin.client.view.callbacks.MostRecentRecyclerClickListener
import com.solvilin.client.view.callbacks.NewsFeedFiltersListener
import com.solvilin.client.view.callbacks.ViewResultsListener
import com.solvilin.client.view.fragment.cms.ContentType
import com.solvilin.client.view.fragment.cms.SortBottomSheetDialogFragment

class CMSListActivity : AppCompatActivity(), NewsFeedFiltersListener, ViewResultsListener,
    MostRecentRecyclerClickListener {

    private lateinit var binding: ActivityCmsListBinding
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding
    private lateinit var sortBottomSheetsDialogFragment: SortBottomSheetDialogFragment

    /**
     * Filter keys, such as the category or meals key, mapped to their option values; merged once
     * by setData and then read by the per-type filter setup.
     */
    private var filterDictonary: HashMap<String, ArrayList<String>> = hashMapOf()
    /**
     * Items currently shown; setData clears and refills it on every call, and the adapter is given
     * this same list.
     */
    private lateinit var cmsFilterArticlesList: ArrayList<ArticleInfo>
    /**
     * Gets the items of the first unfiltered load only.
     */
    private lateinit var cmsMasterArticleList: ArrayList<ArticleInfo>
    /**
     * Compared with ContentType names in setData to pick which filter controls are set up.
     */
    private var contentViewType: String? = ""
    private var contentListObj: ContentListInfo? = null
    /**
     * Passed to the sort sheet as the current selection.
     */
    private lateinit var mostRecentSelectedItem: ArrayList<String>

    /**
     * Tells setData whether the incoming list is a filter result; it decides both whether master
     * data is captured and whether an empty list shows the no-data screen.
     */
    private var isFilter: Boolean = false

    private lateinit var cmsListAdapter: CMSListAdapter

    companion object

    private fun setData(cmsDataSourceList: Pair<ArrayList<ArticleInfo>, HashMap<String, ArrayList<String>>>) {
        // Only when nothing is shown yet and no filter is active, e.g. the very first load, is the
        // incoming data taken as the master copy; later filter results leave the master list and
        // filter map unchanged.
        if (cmsFilterArticlesList.size == 0 && isFilter == false) {
            cmsMasterArticleList.addAll(cmsDataSourceList.first)
            filterDictonary.putAll(cmsDataSourceList.second)
        }
        cmsFilterArticlesList.clear()

        cmsFilterArticlesList.addAll(cmsDataSourceList.first)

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

            // Audios and Workouts set up no filter controls.
            ContentType.Audios.name -> {
            }

            ContentType.Workouts.name -> {
            }
        }

        // An empty list with isFilter false falls to the else branch, so an empty list is shown
        // rather than the no-data message.
        if (cmsFilterArticlesList.size == 0 && isFilter == true) {
            binding.cmsLayout.visibility = View.GONE
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.VISIBLE
            val surveyParams = noInternetNoDataLayoutBinding.noInternetLogo.layoutParams
            surveyParams.height = 300
            surveyParams.width = 300
            noInternetNoDataLayoutBinding.noInternetLogo.scaleType = ImageView.ScaleType.FIT_XY
            noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_nodatafound)
            noInternetNoDataLayoutBinding.noInternetLogo.visibility = View.VISIBLE
            noInternetNoDataLayoutBinding.noInternetTitle.text =
                resources.getString(R.string.recordNotFound)
            noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE

            noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
            noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
        } else {
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
            binding.cmsLayout.visibility = View.VISIBLE
            // Each call attaches a fresh layout manager and adapter instead of updating the old
            // adapter.
            binding.rvCmsList.layoutManager = LinearLayoutManager(this)
            binding.rvCmsList.itemAnimator = DefaultItemAnimator()

            cmsListAdapter =
                CMSListAdapter(this, cmsFilterArticlesList, contentViewType, contentListObj)
            binding.rvCmsList.adapter = cmsListAdapter
        }
    }


    private fun setRecipesFilterData(filterDict: HashMap<String, ArrayList<String>>) {
        binding.mostRecentLayout.visibility = View.VISIBLE
        // Calling this again replaces the earlier listener, since a view holds one click listener.
        binding.mostRecentLayout.setOnClickListener {
            binding.mostRecentLayout.animate().scaleX(0.95F).scaleY(0.95f).setDuration(500)
                .withEndAction {
                    binding.mostRecentLayout.animate().scaleX(1f).scaleY(1f).setDuration(100)
                        .start()
                }
            // A new sheet is built on each tap, seeded with the current selection.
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

        val categoryList = filterDict[ContentfulType.Category.value]
        // A missing or empty option list leaves the layout's visibility unchanged and adds no
        // click handler.
        if (categoryList != null && categoryList.size > 0) {
            binding.allCategoriesLayout.visibility = View.VISIBLE
            binding.allCategoriesLayout.setOnClickListener {
                setRecipesFilterDataCategoryClick(this, categoryList, it)
            }
        }

        // Same rule as for categories, read under the meals key.
        val mealsList = filterDict[ContentfulType.Meals.value]
        if (mealsList != null && mealsList.size > 0) {
            binding.allMealsLayout.visibility = View.VISIBLE
            binding.allMealsLayout.setOnClickListener {
                setRecipesFilterDataMealsClick(this, mealsList, it)
            }
        }
    }



}
