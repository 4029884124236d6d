/*
 * Screen that lets the user pair, connect, disconnect and remove one Bluetooth sensor per
 * DeviceProfile, and then open a video demo. In onCreate the buttons are styled, the adapter is
 * checked, a card is built and wired for every profile, and only then are the view model's two
 * LiveData streams observed. Each emission passes through setDeviceData, which redraws the one
 * card for that profile. The Add button launches ScanActivity, and its result is forwarded to the
 * view model. Every state change and every removal rewrites the activity result with a
 * connection-status flag for the caller.
 */
package com.solvilin.client.infinitecycle

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.renmeto.sdk.model.ConnectionState
import com.renmeto.sdk.model.DeviceData
import com.renmeto.sdk.model.DeviceProfile
import com.solvilin.client.R
import com.solvilin.client.extensions.appComponent
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setTextColorRes
import com.solvilin.client.extensions.startActivity
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.infinitecycle.common.getBluetoothDevice
import com.solvilin.client.infinitecycle.common.getDeviceProfile
import com.solvilin.client.infinitecycle.common.getTextRes
import com.solvilin.client.infinitecycle.common.getVideoUrl
import com.solvilin.client.infinitecycle.common.putConnectionStatus
import com.solvilin.client.infinitecycle.common.putDeviceProfile
import com.solvilin.client.infinitecycle.common.putVideoUrl
import com.solvilin.client.infinitecycle.device.DeviceActivity
import com.solvilin.client.infinitecycle.scan.ScanActivity
import com.solvilin.client.infinitecycle.video.VideoActivity

class BleActivity : AppCompatActivity(R.layout.activity_ble_screen) {
    
    companion object {
        const val TAG = "BleActivity"
    }
    
    /**
     * Reads the video url from the Intent that started this screen, so it is null when the
     * launcher did not supply one.
     */
    private fun getUrl(): String? {
        return intent.getVideoUrl()    
    }

    /**
     * Resolved on first access, which is the null check in onCreate; a null adapter means the
     * device has no Bluetooth.
     */
    private val bluetoothAdapter by lazy {
        appComponent.bluetoothAdapter
    }

    /**
     * These getters call findViewById on every access instead of caching the view.
     */
    private val toolbarBle: Toolbar get() = findViewById(R.id.toolbarBle)
    private val buttonAddCyclingPower: Button get() = findViewById(R.id.buttonAddCyclingPower)
    private val buttonConnectCyclingPower: Button get() = findViewById(R.id.buttonConnectCyclingPower)
    private val buttonDisconnectCyclingPower: Button get() = findViewById(R.id.buttonDisconnectCyclingPower)
    private val buttonRemoveCyclingPower: Button get() = findViewById(R.id.buttonRemoveCyclingPower)
    private val buttonAddHeartRate: Button get() = findViewById(R.id.buttonAddHeartRate)
    private val buttonConnectHeartRate: Button get() = findViewById(R.id.buttonConnectHeartRate)
    private val buttonDisconnectHeartRate: Button get() = findViewById(R.id.buttonDisconnectHeartRate)
    private val buttonRemoveHeartRate: Button get() = findViewById(R.id.buttonRemoveHeartRate)
    private val buttonVideoDemo: Button get() = findViewById(R.id.buttonVideoDemo)

    /**
     * Filled by setupCards for every DeviceProfile value. The later getValue lookups throw if a
     * profile is missing, so setupCards must run before observeViewModel.
     */
    private val cardViews = mutableMapOf<DeviceProfile, DeviceCardViews>()

    /**
     * The view model is created from the factory lambda, which takes the coordinator from
     * appComponent.
     */
    private val viewModel by lazyViewModel {
        BleViewModel(appComponent.bleCoordinator)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        statusBarColor(window)
        toolbarBle.title = ""
        setSupportActionBar(toolbarBle)

        setContainedButton(buttonAddCyclingPower)
        setContainedButton(buttonConnectCyclingPower)
        setContainedButton(buttonDisconnectCyclingPower)
        setContainedButton(buttonRemoveCyclingPower)

        setContainedButton(buttonAddHeartRate)
        setContainedButton(buttonConnectHeartRate)
        setContainedButton(buttonDisconnectHeartRate)
        setContainedButton(buttonRemoveHeartRate)

        setContainedButton(buttonVideoDemo)

        checkBluetoothAdapter()

        setupCards()
        setupVideoDemoButton()

        observeViewModel()
    }

