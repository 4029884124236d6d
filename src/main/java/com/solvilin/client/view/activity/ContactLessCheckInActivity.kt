/*
 * Starts the check-in through ContactLessCheckInViewModel as soon as the screen opens, showing a
 * checking-in status meanwhile. On success it stores the message and reload flags in preferences,
 * returns to the main tabs with the home tab named, and closes. On failure it shows the error text
 * and reveals Done so the member can leave.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.R
import com.solvilin.client.databinding.ActivityContactlessCheckinBinding
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.home.ContactLessCheckInViewModel

/**
 * Checks the member in at the scanned site (extra siteID), for their session or generally (extra
 * checkInType). Success leaves the server's message as pref checkInStatusMsg, which the home shows
 * when it reloads; a refusal stays on screen.
 */
class ContactLessCheckInActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityContactlessCheckinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finishBack() }
        binding.btnDone.setOnClickListener { finishBack() }
        // Done appears only after an error, because a success leaves the screen by itself.
        binding.btnDone.visibility = View.GONE
        binding.checkInStatus.text = getString(R.string.labelCheckingIn)

        val viewModel = ViewModelProvider(this, MyViewModelFactory(application))[ContactLessCheckInViewModel::class.java]
        viewModel.checkInLiveData.observe(this) {
            val prefs = PreferenceHelper.defaultPrefs(this)
            // A null message is stored as an empty string.
            prefs["checkInStatusMsg"] = it.message ?: ""
            // Flags that the home and booking tabs read to know they must fetch again.
            prefs["reloadHome"] = true
            prefs["reloadMyBooking"] = true
            // CLEAR_TOP with SINGLE_TOP reuses a running tabs activity and drops anything above
            // it, instead of stacking a new one. reload_screen names the home tab.
            startActivity(Intent(this, BottomMenuTabsActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("reload_screen", getString(R.string.tabHome)))
            // Closed so that back does not return to the finished check-in.
            finish()
        }
        viewModel.isViewLoading.observe(this) { showProgress(binding.progressBar, it) }
        viewModel.onMessageError.observe(this) {
            // Uses the server's text when there is one, else the generic no-internet text.
            binding.checkInStatus.text = it.msg ?: getString(R.string.noInternetLongText)
            binding.btnDone.visibility = View.VISIBLE
            showNetworkError(it)
        }
        viewModel.postCheckIn(intent.getStringExtra("siteID") ?: "", intent.getStringExtra("checkInType") ?: "")
    }
}
