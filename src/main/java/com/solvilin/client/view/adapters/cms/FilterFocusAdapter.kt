/*
 * Shows focus category strings as checkable rows and records the chosen ones in the caller's
 * shared selectedFilters map, under the ContentfulType.Focus key. Checking a row adds its string
 * to that key's list, creating the list if absent, and unchecking removes it. Each change restyles
 * the row, recolours tvClear and passes the whole map to newsFeedFiltersListener. unselectAll
 * drops the Focus entry and clears isSelectedAll, so every rebind shows rows unchecked until some
 * row is checked again. Taps on the name or the outlined layout are forwarded to the checkbox, so
 * all selection logic runs through one checked-change listener.
 */
package com.solvilin.client.view.adapters.cms

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.databinding.FilterCategoriesRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getAvertaRegularFont
import com.solvilin.client.extensions.getAvertaSemiBoldFont
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.view.callbacks.NewsFeedFiltersListener
import com.solvilin.client.view.callbacks.ViewResultsListener

/**
 * selectedFilters is mutated in place rather than copied, so the caller and the listener see the
 * same map; its other keys are left untouched.
 */
class FilterFocusAdapter(
    private val newsFeedFiltersListener: NewsFeedFiltersListener,
    private val viewButtonClick: ViewResultsListener,
    private val items: ArrayList<String>,
    val context: Context,
    private val selectedFilters: HashMap<String, ArrayList<String>>,
    private val tvClear: TextView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var lastItemPosition = -1
    var isScrollUpFirstTime = false
    /**
     * Starts true; only unselectAll sets it false, and checking any row sets it back to true.
     */
    var isSelectedAll = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            FilterCategoriesRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChildViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val categories = items[position]
        val childViewHolder = holder as ChildViewHolder
        // context must be an Activity, since both font lookups cast it and the cast throws
        // otherwise.
        val typeSemiBold = (context as Activity).getAvertaSemiBoldFont()
        val typeRegular = (context as Activity).getAvertaRegularFont()
        childViewHolder.categoryName.text = categories
        childViewHolder.instructorImageView.visibility = View.GONE
        // Applies the unselected outline first (3 wide, grey12 border, 12f corners), so a recycled
        // row starts from the default look before any selection styling.
        childViewHolder.checkedLayout.setRectangleOutlinedDrawable(
            3,
            context.getColorCompat(R.color.grey12),
            context.getColorCompat(R.color.white),
            12f
        )
        // Detaches the previous listener before isChecked is set, so a recycled holder's old
        // listener, bound to another category, does not fire and change selectedFilters during
        // binding.
        childViewHolder.categoryCheckBox.setOnCheckedChangeListener(null)
        // A row is shown as selected only when its exact string is in the Focus list; with no
        // Focus entry, the checkbox state is not set here.
        if (selectedFilters.containsKey(ContentfulType.Focus.value)) {
            val list = selectedFilters[ContentfulType.Focus.value]
            list?.let { selected ->
                if (selected.contains(categories)) {
                    childViewHolder.categoryCheckBox.isChecked = true
                    childViewHolder.categoryCheckBox.buttonTintList =
                        ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                    childViewHolder.categoryName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    childViewHolder.categoryName.setTypeface(typeSemiBold)
                    childViewHolder.checkedLayout.setRectangleOutlinedDrawable(
                        4,
                        Color.parseColor(ColorHelper.secondaryColor),
                        context.getColorCompat(R.color.white),
                        10f
                    )
                } else {
                    childViewHolder.categoryCheckBox.isChecked = false
                    childViewHolder.categoryCheckBox.buttonTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))
                    childViewHolder.categoryName.setTextColor(ContextCompat.getColor(context, R.color.grey64))
                    childViewHolder.categoryName.setTypeface(typeRegular)
                    childViewHolder.checkedLayout.setRectangleOutlinedDrawable(
                        3,
                        context.getColorCompat(R.color.grey12),
                        context.getColorCompat(R.color.white),
                        12f
                    )
                }
            }
        }
        // Select the clicked item by clicking on checkbox
        childViewHolder.categoryName.setOnClickListener { _ ->
            childViewHolder.categoryCheckBox.performClick()
        }


        // Registered on every bind, so the closure captures this position's category string and
        // typefaces.
        childViewHolder.categoryCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                isSelectedAll = true
                // For example, with no Focus key, checking "Strength" stores a new list
                // ["Strength"]; checking "Balance" next appends to give ["Strength", "Balance"].
                if (selectedFilters.containsKey(ContentfulType.Focus.value)) {
                    val list = selectedFilters[ContentfulType.Focus.value]
                    list?.add(categories)
                } else {
                    val list: ArrayList<String> = arrayListOf()
                    list.add(categories)
                    selectedFilters[ContentfulType.Focus.value] = list
                }

                // Shrinks the row to 95% over 500 ms, then restores full size over 100 ms as
                // simple tap feedback.
                childViewHolder.checkedLayout.animate().scaleX(0.95f).scaleY(0.95f)
                    .setDuration(500)
                    .withEndAction {
                        childViewHolder.checkedLayout.animate().scaleX(1f).scaleY(1f)
                            .setDuration(100)
                            .start()
                    }
                childViewHolder.categoryCheckBox.buttonTintList =
                    ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                childViewHolder.categoryName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                childViewHolder.categoryName.setTypeface(typeSemiBold)
                childViewHolder.checkedLayout.setRectangleOutlinedDrawable(
                    4,
                    Color.parseColor(ColorHelper.secondaryColor),
                    context.getColorCompat(R.color.white),
                    10f
                )
                // Any Focus selection turns the clear label to the primary colour, showing there
                // is something to clear.
                tvClear.setTextColor(Color.parseColor(ColorHelper.primaryColor))

            } else {
                // After unselectAll there is no Focus list, so this removal is skipped and tvClear
                // keeps its colour.
                val list = selectedFilters[ContentfulType.Focus.value]
                list?.let {
                    list.remove(categories)
                    // Only the Focus list is checked, so tvClear greys out once the last focus
                    // category is removed, whatever other keys hold.
                    if (list.isEmpty()) {
                        tvClear.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.grey40
                            )
                        )
                    }
                }
                childViewHolder.categoryName.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.grey64
                    )
                )
                childViewHolder.categoryName.setTypeface(typeRegular)
                childViewHolder.categoryCheckBox.buttonTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))
                childViewHolder.checkedLayout.setRectangleOutlinedDrawable(
                    3,
                    context.getColorCompat(R.color.grey12),
                    context.getColorCompat(R.color.white),
                    10f
                )

            }
            // Reported after both branches, so the listener receives the updated map for each
            // check and uncheck.
            newsFeedFiltersListener.onSelectedFilters(selectedFilters)

        }
        // When user click on all category then uncheck all categories
        if (!isSelectedAll) {
            // The listener is already attached, so unchecking a checked box here runs the
            // unchecked branch above, which also reports the map to newsFeedFiltersListener.
            childViewHolder.categoryCheckBox.isChecked = false
            childViewHolder.categoryName.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.grey64
                )
            )
            childViewHolder.categoryCheckBox.buttonTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))
            childViewHolder.checkedLayout.setRectangleOutlinedDrawable(
                3,
                context.getColorCompat(R.color.grey12),
                context.getColorCompat(R.color.white),
                10f
            )
        }
        childViewHolder.checkedLayout.setOnClickListener {
            childViewHolder.categoryCheckBox.performClick()
        }


    }

    /**
     * Removes only the Focus key and redraws every row; notifyDataSetChanged rebinds all rows,
     * which then take the forced-unchecked path while isSelectedAll is false.
     */
    fun unselectAll() {
        isSelectedAll = false
        selectedFilters.remove(ContentfulType.Focus.value)
        notifyDataSetChanged()
    }


    /**
     * Holds the row's views from the view binding so onBindViewHolder can reach them without
     * repeated lookups.
     */
    inner class ChildViewHolder(videoFilterCategoriesRowBinding: FilterCategoriesRowBinding) :
        RecyclerView.ViewHolder(videoFilterCategoriesRowBinding.root) {
        val checkedLayout = videoFilterCategoriesRowBinding.checkedLayout
        val categoryName = videoFilterCategoriesRowBinding.categoriesName
        val categoryCheckBox = videoFilterCategoriesRowBinding.categoryCheckBox
        val instructorImageView = videoFilterCategoriesRowBinding.instructorImageView

    }

    companion object {
        const val TAG = "FilterFocusAdapter"
    }
}
