/*
 * Shows a bottom sheet that asks for a member ID and passes it to the hosting context. onAttach
 * takes the host as NYSCBottomSheetListener, onCreateView builds the layout and wires Cancel and
 * Validate, and onViewCreated locks the sheet open once it is shown. A non-empty entry goes
 * through getMemberID before the sheet dismisses, while an empty one only shows a toast.
 */
package com.solvilin.client.view.fragment

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvilin.client.R
import com.solvilin.client.databinding.NyscBottomSheetLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.view.callbacks.NYSCBottomSheetListener

class NYSCBottomSheetsDialogFragment: BottomSheetDialogFragment() {

    private var nYSCBottomSheetListener: NYSCBottomSheetListener? = null

    companion object {
        const val TAG = "NYSCBottomSheetsDialogFragment"

        fun newInstance(): NYSCBottomSheetsDialogFragment {
            return NYSCBottomSheetsDialogFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement NYSCBottomSheetListener, or this cast throws
        // ClassCastException.
        nYSCBottomSheetListener = context as NYSCBottomSheetListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val activity: Activity = getActivity() as Activity
        val binding = NyscBottomSheetLayoutBinding.inflate(layoutInflater, container, false)
        activity.setContainedButton(binding.btnValidateMyAccount)
        binding.cancel.setTextColor(Color.parseColor(ColorHelper.secondaryColor))

        binding.cancel.setOnClickListener{
            this.dismiss()
        }

        binding.btnValidateMyAccount.setOnClickListener {
            // The ID comes untrimmed from the field named emailAddressTextInputEditText, so an
            // entry of only spaces counts as non-empty.
            val memberId = binding.emailAddressTextInputEditText.text.toString()
            if (memberId.isEmpty()) {
                Toast.makeText(
                    activity,
                    resources.getString(R.string.labelPleaseEnterValidMemberID), Toast.LENGTH_SHORT
                ).show()
            } else {
                nYSCBottomSheetListener?.getMemberID(memberId)
                this.dismiss()
            }
        }

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after the dialog is shown, when the sheet view exists and has a measured
        // height.
        dialog?.setOnShowListener { it as BottomSheetDialog
            val bottomSheetDialog = it
            (bottomSheetDialog).setCancelable(false)
            val sheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
            if (sheet != null) {
                val behavior = BottomSheetBehavior.from(sheet)
                behavior.isHideable = false
                // Setting the peek height to the sheet's measured height makes the collapsed state
                // show the whole sheet.
                bottomSheetDialog.behavior.peekHeight = sheet.height
                sheet.parent.parent.requestLayout()
            }
        }
        dialog?.window?.attributes?.windowAnimations = R.style.DialogAnimation
    }
}
