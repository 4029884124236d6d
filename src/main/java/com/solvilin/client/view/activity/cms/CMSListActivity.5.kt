/*
 * Shows a full-screen list of one kind of content (videos, articles or recipes), chosen by
 * contentViewType, with a row of filter layouts. setupUI must run after binding is assigned: it
 * picks the toolbar heading, resets all list and filter state, and styles the filter layouts.
 * Adapter callbacks merge filter choices into selectedFilters. Back actions finish the screen with
 * a reverse animation. The companion's observers react to loading by showing a progress bar and
 * blocking touch, and to network errors with a toast, an offline layout whose retry calls
 * setupCall, a refetch through getArticleFeeds, or a logout dialog.
 */
package com.solvilin.client.view.activity.cms

import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.databinding.ActivityCmsListBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.callbacks.MostRecentRecyclerClickListener
import com.solvilin.client.view.callbacks.NewsFeedFiltersListener
import com.solvilin.client.view.callbacks.ViewResultsListener
import com.solvilin.client.view.fragment.cms.ContentType

class CMSListActivity : AppCompatActivity(),
    NewsFeedFiltersListener,
    ViewResultsListener, MostRecentRecyclerClickListener {

    private lateinit var binding: ActivityCmsListBinding
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding

    /**
     * Compared against ContentType enum names, so "Videos" picks allVideosTitle. The empty default
     * matches no branch, and the heading then keeps whatever the layout gives it.
     */
    private var contentViewType: String? = ""

    /**
     * Both lists are null until setupUI replaces them with empty lists.
     */
    private var cmsFilterArticlesList: ArrayList<ArticleInfo>? = null
    private var cmsMasterArticleList: ArrayList<ArticleInfo>? = null

    /**
     * Maps a filter group key to the values chosen in that group.
     */
    private var selectedFilters: HashMap<String, ArrayList<String>> = HashMap()
    /**
     * Reading this before setupUI runs throws, because only setupUI assigns it.
     */
    private lateinit var mostRecentSelectedItem: ArrayList<String>
    private var categoryList: ArrayList<String>? = null

    private var equipmentList: ArrayList<String>? = null

    private fun setupUI() {
        statusBarColor(this, window)

        // The toolbar's own title is blanked so only the separate toolBarTitle view shows the
        // heading.
        binding.toolbar.title = ""

        if(contentViewType == ContentType.Videos.name) {
            binding.toolBarTitle.text = resources.getString(R.string.allVideosTitle)
        } else if(contentViewType == ContentType.Articles.name) {
            binding.toolBarTitle.text = resources.getString(R.string.allArticlesTitle)
        } else if(contentViewType == ContentType.Recipes.name) {
            binding.toolBarTitle.text = resources.getString(R.string.allRecipesTitle)
        }

        setSupportActionBar(binding.toolbar)

        // Calling setupUI again discards any loaded articles and chosen filters, because these are
        // all new empty collections.
        cmsFilterArticlesList = arrayListOf()
        cmsMasterArticleList = arrayListOf()
        selectedFilters = hashMapOf()
        mostRecentSelectedItem = arrayListOf()

        categoryList = arrayListOf()
        equipmentList = arrayListOf()

        // "Most Recent" is the sort selected at start.
        mostRecentSelectedItem.add(resources.getString(R.string.labelFilterMostRecent))

        // All eight filter layouts get identical arguments, so a style change has to be made in
        // every call.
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

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow finishes the screen with the back animation, then still returns the
        // superclass result.
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Helper method to handle back press event
     */
    override fun onBackPressed() {
        // After the superclass handles back, backPressed calls finish and then sets the exit
        // animation, which must come right after finish to take effect.
        super.onBackPressed()
        backPressed()
    }

    /**
     * Helper method to force back and provide animation
     */
    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    /**
     * Merges the filters selected in the adapter into the current selection.
     */
    override fun onSelectedFilters(selectedFiltersFromAdapter: HashMap<String, ArrayList<String>>) {
        // putAll replaces a group's whole list and leaves groups the adapter did not send
        // untouched. For example, {"Category": [Yoga]} followed by {"Category": [Run]} leaves only
        // Run, and any "Equipment" entry stays.
        selectedFilters.putAll(selectedFiltersFromAdapter)
    }

    /**
     * All the observers
     */
    companion object {
        private const val TAG = "CMSListActivity"

        /**
         * Kept static and given the activity as an argument, so it reads the activity's binding
         * and window rather than an instance of its own.
         */
        private fun isViewLoadingObserver(activity: CMSListActivity, isViewLoading: Boolean) {
            LogEx.d(TAG, "isViewLoading $isViewLoading")
            if (isViewLoading) {
                activity.binding.progressBar.visibility = View.VISIBLE
                // While loading, the window ignores all touches. Only a later false value clears
                // the flag.
                activity.window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            } else {
                activity.binding.progressBar.visibility = View.GONE
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }

        private fun onMessageErrorObserver(activity: CMSListActivity, info: NetworkContentErrorInfo?) {
            LogEx.d(TAG, "error $info")
            // errorType is used as an index into NetworkErrorType.values(). info must not be null,
            // and an index outside the enum's range throws.
            when (NetworkErrorType.values()[info!!.errorType]) {
                NetworkErrorType.NoInternetMessage -> {
                    Toast.makeText(
                        activity,
                        activity.resources.getString(R.string.noInternetLongText),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
                NetworkErrorType.NoInternetLayout -> {
                    // Replaces the main content with the shared no-internet layout.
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
                    // Each NoInternetLayout error sets a new listener that replaces the earlier
                    // one, so a tap runs setupCall only once.
                    activity.noInternetNoDataLayoutBinding.btnTryagain.setOnClickListener {
                        activity.setupCall()
                    }
                }
                // LogicError, NoDataMessage and NoResponse each log the message and request the
                // feed again for the current content type. If contentViewType is null, no request
                // is made.
                NetworkErrorType.LogicError -> {
                    LogEx.d(TAG, info.msg)
                    activity.contentViewType?.let { activity.getArticleFeeds(it) }
                }
                NetworkErrorType.NoDataMessage -> {
                    LogEx.d(TAG, info.msg)
                    activity.contentViewType?.let { activity.getArticleFeeds(it) }
                }
                NetworkErrorType.NoResponse -> {
                    LogEx.d(TAG, info.msg)
                    activity.contentViewType?.let { activity.getArticleFeeds(it) }
                }
                NetworkErrorType.ServerError -> {
                    // A server error ends in the logout dialog rather than in a retry.
                    MethodHelper.logoutDialog(activity)
                }
                else -> {}
            }
        }
    }
}
