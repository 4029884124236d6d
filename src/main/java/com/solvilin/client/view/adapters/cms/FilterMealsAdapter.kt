/*
 * Shows meal category names as checkbox rows in a RecyclerView and keeps the user's choices in the
 * caller-supplied selectedFilters map, under the key ContentfulType.Meals.value. Binding restores
 * each row's checked look from that map. It then attaches a checkbox listener that adds or removes
 * the category, restyles the row, recolors the tvClear label and hands the whole map to
 * newsFeedFiltersListener. Taps on the name or on the row frame are forwarded to the checkbox, so
 * every path goes through that one listener. unselectAll drops the meal entry and clears
 * isSelectedAll, so the next rebind forces every row to the unchecked look.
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

class FilterMealsAdapter(
    private val newsFeedFiltersListener: NewsFeedFiltersListener,
    private val viewButtonClick: ViewResultsListener,
    private val items: ArrayList<String>,
    val context: Context,
    private val selectedFilters: HashMap<String,ArrayList<String>>,
    private val tvClear: TextView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * While false, onBindViewHolder forces each row to the unchecked look. unselectAll sets it
     * false, and any new check sets it back to true.
     */
    var isSelectedAll = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemsViewBinding =
            FilterCategoriesRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChildViewHolder(itemsViewBinding)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val category = items[position]
        // The cast holds because onCreateViewHolder only ever returns ChildViewHolder.
        val holder1 = (holder as ChildViewHolder)

        // context must be an Activity here, or the cast throws ClassCastException. Both fonts are
        // fetched on every bind and captured by the listener below.
        val avertaSemiBoldFont = (context as Activity).getAvertaSemiBoldFont()
        val avertaRegularFont = (context as Activity).getAvertaRegularFont()

        with(holder1) {
            categoryName.text = category
            instructorImageView.visibility = View.GONE
            // The listener is detached first so that restoring state on a recycled row does not
            // run the previous row's listener and change selectedFilters.
            categoryCheckBox.setOnCheckedChangeListener(null)
            // Sets the unchecked outline by default. When the map holds a meal list, the branches
            // below overwrite it; otherwise this look stays.
            checkedLayout.setRectangleOutlinedDrawable(
                3, context.getColorCompat(R.color.grey12), context.getColorCompat(R.color.white), 12f
            )

            // Membership is decided by a linear contains on the meal list. For example, with Meals
            // mapped to [Vegan], the row "Vegan" is drawn checked and the row "Keto" unchecked.
            if (selectedFilters.containsKey(ContentfulType.Meals.value)){
                val filters = selectedFilters[ContentfulType.Meals.value]
                filters?.let {
                    if (it.contains(category)){
                        // Restore the checked state of a meal that is already selected
                        categoryCheckBox.isChecked = true
                        categoryCheckBox.buttonTintList = ColorStateList.valueOf(
                            Color.parseColor(ColorHelper.secondaryColor)
                        )
                        categoryName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                        categoryName.typeface = avertaSemiBoldFont
                        checkedLayout.setRectangleOutlinedDrawable(
                            4,
                            Color.parseColor(ColorHelper.secondaryColor),
                            context.getColorCompat(R.color.white),
                            10f
                        )
                    }else{
                        categoryCheckBox.isChecked = false
                        categoryName.setTextColor(ContextCompat.getColor(context, R.color.grey64))
                        categoryCheckBox.buttonTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(context, R.color.grey40)
                        )
                        categoryName.typeface = avertaRegularFont
                        checkedLayout.setRectangleOutlinedDrawable(
                            3, context.getColorCompat(R.color.grey12), context.getColorCompat(R.color.white), 12f
                        )
                    }
                }
            }

            // performClick toggles the checkbox, so a tap on the name goes through the same
            // listener and bookkeeping as a tap on the box.
            categoryName.setOnClickListener {
                categoryCheckBox.performClick()
            }

            // Runs on every real change of the box, including the forwarded clicks. The map is
            // updated before the styling, and the listener is notified last.
            categoryCheckBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    // Any new check leaves the cleared state, so later rebinds no longer force
                    // rows unchecked.
                    isSelectedAll = true

                    // The meal list is created on the first selection, since the key is absent at
                    // first and after unselectAll.
                    if (selectedFilters.containsKey(ContentfulType.Meals.value)){
                        val filters = selectedFilters[ContentfulType.Meals.value]
                        filters?.add(category)
                    }else{
                        val filters = ArrayList<String>()
                        filters.add(category)
                        selectedFilters[ContentfulType.Meals.value] = filters
                    }
                    // Gives brief press feedback: the frame shrinks to 95% over 500 ms and then
                    // returns to full size over 100 ms.
                    checkedLayout
                        .animate()
                        .scaleX(0.95f)
                        .scaleY(0.95f)
                        .setDuration(500)
                        .withEndAction {
                            checkedLayout
                                .animate()
                                .scaleX(1f)
                                .scaleY(1f)
                                .setDuration(100)
                                .start()
                        }

                    categoryCheckBox.buttonTintList = ColorStateList.valueOf(
                        Color.parseColor(ColorHelper.secondaryColor)
                    )
                    categoryName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                    categoryName.typeface = avertaSemiBoldFont
                    checkedLayout.setRectangleOutlinedDrawable(
                        4,
                        Color.parseColor(ColorHelper.secondaryColor),
                        context.getColorCompat(R.color.white),
                        10f
                    )

                    // Any selection makes the clear label active by giving it the primary color.
                    tvClear.setTextColor(Color.parseColor(ColorHelper.primaryColor))

                }else{

                    if (selectedFilters.containsKey(ContentfulType.Meals.value)){
                        val filters = selectedFilters[ContentfulType.Meals.value]
                        // remove drops only the first matching entry. The key stays in the map
                        // even when its list becomes empty.
                        filters?.remove(category)
                        // Clear is greyed only when the last meal is unchecked. Removing "Vegan"
                        // from [Vegan] leaves [] and greys it, while removing it from [Vegan,
                        // Keto] leaves [Keto] and keeps it active.
                        if (filters != null && filters.isEmpty()){
                            tvClear.setTextColor(ContextCompat.getColor(context, R.color.grey40))
                        }
                    }
                    categoryName.setTextColor(ContextCompat.getColor(context, R.color.grey64))
                    categoryName.typeface = avertaRegularFont
                    categoryCheckBox.buttonTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context, R.color.grey40
                        )
                    )
                    checkedLayout.setRectangleOutlinedDrawable(
                        3,
                        context.getColorCompat(R.color.grey12),
                        context.getColorCompat(R.color.white),
                        10f
                    )

                }

                // Runs after both check and uncheck and passes the same shared map object, so the
                // receiver sees the meal entry already updated in place.
                newsFeedFiltersListener.onSelectedFilters(selectedFilters)

            }

            // After unselectAll, every row is styled unchecked here. The listener above is already
            // attached, so a box that was still checked runs its unchecked branch and reports the
            // map again.
            if (!isSelectedAll) {
                categoryCheckBox.isChecked = false
                categoryName.setTextColor(ContextCompat.getColor(context, R.color.grey64))
                categoryCheckBox.buttonTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.grey40)
                )
                checkedLayout.setRectangleOutlinedDrawable(
                    3,
                    context.getColorCompat(R.color.grey12),
                    context.getColorCompat(R.color.white),
                    10f
                )
            }

            // The whole row frame forwards taps to the checkbox in the same way as the name does.
            checkedLayout.setOnClickListener {
                categoryCheckBox.performClick()
            }

        }
    }

    /**
     * Caches the row's views from the binding so each bind reads them directly.
     */
    inner class ChildViewHolder(videoFilterCategoriesRowBinding: FilterCategoriesRowBinding) :
        RecyclerView.ViewHolder(videoFilterCategoriesRowBinding.root) {
        val checkedLayout: RelativeLayout = videoFilterCategoriesRowBinding.checkedLayout
        val categoryName: TextView = videoFilterCategoriesRowBinding.categoriesName
        val categoryCheckBox: AppCompatCheckBox = videoFilterCategoriesRowBinding.categoryCheckBox
        val instructorImageView: CircleImageView = videoFilterCategoriesRowBinding.instructorImageView
    }

    /**
     * Removing the whole meal key, rather than just emptying it, makes binding skip the
     * checked-state restore. notifyDataSetChanged then rebinds every row with isSelectedAll false.
     * The tvClear color is left unchanged here.
     */
    fun unselectAll() {
        isSelectedAll = false
        selectedFilters.remove(ContentfulType.Meals.value)
        notifyDataSetChanged()
    }

    companion object {
        const val TAG = "FilterMealsAdapter"
    }
}