    private fun checkBluetoothAdapter() {
        if (bluetoothAdapter == null) {
            showBluetoothUnavailableError()
        }
    }

    /**
     * The dialog cannot be dismissed because it is not cancelable, so the only way out is Quit,
     * which finishes the activity.
     */
    private fun showBluetoothUnavailableError() {
        AlertDialog.Builder(this).apply {
            setTitle(R.string.critical_error)
            setMessage(R.string.bluetooth_is_not_available)
            setPositiveButton(R.string.quit) { _, _ ->
                finish()
            }
            setCancelable(false)
            show()
        }
    }

    private fun setupCards() {
        for (profile in DeviceProfile.values()) {
            cardViews[profile] = DeviceCardViews.getViews(profile, this)
            setupCardButtons(profile)
        }
    }

    /**
     * Connect, Disconnect and Remove only forward the profile to the view model; the card is
     * redrawn later, when the matching LiveData emits.
     */
    private fun setupCardButtons(profile: DeviceProfile) {
        val views = cardViews.getValue(profile)

        // The profile is put into the scan Intent, and the scanActivity callback reads it back
        // from the result to know which card the chosen device belongs to.
        views.buttonAdd.setOnClickListener {
            Intent(this, ScanActivity::class.java).apply {
                putDeviceProfile(profile)
                scanActivity.launch(this)
            }
        }

        views.buttonConnect.setOnClickListener {
            viewModel.onConnectButtonClicked(profile)
        }

        views.buttonDisconnect.setOnClickListener {
            viewModel.onDisconnectButtonClicked(profile)
        }

        // The result is set to disconnected straight away, without waiting for the view model's
        // next emission to rewrite it.
        views.buttonRemove.setOnClickListener {
            viewModel.onDeviceRemoved(profile)
            val intent = Intent()
            intent.putConnectionStatus(false)
            setResult(RESULT_OK, intent)
            
        }
    }

    private fun setupVideoDemoButton() {
        buttonVideoDemo.setOnClickListener {
            // Without a url there is nothing to stream, so VideoActivity is not started.
            val url = getUrl() ?: return@setOnClickListener
            startActivity<VideoActivity> {
                // Pass the video url for streaming to the VideoActivity
                this.putVideoUrl(url)
            }
        }
    }

    /**
     * Registered in a property initializer so that it exists before the activity is started, as
     * the Activity Result API requires. The result is ignored unless it carries an Intent with
     * both a profile and a BluetoothDevice.
     */
    private val scanActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        Log.d(TAG, "scanActivity")
        val intent = result.data ?: return@registerForActivityResult
        val profile = intent.getDeviceProfile() ?: return@registerForActivityResult
        val device = intent.getBluetoothDevice() ?: return@registerForActivityResult
        
