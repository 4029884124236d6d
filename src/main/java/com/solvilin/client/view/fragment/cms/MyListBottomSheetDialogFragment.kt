package com.solvilin.client.view.fragment.cms

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvilin.client.R
import com.solvilin.client.data.response.ContentAddedInfo
import com.solvilin.client.data.response.ContentProgressInfo
import com.solvilin.client.databinding.FragmentMyListBottomSheetBinding
import com.solvilin.client.view.callbacks.MyListRecyclerClick

/**
 * A My List row's sheet: mark the item complete (offered while it is not) or remove it from the
 * list. The pick goes back through the MyListRecyclerClick the row hands in; a video's progress
 * needs no action here.
 */
class MyListBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private lateinit var binding: FragmentMyListBottomSheetBinding
    private lateinit var item: ContentAddedInfo
    private var listener: MyListRecyclerClick? = null
    private var isCompleted = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A sheet made again after a turn has lost the row's listener; the host list is that listener.
        if (listener == null) listener = context as? MyListRecyclerClick
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        item = requireArguments().getSerializable(ITEM) as ContentAddedInfo
        isCompleted = requireArguments().getBoolean(IS_COMPLETED)
        binding = FragmentMyListBottomSheetBinding.inflate(inflater, container, false)
        binding.tvTitle.text = item.contentName
        binding.markCompleteTextView.text = getString(R.string.labelMarkAsCompleted)
        binding.markCompleteTextView.visibility = if (isCompleted) View.GONE else View.VISIBLE
        binding.markCompleteTextView.setOnClickListener {
            listener?.myListRecyclerClick(item, getString(R.string.labelMarkCompleteClickStatus))
            dismiss()
        }
        binding.removeTextView.text = getString(R.string.cmsRemoveFromMyList)
        binding.removeTextView.setOnClickListener {
            listener?.myListRecyclerClick(item, REMOVE_CLICK_STATUS)
            dismiss()
        }
        return binding.root
    }

    companion object {
        const val REMOVE_CLICK_STATUS = "remove"
        private const val ITEM = "item"
        private const val IS_COMPLETED = "isCompleted"

        fun newInstanceForMyList(item: ContentAddedInfo, listener: MyListRecyclerClick, isCompleted: Boolean, progressInfo: ContentProgressInfo?) =
            MyListBottomSheetDialogFragment().also {
                it.arguments = Bundle().apply {
                    putSerializable(ITEM, item)
                    putBoolean(IS_COMPLETED, isCompleted)
                }
                it.listener = listener
            }
    }
}
