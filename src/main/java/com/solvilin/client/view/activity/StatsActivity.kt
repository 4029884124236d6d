/*
 * Observes StatsViewModel and writes its three figures into labelled text views. getStats is
 * called last, once every observer is attached. Loading state and errors go to the shared
 * showProgress and showNetworkError helpers.
 */
package com.solvilin.client.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.databinding.ActivityStatsBinding
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.home.StatsViewModel

/** The member's attendance figures (StatsViewModel). */
class StatsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityStatsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finishBack() }

        val viewModel = ViewModelProvider(this, MyViewModelFactory(application))[StatsViewModel::class.java]
        // A null stats value leaves the labels as they were.
        viewModel.statsLiveData.observe(this) { stats ->
            stats?.let {
                // Each label joins fixed English text with the raw value, so a statsLifetime of 42
                // shows as "Lifetime: 42".
                binding.statsLifeTimeValue.text = "Lifetime: ${it.statsLifetime}"
                binding.statsLast30DaysValue.text = "Last 30 days: ${it.statsLast30}"
                binding.statsWeeklyStreakValue.text = "Weekly streak: ${it.statsWeekly}"
            }
        }
        viewModel.isViewLoading.observe(this) { showProgress(binding.progressBar, it) }
        viewModel.onMessageError.observe(this) { showNetworkError(it) }
        viewModel.getStats()
    }
}