        viewModel.onDeviceAdded(profile, device)  
    }

    /**
     * Both streams go to the same handler, because each DeviceData carries its own profile and
     * that profile selects the card to update.
     */
    private fun observeViewModel() {
        viewModel.cyclingPowerLiveData.observe(this) { deviceData ->
            setDeviceData(deviceData)
        }

        viewModel.heartRateLiveData.observe(this) { deviceData ->
            setDeviceData(deviceData)
        }
    }

    /**
     * Redraws one card from a single snapshot. A null device or null state hides the matching
     * views rather than leaving stale values on screen.
     */
    private fun setDeviceData(deviceData: DeviceData<*>) {
        Log.d(TAG, "setDeviceData")
        val views = cardViews.getValue(deviceData.profile)

        setBluetoothDevice(views, deviceData.device)
        setConnectionState(views, deviceData.connectionState)
        setServiceAvailable(deviceData.profile, deviceData.serviceAvailable)
        setDeviceButtonsVisibility(views, deviceData.device, deviceData.connectionState)
        setCardViewOnClickListener(views, deviceData.profile, deviceData.device)
    }

    private fun setBluetoothDevice(views: DeviceCardViews, device: BluetoothDevice?) {
        Log.d(TAG, "setBluetoothDevice")
        views.textViewDeviceName.isVisible = device != null
        views.textViewDeviceAddress.isVisible = device != null

        if (device != null) {
            // A null or blank advertised name is shown as the string "0"; the address is always
            // shown when a device is present.
            views.textViewDeviceName.text = device.name?.takeIf { it.isNotBlank() } ?: 0.toString()
            views.textViewDeviceAddress.text = device.address
        }
    }

    private fun setConnectionState(views: DeviceCardViews, state: ConnectionState?) {
        Log.d(TAG, "setConnectionState ${state?.name}")
        views.textViewConnectionStatus.isVisible = state != null
        // The spinner is shown only for transient states, that is, states between the settled
        // ones.
        views.progressBarConnectionStatus.isVisible = state != null && state.isTransient

        if (state != null) {
            views.textViewConnectionStatus.setText(state.getTextRes())
            views.progressBarConnectionStatus.isVisible = state.isTransient
            
            // The result is rewritten on every state change: true while either sensor is CONNECTED.
            val intent = Intent()
            // LiveData calls its observer after storing the new value, so both values here are
            // current. For example, cycling power CONNECTED and heart rate DISCONNECTED gives
            // true, while both DISCONNECTED gives false.
            if (listOf(viewModel.cyclingPowerLiveData, viewModel.heartRateLiveData).any { it.value?.connectionState == ConnectionState.CONNECTED }) {
                intent.putConnectionStatus(true)
            } else {
                intent.putConnectionStatus(false)
            }
            setResult(RESULT_OK, intent)

        }
    }

    private fun setServiceAvailable(profile: DeviceProfile, serviceAvailable: Boolean?) {
        Log.d(TAG, "setServiceAvailable")
        val views = cardViews.getValue(profile)
        // Profiles other than these two leave the service text untouched.
        when (profile) {
            DeviceProfile.CYCLING_POWER -> setServiceAvailable(
                views, serviceAvailable,
                R.string.cycling_power_service_available,
                R.string.cycling_power_service_unavailable
            )
            DeviceProfile.HEART_RATE -> setServiceAvailable(
                views, serviceAvailable,
                R.string.heart_rate_service_available,
                R.string.heart_rate_service_unavailable
            )
            else -> { }
        }
    }

    private fun setServiceAvailable(
        views: DeviceCardViews, serviceAvailable: Boolean?,
        availableTextRes: Int, unavailableTextRes: Int
    ) {
        // A null serviceAvailable means the service state is not yet known, so the line is hidden
        // instead of being reported as unavailable.
        views.textViewServiceAvailable.isVisible = serviceAvailable != null

        if (serviceAvailable == null) {
            return
        }

        if (serviceAvailable) {
            views.textViewServiceAvailable.setText(availableTextRes)
            views.textViewServiceAvailable.setTextColorRes(R.color.blue)
        } else {
            views.textViewServiceAvailable.setText(unavailableTextRes)
            views.textViewServiceAvailable.setTextColorRes(R.color.danger)
        }
    }

    private fun setDeviceButtonsVisibility(
        views: DeviceCardViews,
        device: BluetoothDevice?,
        connectionState: ConnectionState?
    ) {
        Log.d(TAG, "setDeviceButtonsVisibility")
        // Add and Remove depend only on whether a device is stored, and Connect and Disconnect
        // depend only on the settled states. During a transient state neither Connect nor
        // Disconnect is shown.
        views.buttonAdd.isVisible = device == null
        views.buttonRemove.isVisible = device != null
        views.buttonConnect.isVisible = connectionState == ConnectionState.DISCONNECTED
        views.buttonDisconnect.isVisible = connectionState == ConnectionState.CONNECTED
    }

    private fun setCardViewOnClickListener(
        views: DeviceCardViews,
        profile: DeviceProfile,
        device: BluetoothDevice?
    ) {
        Log.d(TAG, "setCardViewOnClickListener")
        // With no device the listener is cleared and the card is made unclickable, so only a card
        // that holds a stored device opens DeviceActivity for its profile.
        val listener = if (device == null) null else View.OnClickListener {
            startActivity<DeviceActivity> {
                this.putDeviceProfile(profile)
            }
        }
        views.cardView.setOnClickListener(listener)
        views.cardView.isClickable = device != null
    }    

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home button runs the same exit as Back, and the event is still passed on
        // to the superclass afterwards.
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // backPressed runs after the superclass handling so that its custom back animation is
        // applied to this activity's exit.
        backPressed()
    }

    fun backPressed() {
        finish()
        // The transition is overridden right after finish so that the back animation replaces the
        // default exit animation.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }
}
