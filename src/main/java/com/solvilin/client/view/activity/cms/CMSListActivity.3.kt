/*
 * Lays out the sort and filter controls of a content list screen and opens a bottom sheet when one
 * is tapped. The activity keeps the current filter choices in one map, selectedFilters, and hands
 * that same map to every filter sheet it creates, together with itself as the listener arguments.
 * The sort sheet gets the mostRecentSelectedItem list instead. Each tap first starts a press
 * animation and then shows the sheet at once, without waiting for the animation to end. The
 * binding and mostRecentSelectedItem must both be assigned before any control is tapped.
 */
package com.solvilin.client.view.activity.cms

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.databinding.ActivityCmsListBinding
import com.solvilin.client.view.callbacks.MostRecentRecyclerClickListener
import com.solvilin.client.view.callbacks.NewsFeedFiltersListener
import com.solvilin.client.view.callbacks.ViewResultsListener
import com.solvilin.client.view.fragment.cms.FilterBottomSheetsDialogFragment
import com.solvilin.client.view.fragment.cms.SortBottomSheetDialogFragment

class CMSListActivity : AppCompatActivity(), NewsFeedFiltersListener, ViewResultsListener,
    MostRecentRecyclerClickListener {
    /**
     * This is lateinit, so reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityCmsListBinding
    /**
     * Replaced with a new fragment on every tap of the sort control, so it always refers to the
     * sheet opened most recently.
     */
    private lateinit var sortBottomSheetsDialogFragment: SortBottomSheetDialogFragment
    /**
     * Shared by every filter control, so after a tap it holds whichever filter sheet was opened
     * last.
     */
    private lateinit var filterBottomSheetsDialogFragment: FilterBottomSheetsDialogFragment

    /**
     * Keyed by filter group, and the same map instance is passed to every filter sheet.
     */
    private var selectedFilters = HashMap<String, ArrayList<String>>()
    /**
     * The sort tap reads this list, so it must be assigned before the user can tap
     * mostRecentLayout.
     */
    private lateinit var mostRecentSelectedItem: ArrayList<String>

    companion object


    // Shows the sort option and every video filter that has values; each opens its bottom sheet on tap.
    private fun setVideosFilterData(filterDict: HashMap<String, ArrayList<String>>) {

        // The sort control is shown regardless of filterDict, while each filter control needs a
        // non-empty list for its key.
        binding.mostRecentLayout.isVisible = true
        binding.mostRecentLayout.setOnClickListener {
            // The view shrinks to 95% over 500 ms and then returns to full size over 100 ms in
            // withEndAction, giving a press effect of about 600 ms in total.
            binding.mostRecentLayout.animate().scaleX(0.95f).scaleY(0.95f)
                .setDuration(500)
                .withEndAction {
                    binding.mostRecentLayout.animate().scaleX(1f).scaleY(1f)
                        .setDuration(100)
                        .start()
                }
            // Inside this Kotlin lambda, the values passed refer to the enclosing activity's state
            // as it is at tap time, not as it was when the listener was set.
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

        // A missing key gives null and an empty list gives size 0. In both cases the layout's
        // visibility and click listener are left as they were, and they are not set back to
        // hidden.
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
                // Here `this` inside the lambda is the activity, so the activity fills both
                // listener arguments. The fragment is created on each tap, so the category list it
                // gets is the one captured when setVideosFilterData ran.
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

        // This follows the same rule as categories. For example, a Length entry of two values
        // shows allLengthLayout, and a missing entry leaves it untouched.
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

        val focus: ArrayList<String>? = filterDict[ContentfulType.Focus.value]
        if (focus != null && focus.size > 0) {
            binding.allFocusLayout.isVisible = true
            binding.allFocusLayout.setOnClickListener {
                // `it` is the tapped view. The handler gets the activity and the focus list
                // captured here.
                setVideosFilterDataFocusClick(this, focus, it)
            }
        }

        val intensity: ArrayList<String>? = filterDict[ContentfulType.Intensity.value]
        if (intensity != null && intensity.size > 0) {
            binding.allIntensityLayout.isVisible = true
            binding.allIntensityLayout.setOnClickListener {
                // The intensity list captured when the listener was set is passed on, not a fresh
                // lookup in filterDict.
                setVideosFilterDataIntensityClick(this, intensity, it)
            }
        }

        val equipment: ArrayList<String>? = filterDict[ContentfulType.Equipment.value]
        if (equipment != null && equipment.size > 0) {
            binding.allEquipmentLayout.isVisible = true
            binding.allEquipmentLayout.setOnClickListener {
                setVideosFilterDataEquipmentClick(this, equipment, it)
            }
        }

        val instructors: ArrayList<String>? = filterDict[ContentfulType.Instructors.value]
        if (instructors != null && instructors.size > 0) {
            binding.allInstructorsLayout.isVisible = true
            binding.allInstructorsLayout.setOnClickListener {
                // Like the other groups, tapping this control again later reuses the instructors
                // list from this call.
                setVideosFilterDataInstructorsClick(this, instructors, it)
            }

        }

    }

    /**
     * This takes the activity as a parameter and reaches its binding, its sheet field and
     * selectedFilters through it, instead of using the implicit receiver.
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
        // This overwrites the shared filter sheet field, so a category sheet replaces any other
        // filter sheet held there.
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
     * This has the same shape as the category handler, but it animates allMealsLayout and builds
     * the sheet through newInstanceForMeals.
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
        activity.filterBottomSheetsDialogFragment =
            FilterBottomSheetsDialogFragment.newInstanceForMeals(
                1,
                mealsList,
                activity,
                activity,
                activity.selectedFilters,
                "meals"
            )
        // The tag is read from the new fragment before show adds it to the fragment manager.
        activity.filterBottomSheetsDialogFragment.show(
            activity.supportFragmentManager,
            activity.filterBottomSheetsDialogFragment.getTag()
        )

    }

}
