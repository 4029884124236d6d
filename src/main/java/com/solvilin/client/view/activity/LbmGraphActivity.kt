package com.solvilin.client.view.activity

import com.solvilin.client.R
import com.solvilin.client.data.response.EvoltScanResult

/** The member's leanBodyMassResult over their body scans. */
class LbmGraphActivity : EvoltGraphActivity() {
    override val titleId = R.string.titleLbm
    override fun value(result: EvoltScanResult) = result.leanBodyMassResult
}
