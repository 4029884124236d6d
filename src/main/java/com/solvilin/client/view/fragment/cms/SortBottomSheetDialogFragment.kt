/*
 * Shows a content list's sort options in a bottom sheet that reuses the filter sheet layout, with
 * clear and view results hidden. newInstanceForMostRecent packs the title and the selected option
 * list into arguments. onCreateView reads them back and hands the three option labels, the
 * selection, the host listener and this sheet's dialog to FilterMostRecentAdapter, which reports
 * the pick.
 */
package com.solvilin.client.view.fragment.cms

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvilin.client.R
import com.solvilin.client.databinding.FragmentFilterBottomSheetsDialogBinding
import com.solvilin.client.view.adapters.cms.FilterMostRecentAdapter
import com.solvilin.client.view.callbacks.MostRecentRecyclerClickListener

/**
 * The sort sheet of a content list: most recent, A to Z, Z to A. The pick goes to the host
 * activity's MostRecentRecyclerClickListener and the sheet closes.
 */
class SortBottomSheetDialogFragment : BottomSheetDialogFragment() {

    private lateinit var binding: FragmentFilterBottomSheetsDialogBinding
    /**
     * Set in onAttach, which runs before onCreateView, so the !! there holds once attaching has
     * succeeded.
     */
    private var mostRecentRecyclerListener: MostRecentRecyclerClickListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A hard cast: attaching to an activity that does not implement the listener throws
        // ClassCastException.
        mostRecentRecyclerListener = context as MostRecentRecyclerClickListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        binding = FragmentFilterBottomSheetsDialogBinding.inflate(inflater, container, false)
        binding.tvTitle.text = args.getString(SORT_TITLE)
        binding.tvClear.visibility = View.GONE
        binding.btnViewResults.visibility = View.GONE
        binding.tvCancel.setOnClickListener { dismiss() }
        // The order here is the order shown: most recent, A to Z, Z to A.
        val options = arrayListOf(
            getString(R.string.labelFilterMostRecent), getString(R.string.labelFilterAtoZ), getString(R.string.labelFilterZtoA)
        )
        // The selection comes back untyped from the bundle; this cast relies on
        // newInstanceForMostRecent having stored an ArrayList<String>.
        @Suppress("UNCHECKED_CAST")
        val selected = args.getSerializable(SORT_SELECTED) as ArrayList<String>
        binding.rcActionRecyclerView.layoutManager = LinearLayoutManager(requireActivity())
        // The dialog is passed as a BottomSheetDialog so the adapter can close the sheet itself; a
        // BottomSheetDialogFragment's dialog is that type.
        binding.rcActionRecyclerView.adapter = FilterMostRecentAdapter(
            mostRecentRecyclerListener!!, options, requireActivity(), dialog as BottomSheetDialog, selected
        )
        return binding.root
    }

    companion object {
        private const val SORT_TYPE = "bottomSheetType"
        private const val SORT_SELECTED = "mostRecentSelectedItem"
        private const val SORT_TITLE = "sortTitle"

        /**
         * The values go in arguments rather than constructor parameters, so they survive the
         * fragment being recreated.
         */
        fun newInstanceForMostRecent(bottomSheetType: Int, mostRecentSelectedItem: ArrayList<String>, title: String): SortBottomSheetDialogFragment {
            val fragment = SortBottomSheetDialogFragment()
            fragment.arguments = Bundle().apply {
                putInt(SORT_TYPE, bottomSheetType)
                putSerializable(SORT_SELECTED, mostRecentSelectedItem)
                putString(SORT_TITLE, title)
            }
            return fragment
        }
    }
}
