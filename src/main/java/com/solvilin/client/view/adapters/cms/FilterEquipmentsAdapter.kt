/*
 * Shows equipment names as checkable rows and keeps the caller's selectedFilters map in step with
 * the checks, under the ContentfulType.Equipment.value key. onBindViewHolder first resets each
 * recycled row to the unchecked look. If the row's name is already in the map, it restyles the row
 * as checked. It then attaches a check listener that adds or removes the name, restyles the row,
 * recolours tvClear and hands the whole map to newsFeedFiltersListener. The map is the caller's
 * own object, so every edit made here is visible to its owner.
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
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.view.callbacks.NewsFeedFiltersListener
import com.solvilin.client.view.callbacks.ViewResultsListener

class FilterEquipmentsAdapter(
    private val newsFeedFiltersListener: NewsFeedFiltersListener,
    private val viewButtonClick: ViewResultsListener,
    private val items: ArrayList<String>,
    val context: Context,
    private val selectedFilters: HashMap<String, ArrayList<String>>,
    private val tvClear: TextView,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When false, each bind forces its row into the unchecked style; unselectAll sets it to false
     * and checking any row sets it back to true.
     */
    var isSelectedAll = true

    companion object {
        const val TAG = "FilterEquipmentsAdapter"
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        val view = FilterCategoriesRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChildViewHolder(view)

    }
    override fun getItemCount(): Int {
        return items.size
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val categoryName: String = items[position]
        val viewHolder = holder as ChildViewHolder
        // The context must be an Activity, or this cast throws on every bind.
        val avertaSemiboldFont = (this@FilterEquipmentsAdapter.context as Activity).getAvertaSemiBoldFont()
        val avertaRegularFont = (this@FilterEquipmentsAdapter.context as Activity).getAvertaRegularFont()
        viewHolder.categoryName.text = categoryName
        viewHolder.instructorImageView.visibility = View.GONE
        viewHolder.checkedLayout.setRectangleOutlinedDrawable(
            3,
            context.getColorCompat(R.color.grey12),
            context.getColorCompat(R.color.white),
            12f
        )
        // The listener is detached before isChecked is reset because a recycled holder still
        // carries the listener from its previous binding. That listener holds the old categoryName
        // and would otherwise remove that name from the map.
        viewHolder.categoryCheckBox.setOnCheckedChangeListener(null)
        viewHolder.categoryCheckBox.isChecked = false
        viewHolder.categoryName.setTextColor(ContextCompat.getColor(context, R.color.grey64))
        viewHolder.categoryCheckBox.buttonTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.grey40))
        viewHolder.categoryName.typeface = avertaRegularFont
        // Restores the checked look for names already in the equipment list, for example after
        // scrolling a selected row off screen and back.
        if (selectedFilters.containsKey(ContentfulType.Equipment.value)) {
            selectedFilters[ContentfulType.Equipment.value]?.let {
                if (it.contains(categoryName)) {
                    // Check the checkbox to reflect an already selected equipment
                    viewHolder.categoryCheckBox.isChecked = true
                    viewHolder.categoryCheckBox.buttonTintList =
                        ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                    viewHolder.categoryName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    viewHolder.categoryName.typeface = avertaSemiboldFont
                    viewHolder.checkedLayout.setRectangleOutlinedDrawable(
                        4,
                        Color.parseColor(ColorHelper.secondaryColor),
                        context.getColorCompat(R.color.white),
                        10f
                    )
                } else {
                    viewHolder.categoryName.typeface = avertaRegularFont
                    viewHolder.checkedLayout.setRectangleOutlinedDrawable(
                        3,
                        context.getColorCompat(R.color.grey12),
                        context.getColorCompat(R.color.white),
                        12f
                    )
                }
            }


        }
        // Tapping the label goes through performClick, so it toggles the box and fires the same
        // check listener as a direct tap.
        viewHolder.categoryName.setOnClickListener {
            viewHolder.categoryCheckBox.performClick()
        }
        // The lambda captures this binding's categoryName. Rebinding the holder replaces the
        // listener, so the name always matches what the row shows.
        viewHolder.categoryCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                isSelectedAll = true
                // The first checked item creates the equipment list and later ones append to it;
                // other keys in the map are left alone.
                if (selectedFilters.containsKey(ContentfulType.Equipment.value)) {
                    selectedFilters[ContentfulType.Equipment.value]?.add(categoryName)
                } else {
                    val selectedCategoryList = arrayListOf<String>()
                    selectedCategoryList.add(categoryName)
                    selectedFilters[ContentfulType.Equipment.value] = selectedCategoryList
                }

                // Press feedback: the row shrinks to 95% over 500 ms, then springs back to full
                // size over 100 ms.
                viewHolder.checkedLayout.animate().scaleX(0.95f).scaleY(0.95f).setDuration(500)
                    .withEndAction {
                        viewHolder.checkedLayout.animate().scaleX(1f).scaleY(1f).setDuration(100)
                            .start()
                    }
                viewHolder.categoryCheckBox.buttonTintList =
                    ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                viewHolder.categoryName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                viewHolder.categoryName.typeface = avertaSemiboldFont
                viewHolder.checkedLayout.setRectangleOutlinedDrawable(
                    4,
                    Color.parseColor(ColorHelper.secondaryColor),
                    context.getColorCompat(R.color.white),
                    10f
                )
                // tvClear takes the primary colour whenever at least one equipment item is
                // checked.
                tvClear.setTextColor(Color.parseColor(ColorHelper.primaryColor))
            } else {
                // Unchecking removes the name, and tvClear goes grey once the list is empty. The
                // empty list stays in the map under its key rather than being removed.
                selectedFilters[ContentfulType.Equipment.value]?.let {
                    it.remove(categoryName)
                    if (it.isEmpty())
                        tvClear.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.grey40
                            )
                        )
                }

                viewHolder.categoryName.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.grey64
                    )
                )
                viewHolder.categoryName.typeface = avertaRegularFont
                viewHolder.categoryCheckBox.buttonTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            R.color.grey40
                        )
                    )
                viewHolder.checkedLayout.setRectangleOutlinedDrawable(
                    3,
                    context.getColorCompat(R.color.grey12),
                    context.getColorCompat(R.color.white),
                    10f
                )
            }
            // Runs after both branches and passes the full map, including any non-equipment
            // filters.
            newsFeedFiltersListener.onSelectedFilters(selectedFilters)
        }

        // After unselectAll the key is gone, so the restore block above was skipped and the box is
        // already unchecked. Setting it to false here therefore does not fire the listener and
        // only reapplies the unchecked style, with a 10f corner radius instead of the 12f used by
        // the initial reset.
        if (!isSelectedAll) {
            viewHolder.categoryCheckBox.isChecked = false
            viewHolder.categoryName.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.grey64
                )
            )
            viewHolder.categoryCheckBox.buttonTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.grey40
                    )
                )
            viewHolder.checkedLayout.setRectangleOutlinedDrawable(
                3,
                context.getColorCompat(R.color.grey12),
                context.getColorCompat(R.color.white),
                10f
            )
        }

        // The whole outlined layout forwards taps to the checkbox too, so every way of tapping the
        // row follows the same code path.
        viewHolder.checkedLayout.setOnClickListener {
            viewHolder.categoryCheckBox.performClick()

        }
    }
    /**
     * Caches the row's views so each bind reaches them without repeated binding lookups.
     */
    inner class ChildViewHolder(videoFilterCategoriesRowBinding: FilterCategoriesRowBinding) :
        RecyclerView.ViewHolder(videoFilterCategoriesRowBinding.root) {
        val checkedLayout = videoFilterCategoriesRowBinding.checkedLayout
        val categoryName = videoFilterCategoriesRowBinding.categoriesName
        val categoryCheckBox = videoFilterCategoriesRowBinding.categoryCheckBox
        val instructorImageView = videoFilterCategoriesRowBinding.instructorImageView

    }
    /**
     * Clears only the equipment selection and rebinds every row through notifyDataSetChanged. It
     * neither calls newsFeedFiltersListener nor recolours tvClear, so any such update is left to
     * the code that calls it.
     */
    fun unselectAll() {
        isSelectedAll = false
        selectedFilters.remove(ContentfulType.Equipment.value)
        notifyDataSetChanged()
    }
}
