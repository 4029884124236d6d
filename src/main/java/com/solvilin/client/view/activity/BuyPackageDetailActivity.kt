/*
 * Loads one package from the packageID and siteID extras through BuyPackageViewModel, and fills
 * name, description and price when packageLiveData emits. The Purchase button stays hidden until
 * then, so it cannot be tapped without a package. Its click hands PkgAgreementActivity the price,
 * the agreement text and the auto-renew terms.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.data.response.AutoRenewInfo
import com.solvilin.client.databinding.ActivityBuyPackageDetailBinding
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.packages.BuyPackageViewModel

/** One package on sale (extras packageID, siteID); Purchase goes on to its agreement, then payment. */
class BuyPackageDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityBuyPackageDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finishBack() }
        binding.btnPurchase.visibility = View.GONE
        val siteID = intent.getStringExtra("siteID") ?: ""

        val viewModel = ViewModelProvider(this, MyViewModelFactory(application))[BuyPackageViewModel::class.java]
        viewModel.packageLiveData.observe(this) { pkg ->
            binding.pkgName.text = pkg.name
            binding.pkgDescription.text = pkg.description
            binding.pkgPrice.text = getPriceText(pkg.price)
            binding.btnPurchase.visibility = View.VISIBLE
            // The listener is set again on each emission, so it always captures the latest
            // package.
            binding.btnPurchase.setOnClickListener {
                // pkgScreenMode travels as the enum's ordinal, so the receiver reads it back by
                // position, and reordering PackageAgreementMode changes its meaning. AutoRenewInfo
                // packs autoRenew and renewDate into one extra.
                open(Intent(this, PkgAgreementActivity::class.java)
                    .putExtra("pkgScreenMode", PackageAgreementMode.Package.ordinal)
                    .putExtra("packageID", pkg.packageID)
                    .putExtra("siteID", siteID)
                    .putExtra("CheckoutPrice", pkg.price)
                    .putExtra("pkgAgreementText", pkg.agreementText)
                    .putExtra("pkgAutoRenewInfo", AutoRenewInfo(pkg.autoRenew, pkg.renewDate)))
            }
        }
        viewModel.isViewLoading.observe(this) { showProgress(binding.progressBar, it) }
        viewModel.onMessageError.observe(this) { showNetworkError(it) }
        // Missing extras become empty strings. The request is made only after all observers are
        // attached.
        viewModel.getPackage(intent.getStringExtra("packageID") ?: "", siteID)
    }
}
