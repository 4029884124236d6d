package com.solvilin.client.view.activity

import com.solvilin.client.R
import com.solvilin.client.data.response.EvoltScanResult

/** The member's bodyFatPercentage over their body scans. */
class BodyFatGraphActivity : EvoltGraphActivity() {
    override val titleId = R.string.titleBodyFat
    override fun value(result: EvoltScanResult) = result.bodyFatPercentage
}
