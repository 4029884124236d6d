package com.solvilin.client.view.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.databinding.ActivitySessionDetailBinding
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.classes.SessionDetailViewModel

/** A session's detail (extras sessionID, sessionDate, siteID), as the club server gives it. */
class SessionDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySessionDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finishBack() }
        binding.sessionTime.text = intent.getStringExtra("sessionDate")

        val viewModel = ViewModelProvider(this, MyViewModelFactory(application))[SessionDetailViewModel::class.java]
        viewModel.sessionDetailLiveData.observe(this) {
            binding.sessionName.text = it.sessionName
            binding.sessionTime.text = "${it.sessionDate} ${it.startTime} - ${it.endTime}"
            binding.roomName.text = it.roomName
            binding.sessionDescription.text = it.sessionDescription
        }
        viewModel.isViewLoading.observe(this) { showProgress(binding.progressBar, it) }
        viewModel.onMessageError.observe(this) { showNetworkError(it) }
        viewModel.getSessionDetail(intent.getStringExtra("sessionID") ?: "")
    }
}
