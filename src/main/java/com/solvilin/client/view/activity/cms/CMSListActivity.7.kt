/*
 * Shows a list of CMS content and re-filters it when an entry in the most-recent list is picked:
 * the working list is rebuilt from the master list, then passed to the view model's filterFeed
 * with the current filters, a content-type value chosen from contentViewType, and the picked sort
 * value. A successful result for SPEECH_REQUEST_CODE shows the progress bar and asks the view
 * model to reload content after a delay. The lateinit lists must be assigned before any callback
 * runs, or Kotlin throws on first access.
 */
package com.solvilin.client.view.activity.cms

import android.content.Intent
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.databinding.ActivityCmsListBinding
import com.solvilin.client.view.callbacks.MostRecentRecyclerClickListener
import com.solvilin.client.view.callbacks.NewsFeedFiltersListener
import com.solvilin.client.view.callbacks.ViewResultsListener
import com.solvilin.client.view.fragment.cms.ContentType
import com.solvilin.client.viewmodel.cms.CMSListViewModel

class CMSListActivity : AppCompatActivity(), NewsFeedFiltersListener, ViewResultsListener,
    MostRecentRecyclerClickListener {
    private lateinit var binding: ActivityCmsListBinding
    private var isBackApi = false

    /**
     * Working copy handed to filterFeed; it is refilled from cmsMasterArticleList before each
     * filter pass, so filters never stack.
     */
    private lateinit var cmsFilterArticlesList: ArrayList<ArticleInfo>
    private lateinit var cmsMasterArticleList: ArrayList<ArticleInfo>
    /**
     * After a click it holds exactly one element, the picked sort value.
     */
    private lateinit var mostRecentSelectedItem: ArrayList<String>

    private lateinit var viewModel: CMSListViewModel
    /**
     * Compared against ContentType names; the empty default matches no branch, so no filtering
     * happens until it is set.
     */
    private var contentViewType: String = ""

    private var selectedFilters = HashMap<String, ArrayList<String>>()

    /**
     * Always filters cmsFilterArticlesList, so callers must refill that list first.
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

    override fun onMostRecentRecyclerClick(selectedItem: String) {
        binding.mostRecentTextView.text = selectedItem
        mostRecentSelectedItem.clear()
        mostRecentSelectedItem.add(selectedItem)

        val openCustomFilterDialogManager = LinearLayoutManager(this)
        binding.rvCmsList.layoutManager = openCustomFilterDialogManager
        binding.rvCmsList.itemAnimator = DefaultItemAnimator()

        // Reset the filtered list to the full set before re-applying filters
        cmsFilterArticlesList.clear()
        cmsFilterArticlesList.addAll(cmsMasterArticleList)

        // Maps the view type to a ContentfulType value, e.g. Recipes gives ArticleType2.value,
        // with the picked item as the sort value.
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

        if (mostRecentSelectedItem.isNotEmpty()) {
            binding.mostRecentTextView.text = mostRecentSelectedItem[0]
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All three checks must pass, so cancelled results, null data and other request codes are
        // ignored.
        if (resultCode == RESULT_OK && data != null
            && requestCode == SPEECH_REQUEST_CODE
        ) {
            try {
                // Set before the delayed reload is posted.
                isBackApi = true
                binding.progressBar.visibility = View.VISIBLE
                // A no-argument Handler uses the calling thread's looper, here the main thread,
                // and the reload runs 4000 ms later.
                Handler().postDelayed({
                    viewModel.getContentList()
                }, 4000)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    companion object {
        /**
         * The only request code onActivityResult acts on.
         */
        private const val SPEECH_REQUEST_CODE = 1100
    }
}
