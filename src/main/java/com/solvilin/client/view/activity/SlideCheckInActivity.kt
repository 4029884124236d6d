/*
 * Shows one session's details and a slider that checks the user in when it is dragged to the end.
 * onCreate must run setupIntent before setupUI, because setupUI reads the lateinit
 * sessionCheckInData. Reaching 100 on the slider calls HomeViewModel.postCheckIn with the booking
 * ID, and three LiveData observers handle the result. On success they set reload flags in
 * preferences and open BottomMenuTabsActivity; while loading they show a spinner and block window
 * touches; on error they reset the slider and show a message or a logout dialog.
 */
package com.solvilin.client.view.activity

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.CheckInInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.SessionCheckInData
import com.solvilin.client.databinding.ActivitySlidecheckinBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.statusBarColored
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.home.HomeViewModel

import java.util.Locale

class SlideCheckInActivity : AppCompatActivity() {

    private lateinit var viewModel: HomeViewModel
    private lateinit var binding: ActivitySlidecheckinBinding
    /**
     * Set only when the intent carries a "sessionCheckInData" extra; without it, setupUI throws
     * UninitializedPropertyAccessException on first access.
     */
    private lateinit var sessionCheckInData: SessionCheckInData
    /**
     * Last progress reported by the slider, kept so onStopTrackingTouch can decide whether to snap
     * back.
     */
    var progressVal = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySlidecheckinBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColored(this, window)

