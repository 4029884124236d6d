package com.solvilin.client.view.callbacks

/** Hands the member ID typed in the member sheet to its host. */
interface NYSCBottomSheetListener {
    fun getMemberID(memberBarCodeID: String)
}
