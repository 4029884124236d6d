/*
 * A screen whose setup is only a title passed to setupTargetScreen.
 */
package com.solvilin.client.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.solvilin.client.R

/** The member's billing history (the billingHistory link). */
class BillingHistoryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupTargetScreen(getString(R.string.labelBillingHistoryTitle))
    }
}
