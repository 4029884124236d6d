/*
 * Shows an empty list at once, then replaces it whenever VisitHistoryViewModel publishes visits.
 * Each row holds the name, date, time and site, plus a feedback line when there is feedback. A tap
 * opens RateSessionActivity for request 3002, and the list is fetched again only when that screen
 * reports that feedback was submitted.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.R
import com.solvilin.client.databinding.ActivityRowListBinding
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.classes.VisitHistoryViewModel

/** The member's visits, newest first; a tap rates that visit, and the list reloads after a rating. */
class VisitHistoryActivity : AppCompatActivity() {

    private lateinit var viewModel: VisitHistoryViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityRowListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The empty call gives the screen its title before any visits arrive.
        showList(binding, R.string.titleVisitHistory, emptyList())

        viewModel = ViewModelProvider(this, MyViewModelFactory(application))[VisitHistoryViewModel::class.java]
        viewModel.visitHistoryLiveData.observe(this) { visits ->
            showList(binding, R.string.titleVisitHistory, visits.map {
                "${it.sessionName}\n${it.sessionDate} ${it.startTime} • ${it.siteName}" + if (it.sessionFeedback.isEmpty()) "" else "\n${it.sessionFeedback}"
            }) { position ->
                val intent = Intent(this, RateSessionActivity::class.java)
                    .putExtra("selectVisitHistory", visits[position])
                    .putExtra("screenType", "VisitHistory")
                // 3002 ties the result back to onActivityResult. The whole visit travels as an
                // extra, taken from the same list, at the tapped position, that built the rows.
                startActivityForResult(intent, 3002)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
        viewModel.isViewLoading.observe(this) { showProgress(binding.progressBar, it) }
        viewModel.onMessageError.observe(this) { showNetworkError(it) }
        viewModel.getVisitHistory()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without the flag, or with a null data intent, counts as false, so the list is
        // not fetched again.
        if (requestCode == 3002 && data?.getBooleanExtra("isFeedBackSubmitted", false) == true) {
            viewModel.getVisitHistory()
        }
    }
}
