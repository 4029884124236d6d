/*
 * Shows one milestone in a dialog built from the arguments set by newInstance: the milestone
 * object and the member's lifetime session count. onCreateView reads both back to choose between a
 * reached message and a remaining-count message.
 */
package com.solvilin.client.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.solvilin.client.R
import com.solvilin.client.data.response.MilestonesInfo
import com.solvilin.client.databinding.DialogMilestoneBinding

/** A milestone of the home row: reached, or how many sessions the member still needs for it. */
class MilestoneDialogFragment : DialogFragment() {

    companion object {
        /**
         * Use this factory: onCreateView requires this arguments bundle, and the bundle survives
         * the fragment being recreated.
         */
        fun newInstance(milestone: MilestonesInfo, statsLifetime: Int) = MilestoneDialogFragment().apply {
            arguments = Bundle().apply {
                putSerializable("MileStoneData", milestone)
                putInt("StatsLifetime", statsLifetime)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogMilestoneBinding.inflate(inflater, container, false)
        val milestone = requireArguments().getSerializable("MileStoneData") as MilestonesInfo
        val statsLifetime = requireArguments().getInt("StatsLifetime")
        binding.milestoneTitle.text = milestone.title
        // Equal counts count as reached. With totalAttended 50 and statsLifetime 42 the message
        // gives 8 to go of 50; a statsLifetime of 50 or more gives the reached text.
        binding.milestoneMessage.text = if (statsLifetime >= milestone.totalAttended) {
            resources.getString(R.string.labelMilestoneReached, milestone.totalAttended)
        } else {
            resources.getString(R.string.labelMilestoneToGo, milestone.totalAttended - statsLifetime, milestone.totalAttended)
        }
        // An empty image URL falls back to the no_img drawable.
        Glide.with(this).load(if (milestone.image.isEmpty()) R.drawable.no_img else milestone.image).into(binding.milestoneImage)
        binding.btnClose.setOnClickListener { dismiss() }
        return binding.root
    }
}
