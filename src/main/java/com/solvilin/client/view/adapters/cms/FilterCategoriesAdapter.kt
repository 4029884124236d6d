/*
 * Shows a list of category names as checkable rows and keeps the checked names in the caller's
 * selectedFilters map, under the ContentfulType.Category key. The map is changed in place, so the
 * caller sees each change; after every toggle the whole map is also passed to
 * newsFeedFiltersListener.onSelectedFilters. Taps on the name or the row box are forwarded to the
 * checkbox, so every path runs through one checked-change listener. unselectAll drops the category
 * entry and rebinds every row with isSelectedAll false, which draws rows unchecked until a box is
 * checked again. The tvClear label turns the primary color on any check and grey when the last
 * category is unchecked.
 */
package com.solvilin.client.view.adapters.cms

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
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
import java.util.ArrayList
import java.util.HashMap

/**
 * context must be an Activity, because onBindViewHolder casts it to load fonts; items gives the
 * row order and count.
 */
class FilterCategoriesAdapter(
    private val newsFeedFiltersListener: NewsFeedFiltersListener,
    private val viewButtonClick: ViewResultsListener,
    private val items: ArrayList<String>,
    val context: Context,
    private val selectedFilters: HashMap<String, ArrayList<String>>,
    private val tvClear: TextView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var isSelectedAll = true // set false by unselectAll to reset every row
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView attaches the row view itself.
        val binding = FilterCategoriesRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChildViewHolder(binding)
    }

    override fun getItemCount() = items.size

    /**
     * Example: with selectedFilters[Category] = ["Yoga"], the "Yoga" row binds checked with a
     * stroke-4 secondary-color outline and semibold text, while "Pilates" binds unchecked with a
     * stroke-3 grey12 outline and regular text.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val name = items[position]
        val childHolder = (holder as ChildViewHolder)

        // The cast throws ClassCastException if the adapter was built with a non-Activity context.
        val semiBoldFont = (context as Activity).getAvertaSemiBoldFont()
        val regularFont = (context as Activity).getAvertaRegularFont()

        childHolder.categoryName.text = name
        childHolder.instructorImageView.visibility = View.GONE

        // This default outline is the look a row keeps when the map has no category entry at all.
        childHolder.checkedLayout.setRectangleOutlinedDrawable(
            stroke = 3,
            strokeColor = context.getColorCompat(R.color.grey12),
            fillColor = context.getColorCompat(R.color.white),
            cornerRadius = 12f
        )

        // The listener from an earlier bind of this holder is detached, so setting the box below
        // does not touch the map; this bind sets its own listener further down.
        childHolder.categoryCheckBox.setOnCheckedChangeListener(null)

        // restore the look of categories that are already selected
        if (selectedFilters.containsKey(ContentfulType.Category.value)) {
            // The key check above does not rule out a null value, so the null check is still
            // needed before reading the list.
            val categories = selectedFilters[ContentfulType.Category.value]
            if (categories != null) {
                if (categories.contains(name)) {
                    childHolder.categoryCheckBox.isChecked = true
                    childHolder.categoryCheckBox.buttonTintList =
                        ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                    childHolder.categoryName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    childHolder.categoryName.typeface = semiBoldFont
                    childHolder.checkedLayout.setRectangleOutlinedDrawable(
                        stroke = 4,
                        strokeColor = Color.parseColor(ColorHelper.secondaryColor),
                        fillColor = context.getColorCompat(R.color.white),
                        cornerRadius = 10f
                    )
                } else {
                    childHolder.categoryCheckBox.isChecked = false
                    childHolder.categoryCheckBox.buttonTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))
                    childHolder.categoryName.setTextColor(ContextCompat.getColor(context, R.color.grey64))
                    childHolder.categoryName.typeface = regularFont
                    childHolder.checkedLayout.setRectangleOutlinedDrawable(
                        stroke = 3,
                        strokeColor = context.getColorCompat(R.color.grey12),
                        fillColor = context.getColorCompat(R.color.white),
                        cornerRadius = 12f
                    )
                }
            }
        }


        // Tapping the label clicks the box, so the listener below handles label taps too.
        childHolder.categoryName.setOnClickListener {
            childHolder.categoryCheckBox.performClick()
        }

        // Fires only when the checked state actually changes, for user taps and for code that sets
        // isChecked after this point.
        childHolder.categoryCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // A check ends the reset state from unselectAll, so later binds restore rows from
                // the map again.
                isSelectedAll = true
                if (selectedFilters.containsKey(ContentfulType.Category.value)) {
                    selectedFilters[ContentfulType.Category.value]?.add(name)
                } else {
                    // The first checked category creates the list, so the map entry exists only
                    // after a check.
                    val listData: ArrayList<String> = ArrayList()
                    listData.add(name)
                    selectedFilters[ContentfulType.Category.value] = listData
                }
                // Shrinks the row to 95% over 500 ms, then restores it to full size over 100 ms.
                childHolder.checkedLayout.animate()
                    .scaleX(.95f).scaleY(.95f).setDuration(500).withEndAction {
                        childHolder.checkedLayout.animate().scaleX(1f).scaleY(1f).setDuration(100)
                            .start()
                    }
                childHolder.categoryCheckBox.buttonTintList =
                    ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                childHolder.categoryName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                childHolder.categoryName.typeface = semiBoldFont

                childHolder.checkedLayout.setRectangleOutlinedDrawable(
                    stroke = 4,
                    strokeColor= Color.parseColor(ColorHelper.secondaryColor),
                    fillColor = context.getColorCompat(R.color.white),
                    cornerRadius = 10f
                )
                // Any checked category makes the clear label active.
                tvClear.setTextColor(Color.parseColor(ColorHelper.primaryColor))
            }
            else {
                val categories = selectedFilters[ContentfulType.Category.value]
                // If the entry is missing, categories is null and nothing is removed.
                categories?.remove(name)
                // Only an empty list greys the label; a null list leaves the label color
                // unchanged.
                if (categories?.isEmpty() == true) {
                    tvClear.setTextColor(
                        ContextCompat.getColor(
                            context, R.color.grey40
                        )
                    )
                }
                childHolder.categoryName.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.grey64
                    )
                )
                childHolder.categoryName.typeface = regularFont

                childHolder.categoryCheckBox.buttonTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.grey40
                    )
                )

                childHolder.checkedLayout.setRectangleOutlinedDrawable(
                    stroke = 3,
                    strokeColor= context.getColorCompat(R.color.grey12),
                    fillColor = context.getColorCompat(R.color.white),
                    cornerRadius = 10f
                )

            }
            // Runs for both check and uncheck, passing the whole shared map rather than the single
            // change.
            newsFeedFiltersListener.onSelectedFilters(selectedFilters)
        }

        //disabling the color when filters are gets disabled
        if (!isSelectedAll) {
            childHolder.categoryCheckBox.isChecked = false
            childHolder.categoryName.setTextColor(ContextCompat.getColor(context, R.color.grey64))
            childHolder.categoryCheckBox.buttonTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))

            childHolder.checkedLayout.setRectangleOutlinedDrawable(
                stroke = 3,
                strokeColor = context.getColorCompat(R.color.grey12),
                fillColor = context.getColorCompat(R.color.white),
                cornerRadius = 10f
            )
        }
        // The whole row box is a tap target that routes through the same checkbox listener.
        childHolder.checkedLayout.setOnClickListener {
            childHolder.categoryCheckBox.performClick()
        }

    }

    /**
     * Clears only the category selections; other keys in selectedFilters stay untouched.
     */
    fun unselectAll() {
        this.isSelectedAll = false

        // Removing the key, rather than emptying the list, makes the next check create a fresh
        // list.
        selectedFilters.remove(ContentfulType.Category.value)

        // Rebinds every visible row so the reset branch in onBindViewHolder runs for each one.
        notifyDataSetChanged()
    }

    /**
     * Holds the row views looked up from the binding once, so binds don't search the view tree
     * again.
     */
    inner class ChildViewHolder(videoFilterCategoriesRowBinding: FilterCategoriesRowBinding) :
        RecyclerView.ViewHolder(videoFilterCategoriesRowBinding.root) {
        val checkedLayout: RelativeLayout = videoFilterCategoriesRowBinding.checkedLayout
        val categoryName: TextView = videoFilterCategoriesRowBinding.categoriesName
        val categoryCheckBox: AppCompatCheckBox = videoFilterCategoriesRowBinding.categoryCheckBox
        val instructorImageView: CircleImageView =
            videoFilterCategoriesRowBinding.instructorImageView
    }

    companion object {
        const val TAG = "FilterCategoriesAdapter"
    }
}
