package com.solvilin.client.view.activity

import com.solvilin.client.R
import com.solvilin.client.data.response.EvoltScanResult

/** The member's visceralFatLevel over their body scans. */
class VflGraphActivity : EvoltGraphActivity() {
    override val titleId = R.string.titleVfl
    override fun value(result: EvoltScanResult) = result.visceralFatLevel
}
