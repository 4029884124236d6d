package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.R
import com.solvilin.client.data.response.VisitHistoryInfo
import com.solvilin.client.databinding.ActivityRateSessionBinding
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.classes.VisitHistoryViewModel

/**
 * Rates a visit (extra selectVisitHistory). Opened from the home (extra screenType "Home") it
 * goes back to a reloaded home; from the visit history it returns isFeedBackSubmitted.
 */
class RateSessionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityRateSessionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finishBack() }
        val visit = intent.getSerializableExtra("selectVisitHistory") as VisitHistoryInfo
        binding.sessionName.text = visit.sessionName
        binding.sessionInfo.text = "${visit.sessionDate} ${visit.startTime}\n${visit.instructorName}\n${visit.siteName}"
        binding.feedback.setText(visit.sessionFeedback)

        val viewModel = ViewModelProvider(this, MyViewModelFactory(application))[VisitHistoryViewModel::class.java]
        viewModel.rateSessionLiveData.observe(this) {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            PreferenceHelper.defaultPrefs(this)["reloadHome"] = true
            if (intent.getStringExtra("screenType") == "Home") {
                startActivity(Intent(this, BottomMenuTabsActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("reload_screen", getString(R.string.tabHome)))
            } else {
                setResult(RESULT_OK, Intent().putExtra("isFeedBackSubmitted", true))
            }
            finishBack()
        }
        viewModel.isViewLoading.observe(this) { showProgress(binding.progressBar, it) }
        viewModel.onMessageError.observe(this) { showNetworkError(it) }
        binding.btnSubmit.setOnClickListener {
            if (binding.ratingBar.rating < 1) {
                Toast.makeText(this, getString(R.string.labelPleaseRate), Toast.LENGTH_SHORT).show()
            } else {
                viewModel.rateSession(visit, binding.ratingBar.rating.toInt(), binding.feedback.text.toString())
            }
        }
    }
}
