/*
 * Uses the shared list frame with its own layout for the toolbar, progress and errors, then fills
 * text views when myPackageLiveData emits. The request is made only if packageSubscriptionID was
 * passed. Without it, the screen stays empty.
 */
package com.solvilin.client.view.activity

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.R
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.more.MoreViewModel

/** One of the member's packages, by its packageSubscriptionID. */
class MyPackageDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(MoreViewModel::class.java)
        // Only the frame is needed here, so the returned list is not kept.
        setupListScreen(R.string.labelPackageDetailTitle, viewModel, R.layout.activity_my_package_detail)
        viewModel.myPackageLiveData.observe(this) { info ->
            findViewById<TextView>(R.id.pkgName)?.text = info.packageName
            // Each lookup is null-safe, so a layout without that view is skipped.
            findViewById<TextView>(R.id.siteName)?.text = info.siteName
            findViewById<TextView>(R.id.pkgStatus)?.text = info.packageStatus
            // The next billing date wins, then the expiration date, then the amount alone. With
            // nextBillingDate empty and expirationDate set, the line reads the expiry label, the
            // date, a bullet and the amount.
            findViewById<TextView>(R.id.billingCycle)?.text = when {
                info.nextBillingDate.isNotEmpty() ->
                    "${getString(R.string.labelNextBillingOn)} ${info.nextBillingDate} \u2022 ${info.nextBillingAmount.getPriceText()}"
                info.expirationDate.isNotEmpty() ->
                    "${getString(R.string.labelExpiresOnMessage)} ${info.expirationDate} \u2022 ${info.amount.getPriceText()}"
                else -> info.amount.getPriceText()
            }
        }
        intent.getStringExtra("packageSubscriptionID")?.let { viewModel.getMyPackage(it) }
    }
}
