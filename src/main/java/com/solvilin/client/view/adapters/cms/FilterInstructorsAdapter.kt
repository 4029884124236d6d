/*
 * A RecyclerView adapter that shows a checkable list of instructor names and records the chosen
 * ones in a shared map under the Instructors key. Each row's check state and styling are rebuilt
 * at bind time from selectedFilters and the isSelectedAll flag. Checking or unchecking a row
 * updates that map, restyles the row, recolors the clear label and passes the whole map to
 * newsFeedFiltersListener. Clicks on the name or the outer layout are forwarded to the checkbox,
 * so a single change listener handles every selection. unselectAll drops the key, clears the flag
 * and rebinds every row.
 */
package com.solvilin.client.view.adapters.cms

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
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
import com.solvilin.client.view.widgets.CircleImageView

/**
 * selectedFilters is mutated in place, so the caller holding the same map object sees every add
 * and remove. The context is cast to Activity during binding, so it must be one.
 */
class FilterInstructorsAdapter(
    private val newsFeedFiltersListener: NewsFeedFiltersListener,
    private val viewButtonClick: ViewResultsListener,
    private val items: ArrayList<String>,
    val context: Context,
    private val selectedFilters: HashMap<String, ArrayList<String>>,
    private val tvClear: TextView
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val TAG = "FilterInstructorsAdapter"
    }

    // Set to false by unselectAll() so every bound row is drawn unchecked
    var isSelectedAll: Boolean = true

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding =
            FilterCategoriesRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChildViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = items[position]

        // The cast holds because onCreateViewHolder only ever creates ChildViewHolder.
        val childHolder = holder as ChildViewHolder
        val typefaceSemiBold = (context as Activity).getAvertaSemiBoldFont()
        val typefaceRegular = (context as Activity).getAvertaRegularFont()
        childHolder.categoryName.text = item
        // The image view is hidden on every bind, although Glide still loads the no_img drawable
        // into it with a primary-color placeholder.
        childHolder.instructorImageView.visibility = View.GONE
        Glide.with(context as Activity)
            .load(R.drawable.no_img)
            .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
            .transform(RoundedCorners(12))
            .into(childHolder.instructorImageView)
        // The default unselected outline is drawn first, so a recycled row does not keep a
        // selected border when the map has no Instructors key.
        childHolder.checkedLayout.setRectangleOutlinedDrawable(
            3,
            context.getColorCompat(R.color.grey12),
            context.getColorCompat(R.color.white),
            12f
        )

        // The listener is detached before isChecked is set below, so restoring state does not add
        // items or call onSelectedFilters again.
        childHolder.categoryCheckBox.setOnCheckedChangeListener(null)
        // Example: with map {Instructors: [A]} and items [A, B], row A binds checked with
        // secondary-colored semi-bold text and a 4-wide border with radius 10, while row B binds
        // unchecked in grey with a 3-wide border.
        if (selectedFilters.containsKey(ContentfulType.Instructors.value)) {
            selectedFilters[ContentfulType.Instructors.value]?.let {
                if (it.contains(item)) {
                    // Runs while no change listener is attached, so no listener is fired by it.
                    childHolder.categoryCheckBox.isChecked = true

                    childHolder.categoryCheckBox.buttonTintList =
                        ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                    childHolder.categoryName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    childHolder.categoryName.typeface = typefaceSemiBold
                    childHolder.checkedLayout.setRectangleOutlinedDrawable(
                        4,
                        Color.parseColor(ColorHelper.secondaryColor),
                        context.getColorCompat(R.color.white),
                        10f
                    )
                } else {
                    childHolder.categoryCheckBox.isChecked = false
                    childHolder.categoryCheckBox.buttonTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(context, R.color.grey40)
                    )
                    childHolder.categoryName.setTextColor(ContextCompat.getColor(context, R.color.grey64))
                    childHolder.categoryName.typeface = typefaceRegular
                    childHolder.checkedLayout.setRectangleOutlinedDrawable(
                        3,
                        context.getColorCompat(R.color.grey12),
                        context.getColorCompat(R.color.white),
                        12f
                    )
                }
            }
        }

        // performClick toggles the checkbox, which fires the change listener set below, so tapping
        // the name behaves like tapping the box.
        childHolder.categoryName.setOnClickListener {
            childHolder.categoryCheckBox.performClick()
        }

        // The listener is attached only after the bound state is set. The item captured here is
        // this row's string at bind time.
        childHolder.categoryCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Checking any row re-enables map-driven binding after an unselectAll.
                isSelectedAll = true
                // The list is created on the first selection, when the key is absent, for example
                // after unselectAll removed it.
                if (selectedFilters.containsKey(ContentfulType.Instructors.value)) {
                    selectedFilters[ContentfulType.Instructors.value]?.add(item)
                } else {
                    val list = ArrayList<String>()
                    list.add(item)
                    selectedFilters[ContentfulType.Instructors.value] = list
                }

                // The row shrinks to 95% over 500 ms, then springs back to full size over 100 ms.
                childHolder.checkedLayout.animate()
                    .scaleX(0.95f)
                    .scaleY(0.95f)
                    .setDuration(500)
                    .withEndAction {
                        childHolder.checkedLayout.animate().scaleX(1f).scaleY(1f).setDuration(100)
                            .start()
                    }

                childHolder.categoryCheckBox.buttonTintList =
                    ColorStateList.valueOf(Color.parseColor(ColorHelper.secondaryColor))
                childHolder.categoryName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                childHolder.categoryName.typeface = typefaceSemiBold
                childHolder.checkedLayout.setRectangleOutlinedDrawable(
                    4,
                    Color.parseColor(ColorHelper.secondaryColor),
                    context.getColorCompat(R.color.white),
                    10f
                )
                // The clear label takes the primary color as soon as anything is selected.
                tvClear.setTextColor(Color.parseColor(ColorHelper.primaryColor))
            } else {
                // Example: removing the only selected name leaves an empty list, so the clear
                // label turns grey40. The key stays in the map holding that empty list.
                selectedFilters[ContentfulType.Instructors.value]?.let {
                    it.remove(item)
                    if (it.isEmpty())
                        tvClear.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.grey40
                            )
                        )
                }
                childHolder.categoryName.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.grey64
                    )
                )
                childHolder.categoryName.typeface = typefaceRegular
                childHolder.categoryCheckBox.buttonTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        R.color.grey40
                    )
                )

                childHolder.checkedLayout.setRectangleOutlinedDrawable(
                    3,
                    context.getColorCompat(R.color.grey12),
                    context.getColorCompat(R.color.white),
                    10f
                )
            }

            // Runs after either branch, so the listener always receives the full, already-updated
            // map.
            newsFeedFiltersListener.onSelectedFilters(selectedFilters)
        }

        // When the flag is false, this overrides whatever state the map gave the row. The change
        // listener is already attached here, so unchecking a row that was still checked runs the
        // unchecked branch and calls onSelectedFilters.
        if (!isSelectedAll) {
            childHolder.categoryCheckBox.isChecked = false

            childHolder.categoryName.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.grey64
                )
            )
            childHolder.categoryCheckBox.buttonTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    R.color.grey40
                )
            )
            childHolder.checkedLayout.setRectangleOutlinedDrawable(
                3,
                context.getColorCompat(R.color.grey12),
                context.getColorCompat(R.color.white),
                10f
            )
        }


        // The whole outlined card forwards to the checkbox, like the name label.
        childHolder.checkedLayout.setOnClickListener {
            childHolder.categoryCheckBox.performClick()
        }
    }

    /**
     * Removes the whole key rather than emptying the list, so the check at the top of
     * onBindViewHolder re-checks no row. A later check sets isSelectedAll back to true.
     */
    fun unselectAll() {
        isSelectedAll = false
        selectedFilters.remove(ContentfulType.Instructors.value)
        // Every visible row is rebound, so each one goes through the isSelectedAll check above and
        // is drawn unchecked.
        notifyDataSetChanged()
    }

    /**
     * Caches the four bound views once per row, so binding does not look them up again on recycle.
     */
    inner class ChildViewHolder(binding: FilterCategoriesRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val checkedLayout: RelativeLayout = binding.checkedLayout
        val categoryName: TextView = binding.categoriesName
        val categoryCheckBox: AppCompatCheckBox = binding.categoryCheckBox
        val instructorImageView: CircleImageView = binding.instructorImageView
    }
}
