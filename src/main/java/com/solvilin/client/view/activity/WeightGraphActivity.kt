package com.solvilin.client.view.activity

import com.solvilin.client.R
import com.solvilin.client.data.response.EvoltScanResult

/** The member's weightResult over their body scans. */
class WeightGraphActivity : EvoltGraphActivity() {
    override val titleId = R.string.titleWeight
    override fun value(result: EvoltScanResult) = result.weightResult
}
