/*
 * Binds a list of length labels to checkable rows and keeps a shared filter map in step with the
 * user's choices. Each bind resets the row's look, then marks the row checked when its label is in
 * the map's Length list. It then attaches a change listener that adds or removes the label,
 * restyles the row and the clear label, and reports the whole map to the filters listener. The map
 * is passed in and changed in place, so the caller sees every edit. unselectAll drops the Length
 * entry and clears isSelectedAll so the following binds force rows unchecked; checking any row
 * sets the flag back to true.
 */
package com.solvilin.client.view.adapters.cms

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
import java.util.ArrayList
import java.util.HashMap

class FilterLengthAdapter(
        private val newsFeedFiltersListener: NewsFeedFiltersListener,
        private val viewButtonClick: ViewResultsListener,
        private val items: ArrayList<String>,
        val context: Context,
        private val selectedFilters: HashMap<String, ArrayList<String>>,
        private val tvClear: TextView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG = "FilterLengthAdapter"
    }

    /**
     * Read at the end of each bind: while false, every bound row is forced unchecked. It starts
     * true, is cleared only by unselectAll and is set again by any check.
     */
    var isSelectedAll = true

    inner class ChildViewHolder(videoFilterCategoriesRowBinding: FilterCategoriesRowBinding) :
            RecyclerView.ViewHolder(videoFilterCategoriesRowBinding.root) {

        val checkedLayout=videoFilterCategoriesRowBinding.checkedLayout
        val categoryName = videoFilterCategoriesRowBinding.categoriesName
        val categoryCheckBox = videoFilterCategoriesRowBinding.categoryCheckBox
        val instructorImageView = videoFilterCategoriesRowBinding.instructorImageView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val videoFilterCategoriesRowBinding = FilterCategoriesRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChildViewHolder(videoFilterCategoriesRowBinding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val category: String = items[position]
        // The cast holds because onCreateViewHolder only ever creates ChildViewHolder.
        val categoryHolder = holder as ChildViewHolder
        // Context must be an Activity here, or this cast throws ClassCastException.
        val typeFace = (context as Activity).getAvertaSemiBoldFont()
        val regularTypeFace = (context as Activity).getAvertaRegularFont()
        categoryHolder.categoryName.text=category
        categoryHolder.instructorImageView.visibility=View.GONE
        // The unselected look goes on first, so a recycled row that showed a selected label does
        // not keep that look by default.
        categoryHolder.checkedLayout.setRectangleOutlinedDrawable(3,context.getColorCompat(R.color.grey12),context.getColorCompat(R.color.white),12f)
        // Detached before isChecked is changed, because the old listener captured the previous
        // label and would otherwise add or remove that label from the map.
        categoryHolder.categoryCheckBox.setOnCheckedChangeListener(null)
        // The checked state is set from the map only when a Length entry exists.
        if (selectedFilters.containsKey(ContentfulType.Length.value)) {
            val selectedLengths = selectedFilters[ContentfulType.Length.value]
            if (selectedLengths != null) {
                if (selectedLengths.contains(category)) {
                    // The box is set directly, with no listener attached, before this
                    // bind attaches its change listener below.
                    categoryHolder.categoryCheckBox.isChecked = true
                    categoryHolder.categoryCheckBox.buttonTintList = (ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor)));
                    categoryHolder.categoryName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    categoryHolder.categoryName.typeface = typeFace
                    categoryHolder.checkedLayout.setRectangleOutlinedDrawable(4,Color.parseColor(ColorHelper.secondaryColor),context.getColorCompat(R.color.white),10f)
                }else{
                    categoryHolder.categoryCheckBox.isChecked = false
                    categoryHolder.categoryCheckBox.buttonTintList =
                            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))
                    categoryHolder.categoryName.setTextColor(ContextCompat.getColor(context, R.color.grey64))
                    categoryHolder.categoryName.typeface = regularTypeFace
                    categoryHolder.checkedLayout.setRectangleOutlinedDrawable(3,context.getColorCompat(R.color.grey12),context.getColorCompat(R.color.white),12f)
                }
            }
        }
        // Tapping the label goes through performClick, so the checkbox toggles and its change
        // listener does all the updating.
        categoryHolder.categoryName.setOnClickListener {
            categoryHolder.categoryCheckBox.performClick()
        }
        // The listener captures this row's category, so a toggle always edits the map entry for
        // the label bound at this position.
        categoryHolder.categoryCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                isSelectedAll = true
                if (selectedFilters.containsKey(ContentfulType.Length.value)) {
                    selectedFilters[ContentfulType.Length.value]?.add(category)
                } else {
                    // The first selected length creates the list, so a map with no Length key ends
                    // up with Length mapped to a one-item list.
                    selectedFilters[ContentfulType.Length.value] = arrayListOf(category)
                }
                // This gives a short press effect: the row shrinks to 95% over 500 ms, then
                // returns to full size over 100 ms.
                categoryHolder.checkedLayout.animate()
                        .scaleX(0.95f)
                        .scaleY(0.95f)
                        .setDuration(500)
                        .withEndAction {
                            categoryHolder.checkedLayout.animate()
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .setDuration(100)
                                    .start()
                        }
                categoryHolder.categoryCheckBox.buttonTintList = (ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor)))
                categoryHolder.categoryName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                categoryHolder.categoryName.typeface = typeFace
                categoryHolder.checkedLayout.setRectangleOutlinedDrawable(4,Color.parseColor(ColorHelper.secondaryColor),context.getColorCompat(R.color.white),10f)
                // The clear label takes the primary colour as soon as any length is checked.
                tvClear.setTextColor(Color.parseColor(ColorHelper.primaryColor))
            } else {
                // This removes one matching entry, and the list stays in the map even when it
                // becomes empty.
                selectedFilters[ContentfulType.Length.value]?.remove(category)
                // The clear label is greyed only when the Length list exists and is now empty; if
                // unselectAll removed the key, the null check fails and the colour is left
                // unchanged.
                if (selectedFilters[ContentfulType.Length.value]?.isEmpty() == true) {
                    tvClear.setTextColor(ContextCompat.getColor(context, R.color.grey40))
                }
                categoryHolder.categoryName.setTextColor(ContextCompat.getColor(context, R.color.grey64))
                categoryHolder.categoryName.typeface = regularTypeFace
                categoryHolder.categoryCheckBox.buttonTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))
                categoryHolder.checkedLayout.setRectangleOutlinedDrawable(3,context.getColorCompat(R.color.grey12),context.getColorCompat(R.color.white),10f)
            }
            // This fires on every change, checked or unchecked, and passes the whole map, not just
            // the Length list.
            newsFeedFiltersListener.onSelectedFilters(selectedFilters)
        }
        // The listener is already attached at this point, so unchecking a box that a recycled view
        // left checked runs the unchecked branch above. That branch finds no Length list and still
        // calls onSelectedFilters.
        if (!isSelectedAll) {
            categoryHolder.categoryCheckBox.isChecked = false
            categoryHolder.categoryName.setTextColor(ContextCompat.getColor(context, R.color.grey64))
            categoryHolder.categoryCheckBox.buttonTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))
            categoryHolder.checkedLayout.setRectangleOutlinedDrawable(3,context.getColorCompat(R.color.grey12),context.getColorCompat(R.color.white),10f)

        }
        // The outlined layout forwards its taps to the checkbox, the same way the label does.
        categoryHolder.checkedLayout.setOnClickListener {
            categoryHolder.categoryCheckBox.performClick()
        }
    }

    /**
     * This clears only the Length selections; other keys in the shared map stay as they are.
     */
    fun unselectAll() {
        isSelectedAll=false
        selectedFilters.remove(ContentfulType.Length.value)
        // Every visible row is rebound, and each one goes through the forced-unchecked branch
        // while isSelectedAll is false.
        notifyDataSetChanged()
    }
}
