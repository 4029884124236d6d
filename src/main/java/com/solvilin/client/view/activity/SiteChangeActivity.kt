/*
 * Writes the chosen ID into the "recentSiteID" preference and asks SiteDetailsViewModel for that
 * site's details. A non-null details value ends the screen, and an error puts the earlier ID back.
 * With no "siteID" extra, it first loads every site through SitesViewModel into a list whose tap
 * runs the same switch. Both view models drive the one progress bar.
 */
package com.solvilin.client.view.activity

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.databinding.ActivitySiteChangeBinding
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.sites.SiteDetailsViewModel
import com.solvilin.client.viewmodel.sites.SitesViewModel

/**
 * Makes another site the member's current one: the site given as extra "siteID" (a link), else
 * the one picked from the club's sites. Once the site's details are stored it finishes with
 * RESULT_OK, so the caller reloads for the new site.
 */
class SiteChangeActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySiteChangeBinding
    private lateinit var siteDetailsViewModel: SiteDetailsViewModel
    /**
     * The "recentSiteID" held before the latest changeSite call. It is written back when the
     * server reports an error, and it is null if nothing was stored before.
     */
    private var previousSiteID: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySiteChangeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finish() }

        val factory = MyViewModelFactory(application)
        siteDetailsViewModel = ViewModelProvider(this, factory)[SiteDetailsViewModel::class.java]
        // Only a non-null details value counts as success. RESULT_OK goes back with the launching
        // intent, so the caller receives the same extras it sent.
        siteDetailsViewModel.siteDetailsLiveData.observe(this) {
            if (it != null) {
                setResult(RESULT_OK, intent)
                finish()
            }
        }
        siteDetailsViewModel.isViewLoading.observe(this) { showLoading(it) }
        siteDetailsViewModel.onMessageError.observe(this) {
            // The server refused the new site: the member stays on the one they had.
            PreferenceHelper.defaultPrefs(this)["recentSiteID"] = previousSiteID
            Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
        }

        // A non-empty "siteID" extra skips the picker, so SitesViewModel is never created and the
        // site list is never requested.
        val siteID = intent.getStringExtra("siteID")
        if (!siteID.isNullOrEmpty()) {
            changeSite(siteID)
            return
        }
        val sitesViewModel = ViewModelProvider(this, factory)[SitesViewModel::class.java]
        sitesViewModel.sitesLiveData.observe(this) { response ->
            binding.siteList.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, response.siteList.map { it.siteName })
            binding.siteList.setOnItemClickListener { _, _, position, _ -> changeSite(response.siteList[position].siteID) }
        }
        sitesViewModel.isViewLoading.observe(this) { showLoading(it) }
        sitesViewModel.onMessageError.observe(this) { Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show() }
        sitesViewModel.getAllSites()
    }

    /**
     * getSiteDetails takes no site argument, so the new ID must be stored before it is called. The
     * old ID is read before that write so the error observer can restore it.
     */
    private fun changeSite(siteID: String) {
        previousSiteID = PreferenceHelper.defaultPrefs(this).getString("recentSiteID", null)
        PreferenceHelper.defaultPrefs(this)["recentSiteID"] = siteID
        siteDetailsViewModel.getSiteDetails()
    }

    private fun showLoading(loading: Boolean) {
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }
}
