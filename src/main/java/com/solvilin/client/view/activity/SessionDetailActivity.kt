/*
 * Loads one session from the view model and shows it, then builds the screen's two links from what
 * came back. onCreate shows the date extra at once, creates the view model and attaches its three
 * observers, and only then asks for the detail by the sessionID extra. Each detail the LiveData
 * emits fills in the texts again and replaces both click listeners, so the listeners always carry
 * the latest detail. The loading and error observers pass their values to the shared progress and
 * network-error helpers.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.solvilin.client.R
import com.solvilin.client.databinding.ActivitySessionDetailBinding
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.classes.SessionDetailViewModel

/**
 * A session's detail (extras sessionID, sessionDate, siteID), as the club server gives it: its
 * instructor opens their profile, and a room with spots opens the spot map (to move the booked
 * spot, else to pick one for a new booking at the casual rate or free).
 */
class SessionDetailActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySessionDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.setNavigationOnClickListener { finishBack() }
        // The time field shows the bare date until the detail arrives; the observer then replaces
        // it with the date and the start and end times.
        binding.sessionTime.text = intent.getStringExtra("sessionDate")

        // The factory builds SessionDetailViewModel through its (Application) constructor.
        // ViewModelProvider keeps that instance across a recreate, so these observers attach again
        // to the same LiveData.
        val viewModel = ViewModelProvider(this, MyViewModelFactory(application))[SessionDetailViewModel::class.java]
        viewModel.sessionDetailLiveData.observe(this) {
            binding.sessionName.text = it.sessionName
            binding.sessionTime.text = "${it.sessionDate} ${it.startTime} - ${it.endTime}"
            binding.roomName.text = it.roomName
            binding.sessionDescription.text = it.sessionDescription
            binding.instructorName.text = it.instructor
            // The click parameter is named _ so that it still means the emitted detail, whose
            // instructorID goes into the extra.
            binding.instructorName.setOnClickListener { _ ->
                startActivity(Intent(this, InstructorProfileActivity::class.java)
                    .putExtra("instructorScreenType", InstructorScreenType.SessionDetail.value).putExtra("instructorID", it.instructorID))
            }
            // A non-empty bookingID means the member already has a booking here, which switches
            // the button label and the spot state below.
            val booked = it.bookingID.isNotEmpty()
            binding.btnSpot.visibility = if (it.resourceMap.spots.isEmpty()) View.GONE else View.VISIBLE
            binding.btnSpot.setText(if (booked) R.string.labelEditYourSpot else R.string.labelSpotHeader)
            // The spot map gets the detail as JSON, the siteID extra passed through, and two enums
            // by ordinal. For example, a booked session with casualRate 15 sends EditSpot (1) and
            // CasualRate (0), and an unbooked one with casualRate 0 sends SelectSpot (0) and
            // FreeSession (2).
            binding.btnSpot.setOnClickListener { _ ->
                startActivity(Intent(this, SpotActivity::class.java).putExtra("sessionDetailObject", Gson().toJson(it))
                    .putExtra("siteID", intent.getStringExtra("siteID"))
                    .putExtra("SessionSpotState", (if (booked) SpotState.EditSpot else SpotState.SelectSpot).ordinal)
                    .putExtra("spotEvent", (if (it.casualRate > 0) SpotEvent.CasualRate else SpotEvent.FreeSession).ordinal))
            }
        }
        viewModel.isViewLoading.observe(this) { showProgress(binding.progressBar, it) }
        viewModel.onMessageError.observe(this) { showNetworkError(it) }
        // The request is made after all observers are attached; a missing sessionID extra is sent
        // as an empty string.
        viewModel.getSessionDetail(intent.getStringExtra("sessionID") ?: "")
    }
}
