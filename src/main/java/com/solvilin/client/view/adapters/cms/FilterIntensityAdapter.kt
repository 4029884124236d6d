/*
 * Shows a list of intensity names as checkable rows and keeps the caller's shared filter map in
 * step with what the user ticks. Each bind styles the row from the list stored under the Intensity
 * key, then attaches a change listener that adds or removes the row's name in that list. The
 * listener recolours the passed-in clear label and reports the whole map to the filters listener.
 * Calling unselectAll drops the Intensity entry and rebinds every row, and a flag forces each
 * rebound row to unchecked.
 */
package com.solvilin.client.view.adapters.cms

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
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
import com.solvilin.client.view.widgets.CircleImageView

/**
 * selectedFilters is the caller's map, mutated in place, so the caller sees every change without a
 * copy being passed back; tvClear belongs to the surrounding screen and is only recoloured here.
 */
class FilterIntensityAdapter(
    private val newsFeedFiltersListener: NewsFeedFiltersListener,
    private val viewButtonClick: ViewResultsListener,
    private val items: ArrayList<String>,
    val context: Context,
    private val selectedFilters: HashMap<String, ArrayList<String>>,
    private val tvClear: TextView,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG = "FilterIntensityAdapter"
    }

    /**
     * Starts true. unselectAll sets it false so the next binds force rows unchecked, and checking
     * any box sets it back to true.
     */
    var isSelectedAll = true

    /**
     * One row layout serves every position, so viewType is ignored and each holder is a
     * ChildViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val videoFilterCategoriesRowBinding =
            FilterCategoriesRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChildViewHolder(videoFilterCategoriesRowBinding)
    }

    override fun getItemCount(): Int {
        return items.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemName = items[position]
        // The cast holds because onCreateViewHolder is the only place holders are made.
        val childViewHolder = holder as ChildViewHolder
        // Requires the adapter's context to be an Activity; any other Context makes these casts
        // throw when the row is bound.
        val avertaSemiBoldFont: Typeface = (context as Activity).getAvertaSemiBoldFont()
        val avertaRegularFont: Typeface = (context as Activity).getAvertaRegularFont()

        childViewHolder.apply {
            categoryName.text = itemName
            instructorImageView.visibility =
                View.GONE // intensity rows show no image
            // Every bind first applies the unchecked outline (width 3, grey12 border, white fill,
            // radius 12f), so a recycled row never keeps a previous item's selected frame unless
            // the branch below sets it again.
            checkedLayout.setRectangleOutlinedDrawable(
                3,
                context.getColorCompat(R.color.grey12),
                context.getColorCompat(R.color.white),
                12f,
            )
        }
        // Clearing the old listener first matters for recycled holders, whose listener still
        // refers to the earlier item; setting isChecked below would otherwise add or remove that
        // earlier item's name.
        childViewHolder.categoryCheckBox.setOnCheckedChangeListener(null)
        // check with selected values, if item is selected then activate else deactivate
        if (selectedFilters.containsKey(ContentfulType.Intensity.value)) {
            val currentSelectedItems = selectedFilters[ContentfulType.Intensity.value]
            if (currentSelectedItems != null) {
                if (currentSelectedItems.contains(itemName)) {
                    // The box is checked before this row's change listener is attached
                    // further down, so this does not run the listener for this item.
                    childViewHolder.categoryCheckBox.isChecked = true
                    childViewHolder.categoryCheckBox.buttonTintList =
                        ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                    childViewHolder.categoryName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    childViewHolder.categoryName.typeface = avertaSemiBoldFont
                    // Selected rows get a thicker, brand-coloured frame: width 4, secondary colour
                    // border, radius 10f.
                    childViewHolder.checkedLayout.setRectangleOutlinedDrawable(
                        4,
                        Color.parseColor(ColorHelper.secondaryColor),
                        context.getColorCompat(R.color.white),
                        10f,
                    )
                } else {
                    childViewHolder.categoryCheckBox.isChecked = false
                    childViewHolder.categoryCheckBox.buttonTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))
                    childViewHolder.categoryName.setTextColor(ContextCompat.getColor(context, R.color.grey64))
                    childViewHolder.categoryName.typeface = avertaRegularFont
                    childViewHolder.checkedLayout.setRectangleOutlinedDrawable(
                        3,
                        context.getColorCompat(R.color.grey12),
                        context.getColorCompat(R.color.white),
                        12f,
                    )
                }
            }
        }

        // Tapping the label forwards to the box; performClick toggles it and so runs the change
        // listener attached below.
        childViewHolder.categoryName.setOnClickListener {
            childViewHolder.categoryCheckBox.performClick()
        }

        // Runs only for user-driven toggles, or for setter calls made after it is attached; it
        // ends by passing the complete map to the filters listener.
        childViewHolder.categoryCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                isSelectedAll = true
                // The first checked item creates the list, for example ticking "High" with no
                // entry stores ["High"], and later checks append to that same list.
                if (selectedFilters.containsKey(ContentfulType.Intensity.value)) {
                    val updatedSelectedItems = selectedFilters[ContentfulType.Intensity.value]
                    if (updatedSelectedItems != null) {
                        updatedSelectedItems.add(itemName)
                    }
                } else {
                    selectedFilters[ContentfulType.Intensity.value] = arrayListOf(itemName)
                }

                // Press feedback: the frame shrinks to 95% over 500 ms, then springs back to full
                // size in 100 ms.
                childViewHolder.checkedLayout.animate()
                    .scaleX(0.95f).scaleY(0.95f).setDuration(500).withEndAction {
                        childViewHolder.checkedLayout.animate().scaleX(1f)
                            .scaleY(1f).setDuration(100).start()
                    }
                childViewHolder.categoryCheckBox.buttonTintList =
                    ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                childViewHolder.categoryName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                childViewHolder.categoryName.typeface = avertaSemiBoldFont
                childViewHolder.checkedLayout.setRectangleOutlinedDrawable(
                    4,
                    Color.parseColor(ColorHelper.secondaryColor),
                    context.getColorCompat(R.color.white),
                    10f,
                )
                // Any checked item lights up the clear label in the primary colour.
                tvClear.setTextColor(Color.parseColor(ColorHelper.primaryColor))
            } else {
                // Unchecking does not remove the Intensity key; the list may stay in the map
                // empty.
                val updatedItems = selectedFilters[ContentfulType.Intensity.value]
                if (updatedItems != null) {
                    updatedItems.remove(itemName)
                    // The clear label returns to grey only once this list is empty, for example
                    // after unticking the last of ["High"].
                    if (updatedItems.isEmpty()) {
                        tvClear.setTextColor(ContextCompat.getColor(context, R.color.grey40))
                    }
                }
                childViewHolder.categoryName.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.grey64,
                    ),
                )
                childViewHolder.categoryName.typeface = avertaRegularFont
                childViewHolder.categoryCheckBox.buttonTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))
                childViewHolder.checkedLayout.setRectangleOutlinedDrawable(
                    3,
                    context.getColorCompat(R.color.grey12),
                    context.getColorCompat(R.color.white),
                    10f,
                )
            }
            newsFeedFiltersListener.onSelectedFilters(selectedFilters)
        }

        // After unselectAll the key is gone, so the branch above did not style the row; this
        // forces it to the unchecked look. It runs after the listener is attached, so changing the
        // box here goes through that listener.
        if (!isSelectedAll) {
            childViewHolder.categoryCheckBox.isChecked = false
            childViewHolder.categoryName.setTextColor(ContextCompat.getColor(context, R.color.grey64))
            childViewHolder.categoryCheckBox.buttonTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))
            childViewHolder.checkedLayout.setRectangleOutlinedDrawable(
                3,
                context.getColorCompat(R.color.grey12),
                context.getColorCompat(R.color.white),
                10f,
            )
        }

        // The whole row frame acts as a tap target for the box, in the same way as the label.
        childViewHolder.checkedLayout.setOnClickListener {
            childViewHolder.categoryCheckBox.performClick()
        }
    }

    /**
     * Does not call the filters listener itself; the Intensity entry simply disappears from the
     * shared map, and a full rebind applies the unchecked state to every visible row.
     */
    fun unselectAll() {
        isSelectedAll = false
        selectedFilters.remove(ContentfulType.Intensity.value)
        notifyDataSetChanged()
    }

    /**
     * Holds the row's views once per holder so binding does not look them up again; the image view
     * is only hidden for these rows.
     */
    inner class ChildViewHolder(videoFilterCategoriesRowBinding: FilterCategoriesRowBinding) :
        RecyclerView.ViewHolder(videoFilterCategoriesRowBinding.root) {
        val checkedLayout: RelativeLayout = videoFilterCategoriesRowBinding.checkedLayout
        val categoryName: TextView = videoFilterCategoriesRowBinding.categoriesName
        val categoryCheckBox: AppCompatCheckBox = videoFilterCategoriesRowBinding.categoryCheckBox
        val instructorImageView: CircleImageView = videoFilterCategoriesRowBinding.instructorImageView
    }
}
