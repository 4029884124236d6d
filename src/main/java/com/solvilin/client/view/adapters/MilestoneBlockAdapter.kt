/*
 * Binds each milestone to a MilestoneBlockRowBinding row: its title, an image loaded with Glide,
 * and an opacity set from the member's lifetime count. A tap opens MilestoneDialogFragment with
 * the same milestone and count.
 */
package com.solvilin.client.view.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvilin.client.R
import com.solvilin.client.data.response.MilestonesInfo
import com.solvilin.client.databinding.MilestoneBlockRowBinding
import com.solvilin.client.view.fragment.MilestoneDialogFragment

/**
 * The milestones of the home row. A milestone the member has reached (statsLifetime at or above
 * its totalAttended) shows in full, the others faded; a tap shows the milestone's dialog.
 */
class MilestoneBlockAdapter(
    private val mContext: FragmentActivity,
    private val milestones: ArrayList<Any>,
    private val statsLifetime: Int
) : RecyclerView.Adapter<MilestoneBlockAdapter.MilestoneHolder>() {

    inner class MilestoneHolder(val binding: MilestoneBlockRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = milestones.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MilestoneHolder =
        MilestoneHolder(MilestoneBlockRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: MilestoneHolder, position: Int) {
        // The list is typed Any, so every element must be a MilestonesInfo. Any other kind throws
        // ClassCastException at bind time.
        val milestone = milestones[position] as MilestonesInfo
        holder.binding.milestoneTitle.text = milestone.title
        // With statsLifetime 12, a milestone with totalAttended 10 draws at full opacity, and one
        // with 15 draws at 0.4.
        holder.binding.root.alpha = if (statsLifetime >= milestone.totalAttended) 1f else 0.4f
        // An empty image URL shows the no_img drawable instead.
        Glide.with(mContext).load(if (milestone.image.isEmpty()) R.drawable.no_img else milestone.image)
            .into(holder.binding.milestoneImage)
        holder.binding.root.setOnClickListener {
            MilestoneDialogFragment.newInstance(milestone, statsLifetime)
                .show(mContext.supportFragmentManager, "dialog")
        }
    }
}
