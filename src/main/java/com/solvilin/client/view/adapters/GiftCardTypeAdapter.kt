/*
 * Shows gift card types as rows with a checkbox each, and keeps at most one row selected at a
 * time. The selection is held twice: selectedCard is the card object that survives view recycling,
 * and lastSelectedCheckboxBtn is the checkbox view now showing it, so a new check can uncheck that
 * view directly. bind restores each row from selectedCard before attaching the toggle listener.
 * Each check or uncheck is reported to GiftCardTypeListener with a flag and the card.
 */
package com.solvilin.client.view.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.refactor.library.SmoothCheckBox
import com.solvilin.client.R
import com.solvilin.client.data.response.GiftCards
import com.solvilin.client.databinding.LayoutGiftCardRowBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.view.callbacks.GiftCardTypeListener

class GiftCardTypeAdapter(
    private val context: Context,
    private val giftCardTypeListener: GiftCardTypeListener,
    private val giftCardsList: ArrayList<GiftCards>
) :

    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val TAG = "GiftCardTypeAdapter"
    }

    /**
     * Checkbox view that currently shows the selection; bind clears it when that view is rebound
     * to an unselected card, so a stale view is not unchecked later.
     */
    var lastSelectedCheckboxBtn: SmoothCheckBox? = null

    /**
     * Card of the currently selected row, so recycled rows can restore their checked state.
     */
    private var selectedCard: GiftCards? = null

    inner class ChildViewHolder(private val itemControllerChild: LayoutGiftCardRowBinding) :
        RecyclerView.ViewHolder(itemControllerChild.root) {

        fun bind(
            itemName: GiftCards,
            position: Int
        ) {
            itemControllerChild.giftCardHeaderValue.text = itemName.name
            // Detach the old listener first, so restoring isChecked on a recycled row does not
            // fire the listener of the card the row last showed.
            itemControllerChild.giftCheckBox.setOnCheckedChangeListener(null)
            // Identity compare: selection follows the exact object from giftCardsList, so two
            // cards with equal content are never both marked selected.
            val isSelected = itemName === selectedCard
            itemControllerChild.giftCheckBox.isChecked = isSelected
            if (isSelected) {
                lastSelectedCheckboxBtn = itemControllerChild.giftCheckBox
            } else if (lastSelectedCheckboxBtn == itemControllerChild.giftCheckBox) {
                lastSelectedCheckboxBtn = null
            }
            itemControllerChild.giftCardHeaderValue.setTextColor(
                if (isSelected) Color.parseColor(ColorHelper.secondaryColor)
                else ContextCompat.getColor(context, R.color.grey80)
            )
            itemControllerChild.giftCheckBox.setColorChecked(Color.parseColor(ColorHelper.secondaryColor))

            // Initial look follows the selection: outline with 12f corners; the toggle branches
            // below redraw it with 10f.
            itemControllerChild.checkedLayout.setRectangleOutlinedDrawable(
                stroke = 3,
                strokeColor = if (isSelected) Color.parseColor(ColorHelper.secondaryColor)
                else context.getColorCompat(R.color.grey12),
                strokeSelectedColor = context.getColorCompat(R.color.white),
                12.0f
            )

            // Checking a row unchecks the previous checkbox first, which runs that row's else
            // branch, so the listener hears false for the old card before true for the new one.
            itemControllerChild.giftCheckBox.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    if (lastSelectedCheckboxBtn != null && lastSelectedCheckboxBtn != itemControllerChild.giftCheckBox) {
                        lastSelectedCheckboxBtn?.isChecked = false
                    }
                    // Record the new selection after the old row is unchecked, so the old row's
                    // else branch still finds its own card in selectedCard and clears it.
                    selectedCard = itemName
                    lastSelectedCheckboxBtn = itemControllerChild.giftCheckBox
                    giftCardTypeListener.onGiftCardTypeRecyclerClick(true, itemName)
                    itemControllerChild.giftCardHeaderValue.setTextColor(Color.parseColor(ColorHelper.secondaryColor))

                    itemControllerChild.checkedLayout.setRectangleOutlinedDrawable(
                        stroke = 3,
                        strokeColor = Color.parseColor(ColorHelper.secondaryColor),
                        strokeSelectedColor = context.getColorCompat(R.color.white),
                        10.0f
                    )

                } else {
                    // Clear only if this row owns the selection, so unchecking an older row never
                    // wipes a newer choice.
                    if (selectedCard === itemName) selectedCard = null
                    giftCardTypeListener.onGiftCardTypeRecyclerClick(false, itemName)
                    itemControllerChild.giftCardHeaderValue.setTextColor(ContextCompat.getColor(context, R.color.grey80))
                    itemControllerChild.checkedLayout.setRectangleOutlinedDrawable(
                        stroke = 3,
                        strokeColor = context.getColorCompat(R.color.grey12),
                        strokeSelectedColor = context.getColorCompat(R.color.white),
                        10.0f
                    );
                }
            }

            // Taps on the surrounding layout go through the checkbox's own click handling, so both
            // surfaces reach the one checked-change listener.
            itemControllerChild.checkedLayout.setOnClickListener {
                itemControllerChild.giftCheckBox.performClick()
            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = LayoutGiftCardRowBinding.inflate(inflater, parent, false)
        return ChildViewHolder(binding)
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates ChildViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cards = giftCardsList[position]
        (holder as ChildViewHolder).bind(cards, position)
    }

    override fun getItemCount() = giftCardsList.size
}
