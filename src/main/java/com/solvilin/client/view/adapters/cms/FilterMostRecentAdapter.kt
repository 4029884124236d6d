/*
 * Shows a list of strings as single-choice rows, each with a SmoothCheckBox, inside a bottom sheet
 * dialog. Each bind works out which row is checked: if mostRecentSelectedItem has entries, the row
 * whose text equals its first entry is checked; otherwise the row at index selectedItem is
 * checked. A tap on a row goes through the row's checkbox, whose change listener restyles the row.
 * The same tap reports the item name to MostRecentRecyclerClickListener and rebinds every row.
 * Checking a row unchecks the one checked before, then plays a short shrink animation and
 * dismisses the dialog.
 */
package com.solvilin.client.view.adapters.cms

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.refactor.library.SmoothCheckBox
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solvilin.client.R
import com.solvilin.client.databinding.VideoClickstatusRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getAvertaRegularFont
import com.solvilin.client.extensions.getAvertaSemiBoldFont
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.view.callbacks.MostRecentRecyclerClickListener

/**
 * Only index 0 of mostRecentSelectedItem is read, and context must be an Activity because
 * onBindViewHolder casts it to one for the fonts.
 */
class FilterMostRecentAdapter(
    private val mostRecentRecyclerListener: MostRecentRecyclerClickListener,
    private val items: ArrayList<String>, val context: Context,
    val dialog: BottomSheetDialog, private val mostRecentSelectedItem: ArrayList<String>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the checkbox that was checked last, so checking another one can uncheck it; this is
     * what keeps the choice to a single row.
     */
    private var lastSelectedCheckboxBtn: SmoothCheckBox? = null
    /**
     * Used only when mostRecentSelectedItem is empty; it starts at 0, so with items A, B, C and no
     * stored selection, row A is shown checked.
     */
    private var selectedItem: Int = 0

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // attachToParent is false because the RecyclerView adds the row view itself.
        val binding =
            VideoClickstatusRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChildViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemName = items[position]

        val childHolder = holder as ChildViewHolder

        // Throws ClassCastException if the context is not an Activity; both fonts are fetched
        // again on every bind.
        val avertaSemiBoldFont: Typeface = (context as Activity).getAvertaSemiBoldFont()
        val avertaRegularFont: Typeface = (context as Activity).getAvertaRegularFont()

        childHolder.instructorName.text = itemName
        childHolder.instructorCheckBox.setColorChecked(Color.parseColor(ColorHelper.secondaryColor))
        // Sets the default outline (width 3, grey, radius 12) before the branches below; it is the
        // outline left on unselected rows when there is no stored selection.
        childHolder.checkedLayout.setRectangleOutlinedDrawable(
            3,
            context.getColorCompat(R.color.grey12),
            context.getColorCompat(R.color.white),
            12f
        )

        // A stored selection takes priority over position and is matched by string equality. If it
        // holds "B", the row "B" is checked wherever it sits, and any duplicate "B" rows are
        // checked too.
        if (!mostRecentSelectedItem.isNullOrEmpty()) {
            if (mostRecentSelectedItem.get(0).equals(itemName)) {
                childHolder.instructorName.setTextColor(
                    Color.parseColor(ColorHelper.secondaryColor)
                )
                childHolder.instructorName.typeface = avertaSemiBoldFont
                childHolder.checkedLayout.setRectangleOutlinedDrawable(
                    4,
                    Color.parseColor(ColorHelper.secondaryColor),
                    context.getColorCompat(R.color.white),
                    10f
                )
                childHolder.instructorCheckBox.setChecked(true)
            } else {
                childHolder.instructorName.setTextColor(
                    ContextCompat.getColor(context, R.color.grey80)
                )
                childHolder.instructorName.typeface = avertaRegularFont
                childHolder.checkedLayout.setRectangleOutlinedDrawable(
                    3,
                    context.getColorCompat(R.color.grey12),
                    context.getColorCompat(R.color.white),
                    10f
                )
                childHolder.instructorCheckBox.setChecked(false)
            }
        } else {
            if (selectedItem == position) {
                childHolder.instructorName.setTextColor(
                    Color.parseColor(ColorHelper.secondaryColor)
                )
                childHolder.instructorName.typeface = avertaSemiBoldFont
                childHolder.checkedLayout.setRectangleOutlinedDrawable(
                    4,
                    Color.parseColor(ColorHelper.secondaryColor),
                    context.getColorCompat(R.color.white),
                    10f
                )
                childHolder.instructorCheckBox.setChecked(true)
            } else {
                childHolder.instructorName.setTextColor(
                    ContextCompat.getColor(context, R.color.grey80)
                )
                childHolder.instructorName.typeface = avertaRegularFont
                childHolder.instructorCheckBox.setChecked(false)
            }
        }

        // The checkbox does not take taps of its own; taps are routed to it through
        // checkedLayout's click listener.
        childHolder.instructorCheckBox.isClickable = false
        // This listener is attached after the setChecked calls above, so setting the bound state
        // does not run this block.
        childHolder.instructorCheckBox.setOnCheckedChangeListener { checkBox, isChecked ->
            if (isChecked) {
                // Unchecking the earlier checkbox runs its own listener's unchecked branch, which
                // returns that row to the grey style.
                if (lastSelectedCheckboxBtn != null && lastSelectedCheckboxBtn != childHolder.instructorCheckBox) {
                    lastSelectedCheckboxBtn?.setChecked(false)
                }
                //store selected checkbox
                lastSelectedCheckboxBtn = childHolder.instructorCheckBox
                childHolder.instructorName.setTextColor(
                    Color.parseColor(ColorHelper.secondaryColor)
                )
                childHolder.instructorName.typeface = avertaSemiBoldFont
                childHolder.checkedLayout.setRectangleOutlinedDrawable(
                    4,
                    Color.parseColor(ColorHelper.secondaryColor),
                    context.getColorCompat(R.color.white),
                    10f
                )

                // Shrinks the row to 95% over 1000 ms, then restores it over 100 ms and closes the
                // sheet, so the selection stays visible before the dialog goes away.
                childHolder.checkedLayout.animate().scaleX(0.95f).scaleY(0.95f)
                    .setDuration(1000).withEndAction {
                        childHolder.checkedLayout.animate().scaleX(1f).scaleY(1f)
                            .setDuration(100).start()
                        dialog.dismiss()
                    }


            } else {
                childHolder.instructorName.setTextColor(
                    ContextCompat.getColor(context, R.color.grey80)
                )
                childHolder.instructorName.typeface = avertaRegularFont
                childHolder.checkedLayout.setRectangleOutlinedDrawable(
                    3,
                    context.getColorCompat(R.color.grey12),
                    context.getColorCompat(R.color.white),
                    10f
                )
            }
        }

        // The order matters: the checkbox toggles first and fires the listener above, then the
        // name is reported, then every row is rebound.
        childHolder.checkedLayout.setOnClickListener {
            childHolder.instructorCheckBox.performClick();
            mostRecentRecyclerListener.onMostRecentRecyclerClick(itemName)
            // The rebind sets each row's style again from mostRecentSelectedItem or selectedItem,
            // so the final look follows what those lists hold after the callback.
            notifyDataSetChanged()
        }
    }


    /**
     * One row per string in items.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Keeps the three row views from the binding, so onBindViewHolder can reach them without
     * looking them up on each bind.
     */
    inner class ChildViewHolder(videoClickstatusRowBinding: VideoClickstatusRowBinding)
        : RecyclerView.ViewHolder(videoClickstatusRowBinding.root) {
        val checkedLayout: RelativeLayout = videoClickstatusRowBinding.checkedLayout
        val instructorName: TextView = videoClickstatusRowBinding.instructorName
        val instructorCheckBox: SmoothCheckBox = videoClickstatusRowBinding.instructorCheckBox
    }

    companion object {
        const val TAG = "FilterMostRecentAdapter"
    }
}
