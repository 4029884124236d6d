/*
 * Parses the "siteList" JSON extra with Gson into SiteInfo objects and gives them to SitesAdapter,
 * whose click callback runs selectSite. selectSite stores the site's ID and name in the default
 * preferences, then opens SignUpActivity with the site's country. This screen stays on the back
 * stack. Back, from the toolbar or the system button, plays the reverse slide animation.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.response.SiteInfo
import com.solvilin.client.databinding.ActivitySitesBinding
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.adapters.SitesAdapter

/**
 * The site picker of sign-up: lists the sites handed over as JSON in "siteList"; the chosen one
 * becomes the member's site, and sign-up opens with its country.
 */
class SitesActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySitesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySitesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)

        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)

        // Gson returns null for a missing extra, so the picker then opens empty instead of
        // failing.
        val siteList: ArrayList<SiteInfo> = Gson().fromJson(
            intent.getStringExtra("siteList"), object : TypeToken<ArrayList<SiteInfo>>() {}.type
        ) ?: arrayListOf()
        binding.recyclerViewSites.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewSites.adapter = SitesAdapter(siteList) { site -> selectSite(site) }
    }

    private fun selectSite(site: SiteInfo) {
        val prefs = PreferenceHelper.defaultPrefs(this)
        PreferenceHelper.set(prefs, "recentSiteID", site.siteID)
        PreferenceHelper.set(prefs, "siteName", site.siteName)

        val intent = Intent(this, SignUpActivity::class.java)
        intent.putExtra("selectedSiteCountry", site.siteCountry)
        startActivity(intent)
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow goes through onBackPressed so it gets the same back animation.
        // The call still falls through to super afterwards.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }
}
