/*
 * Lists FAQ entries as rows whose answer expands and collapses on tap. bind fills the question and
 * answer text and always starts the row collapsed. The click handler uses the answer's visibility
 * as the only open/closed state: it shows the answer and divider with the "less" arrow, or hides
 * both with the "more" arrow. Because no per-item state is kept, a recycled row always comes back
 * collapsed.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.FaqInfo
import com.solvilin.client.databinding.HelpRowBinding

class HelpAdapter(
    val mContext: Activity,
    var helpList: ArrayList<FaqInfo>
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val TAG = "HelpAdapter"
    }


    inner class ChildViewHolder(private val itemControllerChild: HelpRowBinding) :
        RecyclerView.ViewHolder(itemControllerChild.root) {

        fun bind(itemName: FaqInfo) {
            itemControllerChild.faqQuestion.text = itemName.faqLabel
            itemControllerChild.answer.text = itemName.faqContent
            // Reset to collapsed on every bind, since a recycled view may still be expanded from
            // the entry it showed before.
            itemControllerChild.arrowBtn.background = ContextCompat.getDrawable(mContext, R.drawable.ic_expand_more_black_24dp)
            itemControllerChild.answer.visibility = View.GONE
            itemControllerChild.qLine.visibility = View.GONE

            itemControllerChild.qlayout.setOnClickListener {
                // Visibility doubles as the toggle state: GONE means collapsed, so this tap
                // expands.
                if (itemControllerChild.answer.visibility == View.GONE) {
                    itemControllerChild.arrowBtn.background = ContextCompat.getDrawable(mContext, R.drawable.ic_expand_less_black_24dp);
                    itemControllerChild.answer.visibility = View.VISIBLE
                    itemControllerChild.qLine.visibility = View.VISIBLE
                } else {
                    itemControllerChild.arrowBtn.background = ContextCompat.getDrawable(mContext, R.drawable.ic_expand_more_black_24dp);
                    itemControllerChild.answer.visibility = View.GONE
                    itemControllerChild.qLine.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = HelpRowBinding.inflate(inflater, parent, false)
        return ChildViewHolder(binding)
    }

    /**
     * The cast holds because onCreateViewHolder only returns ChildViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val helpInfo = helpList[position]
        (holder as ChildViewHolder).bind(helpInfo)
    }

    override fun getItemCount() = helpList.size


}
