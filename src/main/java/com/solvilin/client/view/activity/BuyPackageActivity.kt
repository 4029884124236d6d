/*
 * Lists the packages on sale at the site saved as recentSiteID, narrowed by the optional extras. A
 * tapped row opens BuyPackageDetailActivity with that package's ID and the same site.
 * BuyPackageViewModel supplies the packages, and the list is redrawn on each emission. Loading and
 * errors come from the view model's other two streams.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.R
import com.solvilin.client.databinding.ActivityRowListBinding
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.packages.BuyPackageViewModel

/**
 * The packages on sale at the member's site: those carrying one of the tags of extra tagsArray
 * (locked content), or named as extra packageName (a link), else all. A tap opens the package.
 */
class BuyPackageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityRowListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Drawn empty first, so the titled screen shows while the packages load.
        showList(binding, R.string.titleBuyPackage, emptyList())

        @Suppress("UNCHECKED_CAST")
        val tags = intent.getSerializableExtra("tagsArray") as? ArrayList<String>
        val packageName = intent.getStringExtra("packageName")
        // With no saved site, the empty string goes both to getPackages and to the detail screen.
        val siteID = PreferenceHelper.defaultPrefs(this).getString("recentSiteID", null) ?: ""

        val viewModel = ViewModelProvider(this, MyViewModelFactory(application))[BuyPackageViewModel::class.java]
        // Both tests must pass. With tags ["yoga"] and packageName "Gold", only a package named
        // Gold that carries the yoga tag stays. A null or empty extra drops its test.
        viewModel.packagesLiveData.observe(this) { all ->
            val packages = all.filter { p ->
                (tags.isNullOrEmpty() || p.tags.any { it in tags }) && (packageName.isNullOrEmpty() || p.name == packageName)
            }
            // position indexes the filtered packages, the same list the labels were built from, so
            // each row opens its own package.
            showList(binding, R.string.titleBuyPackage, packages.map { "${it.name}\n${getPriceText(it.price)}" }) { position ->
                open(Intent(this, BuyPackageDetailActivity::class.java)
                    .putExtra("packageID", packages[position].packageID)
                    .putExtra("siteID", siteID))
            }
        }
        viewModel.isViewLoading.observe(this) { showProgress(binding.progressBar, it) }
        viewModel.onMessageError.observe(this) { showNetworkError(it) }
        viewModel.getPackages(siteID)
    }
}