        // Order matters: setupUI reads sessionCheckInData, and setUpClickEvents relies on
        // viewModel from setupViewModel.
        setupIntent()
        setupUI()
        setupViewModel()
        setUpClickEvents()
    }

    private fun setupIntent() {
        // The extra is read twice: once to test for null, then again for the cast, which throws
        // ClassCastException if it is not a SessionCheckInData.
        intent.getSerializableExtra("sessionCheckInData")?.let { _ ->
            sessionCheckInData = intent.getSerializableExtra("sessionCheckInData") as SessionCheckInData
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setupUI() {

        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val digitalLocation = prefs.getBoolean("digitalLocation", false)

        binding.mainView.setBackgroundColor(Color.parseColor(ColorHelper.primaryColor))
        binding.toolbar.setBackgroundColor(Color.parseColor(ColorHelper.primaryColor))
        binding.sliderLayout.setBackgroundColor(Color.parseColor(ColorHelper.primaryColor))

        binding.sessionName.text = sessionCheckInData.sessionName
        binding.instructorName.text = sessionCheckInData.instructorName

        // An empty roomName shows the site name alone; otherwise both are shown, e.g. "Main Hall •
        // Room 2".
        if(sessionCheckInData.roomName.isEmpty()) {
            binding.locationName.text = sessionCheckInData.siteName.toString()
        } else {
            binding.locationName.text = "${sessionCheckInData.siteName} • ${sessionCheckInData.roomName}"
        }

        // The "digitalLocation" preference chooses which time string is shown; either is
        // lowercased with Locale.ROOT so the result does not depend on the device locale.
        if(digitalLocation) {
            binding.timeText.text = sessionCheckInData.digitalSessionTime.lowercase(Locale.ROOT)
        } else {
            binding.timeText.text = sessionCheckInData.sessionTime.lowercase(Locale.ROOT)
        }

        binding.duration.text = sessionCheckInData.duration

        // For Slider Check In
        val layers = binding.sliderCheckInBtn.progressDrawable as LayerDrawable
        // Assumes the slider's progress drawable is a LayerDrawable whose background layer is a
        // GradientDrawable; any other drawable makes these casts throw. Alpha 20 of 255 gives a
        // faint white track.
        val shape = layers.findDrawableByLayerId(android.R.id.background) as GradientDrawable
        shape.setColor(ColorUtils.setAlphaComponent(Color.WHITE, 20))

    }

    private fun setupViewModel() {
        viewModel = ViewModelProvider(this, MyViewModelFactory(application))[HomeViewModel::class.java]
        // Observers use this activity as lifecycle owner, so they receive updates only while it is
        // started and are removed when it is destroyed.
        viewModel.checkInLiveData.observe(this, renderCheckInInfo)
        viewModel.isViewLoading().observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    private fun setUpClickEvents() {

        binding.sliderCheckInBtn.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                progressVal = progress
                // Below 50 the label invites sliding; from 50 up it reads as checking in in the
                // secondary colour. Moving from 49 to 50 switches the label, and moving back
                // restores it.
                if (progressVal < 50) {
                    binding.sliderCheckInMsg.text = resources.getString(R.string.labelSlideToCheckIn)
                    binding.sliderCheckInMsg.setTextColor(Color.WHITE)
                } else if (progressVal >= 50) {
                    binding.sliderCheckInMsg.text = resources.getString(R.string.labelCheckingIn)
                    binding.sliderCheckInMsg.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                }

                // Only exactly 100 posts the check-in. The touch listener returns true, consuming
                // every touch, so the slider cannot move again until onMessageErrorObserver
                // removes it.
                if (progressVal == 100) {
                    // Block further touches once the check-in has been triggered
                    seekBar.setOnTouchListener(View.OnTouchListener { _, _ ->
                        true
                    })
                    viewModel.postCheckIn(sessionCheckInData.bookingID)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // Releasing anywhere below 100, e.g. at 73, resets progress to 0 on the next
                // animation frame through the one-frame animator's update listener.
                if(progressVal <= 99){
                    ValueAnimator.ofInt(0).run{
                        duration = 1
                        addUpdateListener {
                            binding.sliderCheckInBtn.progress = 0
                        }
                        start()
                    }
                }
            }
        })

        binding.backBtn.setOnClickListener { backPressed() }
        binding.close.setOnClickListener { backPressed() }

    }

    /**
     * Runs for each non-null CheckInInfo. The preference flags tell other screens to reload.
     * CLEAR_TOP with SINGLE_TOP brings an existing BottomMenuTabsActivity in the task to the front
     * and clears the activities above it, while "reload_screen" names the My Bookings tab.
     */
    private val renderCheckInInfo = Observer<CheckInInfo> {
        it?.let {
            LogEx.d(TAG, "CheckIn Info ${it.message}")
            Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
            val preferences = PreferenceHelper.defaultPrefs(this)
            preferences["reloadMyBooking"] = true
            preferences["reloadExplore"] = true
            preferences["reloadHome"] = true
            preferences["sessionStatusMsg"] = "Check-in complete"
            val intent = Intent(this, BottomMenuTabsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("reload_screen", "${resources.getString(R.string.tabMyBookings)}")
            startActivity(intent)
        }
    }

    /**
     * While loading, FLAG_NOT_TOUCHABLE makes the whole window ignore touches; a false value
     * clears the flag and hides the spinner.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
        val visibility = if (it) View.VISIBLE else View.GONE
        binding.progressBar.visibility = visibility
        if (it) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        LogEx.d(TAG, "error $it")
        // A failed check-in frees the slider for another try.
        binding.sliderCheckInBtn.setOnTouchListener(null)
        binding.sliderCheckInBtn.progress = 0
        // errorType is used as an index into NetworkErrorType's declaration order, so it must be
        // in range. ServerError opens the logout dialog; the other listed types show a toast.
        when (NetworkErrorType.values()[it.errorType]) {
            NetworkErrorType.LogicError -> Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            NetworkErrorType.ServerError -> MethodHelper.logoutDialog(this)
            NetworkErrorType.NoInternetMessage -> Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
            NetworkErrorType.NoInternetLayout -> Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
            NetworkErrorType.NoDataMessage -> Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            NetworkErrorType.NoDataLayout -> Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            NetworkErrorType.NoResponse -> Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            else -> {}
        }
    }

    /**
     * super.onBackPressed already finishes the activity; backPressed then applies the custom back
     * transition.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    /**
     * Shared by the toolbar back button, the close button and the system back key, so all three
     * use the same exit animation.
     */
    fun backPressed(){
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    companion object {
        const val TAG = "SlideCheckInActivity"
    }

}
