/*
 * Runs the filter and sort controls of a CMS list screen. Tapping a filter row plays a
 * shrink-and-restore animation, then opens a filter bottom sheet. Each sheet is built from a
 * numeric id, the option list, this activity passed twice and the shared selectedFilters map, so
 * all sheets work on one selection map. setArticlesFilterData always reveals the sort row, and
 * reveals the category row only when categories exist. onMyContentViewLoading shows a spinner and
 * blocks touches during a load, and restores touch afterwards.
 */
package com.solvilin.client.view.activity.cms

import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.databinding.ActivityCmsListBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.view.callbacks.MostRecentRecyclerClickListener
import com.solvilin.client.view.callbacks.NewsFeedFiltersListener
import com.solvilin.client.view.callbacks.ViewResultsListener
import com.solvilin.client.view.fragment.cms.FilterBottomSheetsDialogFragment
import com.solvilin.client.view.fragment.cms.SortBottomSheetDialogFragment

/**
 * Every filter sheet factory gets this activity twice as an argument, so the class must match the
 * listener types those factories take.
 */
class CMSListActivity : AppCompatActivity(), NewsFeedFiltersListener, ViewResultsListener,
    MostRecentRecyclerClickListener {

    companion object

    private lateinit var binding: ActivityCmsListBinding
    private lateinit var filterBottomSheetsDialogFragment: FilterBottomSheetsDialogFragment
    /**
     * Read only when the sort row is tapped, so it must be assigned before that tap or the access
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mostRecentSelectedItem: ArrayList<String>
    private lateinit var sortBottomSheetsDialogFragment: SortBottomSheetDialogFragment
    /**
     * Starts false, and while it stays false, ending a load restores touch but keeps the progress
     * bar on screen.
     */
    private var isBackApi: Boolean = false

    /**
     * The same map instance is handed to every filter sheet and is never replaced, so anything one
     * sheet stores in it is there when the next sheet opens.
     */
    private val selectedFilters: HashMap<String, ArrayList<String>> = HashMap()

    private fun onFocusFilterClick(focusList: ArrayList<String>) {
        // Shrinks the row to 95% over 500 ms, then restores full size in 100 ms; the sheet below
        // is shown at once without waiting for the animation.
        binding.allFocusLayout.animate().scaleX(0.95f).scaleY(0.95f).setDuration(500L)
            .withEndAction {
                binding.allFocusLayout.animate().scaleX(1f).scaleY(1f).setDuration(100L).start()
            }

        // This field is reassigned on every open, so it only ever refers to the most recently
        // shown filter sheet.
        filterBottomSheetsDialogFragment = FilterBottomSheetsDialogFragment.newInstanceForFocus(
            3, focusList, this, this, selectedFilters, "focus"
        )
        filterBottomSheetsDialogFragment.show(
            supportFragmentManager, filterBottomSheetsDialogFragment.tag
        )
    }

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

    private fun onEquipmentFilterClick(equipmentList: ArrayList<String>) {
        binding.allLengthLayout.animate().scaleX(0.95f).scaleY(0.95f).setDuration(500L)
            .withEndAction {
                binding.allLengthLayout.animate().scaleX(1f).scaleY(1f).setDuration(100L).start()
            }

        filterBottomSheetsDialogFragment = FilterBottomSheetsDialogFragment.newInstanceForEquipment(
            5, equipmentList, this, this, selectedFilters, "equipments"
        )
        filterBottomSheetsDialogFragment.show(
            supportFragmentManager, filterBottomSheetsDialogFragment.tag
        )
    }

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

    private fun setArticlesFilterData(filterDict: HashMap<String, ArrayList<String>>) {
        with(binding) {
            mostRecentLayout.visibility = View.VISIBLE

            mostRecentLayout.setOnClickListener {
                binding.mostRecentLayout.animate().scaleX(0.95f).scaleY(0.95f).setDuration(500L)
                    .withEndAction {
                        binding.mostRecentLayout.animate().scaleX(1f).scaleY(1f).setDuration(100L)
                            .start()
                    }
                // A new sort sheet with id 7 is built on each tap, using the current value of
                // mostRecentSelectedItem at tap time.
                sortBottomSheetsDialogFragment =
                    SortBottomSheetDialogFragment.newInstanceForMostRecent(
                        7, mostRecentSelectedItem, "Sort by"
                    )
                sortBottomSheetsDialogFragment.show(
                    supportFragmentManager, sortBottomSheetsDialogFragment.tag
                )
            }

            // If this lookup is null or empty, the category row keeps its existing visibility and
            // gets no click listener.
            val categoryList = filterDict[ContentfulType.Category.value]
            if (categoryList != null && categoryList.size > 0) {
                allCategoriesLayout.visibility = View.VISIBLE
                allCategoriesLayout.setOnClickListener {
                    binding.allCategoriesLayout.animate().scaleX(0.95f).scaleY(0.95f).setDuration(500L)
                        .withEndAction {
                            binding.allCategoriesLayout.animate().scaleX(1f).scaleY(1f).setDuration(100L)
                                .start()
                        }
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
            // FLAG_NOT_TOUCHABLE makes the whole window ignore touch input until the flag is
            // cleared below.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            // For example, with isBackApi false a finished load clears the touch block but sets
            // the spinner to VISIBLE.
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
}
