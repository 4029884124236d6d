/*
 * Handles the view-results callback by resetting the working article list from the master list,
 * restyling each filter control that belongs to the current content type, and then passing the
 * selected filters to filterFeedList. The shared state is selectedFilters, a map from
 * ContentfulType value strings to lists of chosen options. Only each list's size is read here, and
 * keys whose list is empty are removed from the map as a side effect. A control is highlighted
 * with a count label when its list is non-empty, and it is returned to its default label and grey
 * outline when the list is empty or the key is absent. A highlighted control also greys out the
 * most-recent control. The binding, both article lists and mostRecentSelectedItem must be assigned
 * before the callback arrives.
 */
package com.solvilin.client.view.activity.cms

import android.graphics.Color
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.databinding.ActivityCmsListBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.view.callbacks.MostRecentRecyclerClickListener
import com.solvilin.client.view.callbacks.NewsFeedFiltersListener
import com.solvilin.client.view.callbacks.ViewResultsListener
import com.solvilin.client.view.fragment.cms.ContentType

/**
 * Acts as the listener for news-feed filters, view-results clicks and most-recent list clicks.
 * onViewResultsClick takes no arguments and works only from the fields below, so whatever fills
 * those fields has to run before a results click is delivered.
 */
class CMSListActivity : AppCompatActivity(), NewsFeedFiltersListener,
    ViewResultsListener,
    MostRecentRecyclerClickListener {
    /**
     * View binding for the activity layout. Every control restyled in onViewResultsClick is
     * reached through it, so reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityCmsListBinding

    /**
     * Full article set. onViewResultsClick copies all of its entries into cmsFilterArticlesList at
     * the start of every pass and never changes this list itself.
     */
    private lateinit var cmsMasterArticleList: ArrayList<ArticleInfo>
    /**
     * Working list that is emptied and refilled from cmsMasterArticleList on every results click.
     * clear() and addAll() act on this same instance, so anything holding a reference to it sees
     * the reset contents.
     */
    private lateinit var cmsFilterArticlesList: ArrayList<ArticleInfo>

    /**
     * Compared by string equality with ContentType enum names in onViewResultsClick to choose
     * which group of filter controls is restyled. Null, or a string that equals none of the names
     * handled there, selects no branch, so only the list reset runs.
     */
    private var contentViewType: String? = ""

    /**
     * Set from whether selectedFilters holds any key when the results click begins, which is
     * before empty lists are pruned from the map.
     */
    private var isFilter = false
    /**
     * Selected options keyed by ContentfulType value strings. The value type is a non-null list,
     * so a key that is present always yields a list. An empty list counts as no selection, and its
     * key is removed during onViewResultsClick.
     */
    private var selectedFilters = hashMapOf<String, ArrayList<String>>()

    /**
     * Only element 0 is read here. It is the last argument to filterFeedList in the Recipes,
     * Articles and Videos branches, so the list must hold at least one element when those branches
     * run or the index throws IndexOutOfBoundsException.
     */
    private lateinit var mostRecentSelectedItem: ArrayList<String>


    // Rebuilds the filtered list, restyles each filter control from the selected filters
    // and refreshes the feed for the current content type.
    override fun onViewResultsClick() {
        // Logs the whole filter map through its toString. For example, a map with one Category key
        // holding two options prints that key next to a two-element list.
        LogEx.d("View Result Click==","${selectedFilters.toString()}")
        // Example: a map holding Category and Length keys has size 2, so isFilter becomes true. An
        // empty map gives false. The value is taken before any empty entry is removed further
        // down.
        isFilter = selectedFilters.size != 0

        // Clearing first and then copying every master entry means each click starts from the full
        // list. Without the clear, the master entries would be appended again on every click and
        // duplicates would build up.
        cmsFilterArticlesList.clear()
        cmsFilterArticlesList.addAll(cmsMasterArticleList)
        // Each branch restyles only the controls of its own content type. Controls that belong to
        // other types keep whatever look they already had.
        when (contentViewType) {
            // Recipes handles two groups, Category and then Meals, before filtering with the
            // ArticleType2 value.
            ContentType.Recipes.name -> {
                // containsKey is checked first so that an absent key goes to the else branch,
                // which restores the default look. A present key always reaches the let block
                // because the map's values are non-null.
                if (selectedFilters.containsKey(ContentfulType.Category.value)) {
                    selectedFilters[ContentfulType.Category.value]?.let {
                        // A non-empty category list marks the control as active. A list of size 0
                        // takes the else path, which both resets the control and prunes the key.
                        if (it.size > 0) {
                            // The label is the count followed directly by the lableCategoriesText
                            // string, then one space, then the lableSelected string. For three
                            // selected categories it begins with "3" and has no separator before
                            // the first resource string.
                            binding.allCategoriesTextView.text =
                                "${it.size.toString()}${resources.getString(R.string.lableCategoriesText)} ${resources.getString(
                                    R.string.lableSelected
                                )}"
                            // Active style: both color arguments come from
                            // ColorHelper.secondaryColor, while the width 3 and radius 12f match
                            // the inactive style, so only the colors change. Color.parseColor
                            // throws IllegalArgumentException if that string is not a form it
                            // accepts, such as "#RRGGBB".
                            setRectangleOutlinedDrawable(
                                binding.allCategoriesLayout,
                                3,
                                Color.parseColor(ColorHelper.secondaryColor),
                                Color.parseColor(ColorHelper.secondaryColor),
                                borderRadius = 12f
                            )
                            // White text and a white arrow tint are set together so that both stay
                            // readable on the secondary-colored background just applied.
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
                            // Once any category is selected, the most-recent control takes the
                            // grey12 outline on white, the same look an inactive filter control
                            // uses. Every active group in every branch repeats these four calls
                            // with identical values, so several active groups still leave the
                            // control in one state.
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
                            // grey80 is the same text color used by inactive filter labels, so the
                            // most-recent label reads as unselected.
                            binding.mostRecentTextView.setTextColor(
                                getColorCompat(
                                    this,
                                    R.color.grey80
                                )
                            )
                            // leftIcon and mostRecentArrow both get grey56, which matches the
                            // arrow tint of inactive filter controls.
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
                            // The empty list's key is dropped here, so after this pass the map
                            // holds no empty list for any group this branch checks. filterFeedList
                            // below therefore never receives the Category key paired with an empty
                            // list.
                            selectedFilters.remove(ContentfulType.Category.value)
                            // Restores the default label, the grey12 outline on white, grey80 text
                            // and a grey56 arrow. These are the same steps used when the key is
                            // absent, so an emptied selection and no selection end in the same
                            // look.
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
                    // Absent key: the control is reset to default unconditionally, so it ends in
                    // the default look regardless of how an earlier call styled it.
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

                // Meals follows the same three-way rule as Category, using the allMeals views and
                // the lableMealsText and labelFilterMeals strings.
                if (selectedFilters.containsKey(ContentfulType.Meals.value)) {

                    selectedFilters[ContentfulType.Meals.value]?.let {
                        if (it.size > 0) {
                            // In this block the background is set before the label, the reverse of
                            // the Category order. The order makes no difference because the calls
                            // touch different properties.
                            setRectangleOutlinedDrawable(
                                binding.allMealsLayout,
                                3,
                                Color.parseColor(ColorHelper.secondaryColor),
                                Color.parseColor(ColorHelper.secondaryColor),
                                borderRadius = 12f
                            )
                            // Example: two selected meals give "2" followed directly by the
                            // lableMealsText string, a space, and lableSelected.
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
                            // Greys the most-recent control again. If Category was also active in
                            // this pass, this repeats the same values and changes nothing further.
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
                            // Removes the empty Meals entry before filterFeedList reads the map at
                            // the end of this branch.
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
                    // Absent Meals key: the default label and colors are applied unconditionally,
                    // mirroring the emptied-list path except that there is nothing to remove.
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
                // Runs after both Recipes groups are styled and their empty keys pruned. It passes
                // the same map instance, the ArticleType2 value and the first most-recent item. It
                // still runs when the map is empty.
                filterFeedList(
                    selectedFilters,
                    ContentfulType.ArticleType2.value,
                    mostRecentSelectedItem[0]
                )
            }
            // Articles checks only the Category group. Any other keys present in the map are
            // neither restyled nor pruned here, but they stay in the map passed to filterFeedList.
            ContentType.Articles.name -> {
                // Same three outcomes as the Recipes Category block: active with a count, emptied
                // and pruned, or absent and reset.
                if (selectedFilters.containsKey(ContentfulType.Category.value)) {
                    selectedFilters[ContentfulType.Category.value]?.let {
                        if (it.size > 0) {
                            // Example: one selected category gives "1" followed directly by
                            // lableCategoriesText, a space, and lableSelected.
                            binding.allCategoriesTextView.text =
                                "${it.size.toString()}${resources.getString(R.string.lableCategoriesText)} ${resources.getString(
                                    R.string.lableSelected
                                )}"
                            // Secondary color for both color arguments, parsed at call time. An
                            // unparseable ColorHelper.secondaryColor throws here, before the text
                            // and arrow are recolored.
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
                            // An active category greys the most-recent control, as in every other
                            // branch.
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
                            // Pruning the empty Category list here keeps it out of the map that
                            // filterFeedList receives with ArticleType1.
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
                    // Absent key: the category control returns to its default label, outline and
                    // tints.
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
                // Passes the ArticleType1 value with the pruned map and the first most-recent
                // item. Like the other calls, it is reached whether or not any filter is selected.
                filterFeedList(
                    selectedFilters,
                    ContentfulType.ArticleType1.value,
                    mostRecentSelectedItem[0]
                )

            }
            ContentType.Audios.name -> {


            }
            // Videos handles six groups in a fixed order: Category, Length, Focus, Intensity,
            // Equipment, Instructors. Each has the same active, emptied and absent outcomes, and
            // the branch then filters with the ArticleType3 value.
            ContentType.Videos.name -> {
                // Category handling here matches the Recipes and Articles branches exactly.
                if (selectedFilters.containsKey(ContentfulType.Category.value)) {
                    selectedFilters[ContentfulType.Category.value]?.let {
                        if (it.size > 0) {
                            // Example: four categories give "4" followed directly by
                            // lableCategoriesText, a space, and lableSelected.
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
                            // Most-recent control greyed. Later active groups in this branch apply
                            // the same styling again.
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
                            // The empty Category entry is removed so that the six Videos groups
                            // contribute only non-empty lists to the map.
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
                    // No Category key: restores the default label and the grey outline on white.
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
                // Length group: the label uses lableLengthText when active and labelFilterLengths
                // by default.
                if (selectedFilters.containsKey(ContentfulType.Length.value)) {
                    selectedFilters[ContentfulType.Length.value]?.let {
                        if (it.size > 0) {
                            // Example: two length options give "2" followed directly by
                            // lableLengthText, a space, and lableSelected.
                            binding.allLengthTextView.text =
                                "${it.size.toString()}${resources.getString(R.string.lableLengthText)} ${resources.getString(
                                    R.string.lableSelected
                                )}"
                            // Active Length style uses the same secondary color, width 3 and
                            // radius 12f as every other active control.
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
                            // Any active Length selection greys the most-recent control, even when
                            // Category was empty.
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
                            // Prunes the empty Length list before filterFeedList runs.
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
                    // Absent Length key: default look applied unconditionally.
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
                // Focus group: lableFocusText when active, labelFilterFocuses by default,
                // following the same rules.
                if (selectedFilters.containsKey(ContentfulType.Focus.value)) {
                    selectedFilters[ContentfulType.Focus.value]?.let {
                        if (it.size > 0) {
                            // Example: one focus option gives "1" followed directly by
                            // lableFocusText, a space, and lableSelected.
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
                            // An active Focus selection greys the most-recent control with the
                            // shared values.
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
                            // Drops the empty Focus entry from selectedFilters.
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
                    // No Focus key: restores the default Focus label and grey styling.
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
                // Intensity group: lableIntensityText when active, labelFilterIntensity by
                // default.
                if (selectedFilters.containsKey(ContentfulType.Intensity.value)) {
                    selectedFilters[ContentfulType.Intensity.value]?.let {
                        if (it.size > 0) {
                            // Example: three intensity options give "3" followed directly by
                            // lableIntensityText, a space, and lableSelected.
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
                            // An active Intensity selection greys the most-recent control with the
                            // same four calls.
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
                            // Removes the empty Intensity entry so that only non-empty lists
                            // remain for this key.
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
                    // Absent Intensity key: the control is reset to default.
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

                // Equipment group: lableEquipmentText when active, labelFilterEquipments by
                // default.
                if (selectedFilters.containsKey(ContentfulType.Equipment.value)) {
                    selectedFilters[ContentfulType.Equipment.value]?.let {
                        if (it.size > 0) {
                            // Example: two equipment options give "2" followed directly by
                            // lableEquipmentText, a space, and lableSelected.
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
                            // An active Equipment selection greys the most-recent control.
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
                            // Prunes the empty Equipment list from the map.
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
                    // No Equipment key: the default label and colors are applied.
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
                // Instructors group, last in the Videos order: lableInstructorText when active,
                // labelFilterInstructors by default.
                if (selectedFilters.containsKey(ContentfulType.Instructors.value)) {
                    selectedFilters[ContentfulType.Instructors.value]?.let {
                        if (it.size > 0) {

                            // Example: five instructors give "5" followed directly by
                            // lableInstructorText, a space, and lableSelected.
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
                            // An active Instructors selection greys the most-recent control, the
                            // last of up to six identical greyings in this branch.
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
                            // Removes the empty Instructors entry. This is the final prune before
                            // the map is handed on.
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
                    // Absent Instructors key: the control returns to its default look.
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

                // Runs after all six Videos groups are styled and pruned. It passes the map, the
                // ArticleType3 value and the first most-recent item.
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


}
