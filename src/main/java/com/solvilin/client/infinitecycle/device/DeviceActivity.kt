/*
 * Shows one Bluetooth LE device's details and its latest profile characteristics, all driven by a
 * DeviceViewModel whose LiveData emits DeviceData.DevicePresent snapshots. onCreate styles the
 * status bar, toolbar and connect button, and only then subscribes. Each emission redraws the name
 * and address, the connection status, service availability, and the feature or measurement text
 * for the device's profile. The profile is read from the launching intent, both when building the
 * view model and when choosing what to render. The single connect button switches between connect
 * and disconnect actions on the view model.
 */
package com.solvilin.client.infinitecycle.device

import android.bluetooth.BluetoothDevice
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.renmeto.ble.model.CharacteristicResult
import com.renmeto.ble.model.cyclingpower.CyclingPowerFeature
import com.renmeto.ble.model.cyclingpower.CyclingPowerMeasurement
import com.renmeto.ble.model.heartrate.HeartRateMeasurement
import com.renmeto.sdk.model.ConnectionState
import com.renmeto.sdk.model.CyclingPowerData
import com.renmeto.sdk.model.DeviceData
import com.renmeto.sdk.model.DeviceProfile
import com.renmeto.sdk.model.HeartRateData
import com.solvilin.client.R
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.appComponent
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setTextColorRes
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.extensions.toHexString
import com.solvilin.client.infinitecycle.ViewModelCustomProvider
import com.solvilin.client.infinitecycle.common.convertToText
import com.solvilin.client.infinitecycle.common.getDeviceProfile
import com.solvilin.client.infinitecycle.common.textRes

class DeviceActivity : AppCompatActivity(R.layout.activity_device) {

    /**
     * Built lazily on first access, which is the observe call at the end of onCreate. The factory
     * lambda asserts the intent's profile with !!, so if the intent carries no profile when the
     * lambda runs, it throws instead of creating a view model.
     */
    private val viewModel by lazy {
        ViewModelCustomProvider(
            DeviceViewModel::class.java,
            {
                val profile = deviceProfile!!
                DeviceViewModel(
                    deviceProfile = profile,
                    bleCoordinator = appComponent.bleCoordinator
                )
            }
        ).get(this)
    }

    /**
     * This is recomputed from the intent on every read rather than stored, so the factory above
     * and the branch in setDeviceData both see whatever profile the current intent holds.
     */
    private val deviceProfile: DeviceProfile?
        get() = getDeviceProfile(intent)

    companion object {
        // Log tag for the debug lines written on each data and connection-state update.
        const val TAG = "DeviceActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        statusBarColor(
            activity = this,
            window = window
        )

        findViewById<Toolbar>(R.id.toolbarDevice).apply {
            title = ""
        }

        setSupportActionBar(findViewById(R.id.toolbarDevice))

        setContainedButton(
            activity = this,
            button = findViewById(R.id.buttonConnect)
        )

        // Observing with the activity as lifecycle owner means updates arrive only while it is
        // started, and the observer is removed when the activity is destroyed. The views are
        // styled before this call, so the first emission renders into a prepared layout.
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.deviceDataLiveData.observe(this, ::setDeviceData)
    }

    /**
     * Every emission redraws the whole screen from one snapshot: identity first, then connection
     * state and button, then service availability, then the profile-specific characteristic text.
     */
    private fun setDeviceData(deviceData: DeviceData.DevicePresent<*>) {
        Log.d(TAG, "setDeviceData")

        setDevice(deviceData.device)
        setConnectionState(deviceData.connectionState)
        setServiceAvailable(
            deviceProfile = deviceData.profile,
            serviceAvailable = deviceData.serviceAvailable
        )

        // The branch follows the profile from the intent, not deviceData.profile. If profileData
        // is not the expected type, the safe cast yields null and the characteristic views are
        // hidden.
        when (deviceProfile) {
            DeviceProfile.CYCLING_POWER -> (deviceData.profileData as? CyclingPowerData)
                .let {
                    // For cycling power both feature and measurement are shown. A null profileData
                    // passes null to each, and setCharacteristicResult then hides both views.
                    setCyclingPowerFeature(it?.feature)
                    setCyclingPowerMeasurement(it?.lastMeasurement)
                }
            DeviceProfile.HEART_RATE -> (deviceData.profileData as? HeartRateData)
                .let {
                    // The heart rate profile has no feature characteristic, so this view is hidden
                    // directly. setCharacteristicResult is never called for it on this path.
                    findViewById<TextView>(R.id.textViewFeature).visibility = View.GONE
                    setHeartRateMeasurement(it?.lastMeasurement)
                }
            else -> Unit
        }
    }

    private fun setDevice(device: BluetoothDevice) {
        // A missing or empty name is shown as "0"
        findViewById<TextView>(R.id.textViewDeviceName)
            .text = (device.name
            ?.takeIf { it.isNotEmpty() }
            ?: 0)
            .toString()

        // The address is shown as returned, with no fallback.
        findViewById<TextView>(R.id.textViewDeviceAddress).text = device.address
    }

    private fun setConnectionState(state: ConnectionState) {
        Log.d(TAG, "setConnectionState ${state.name}")
        // The state's text resource is resolved first and then inserted into the status_s format
        // string.
        val statusText = getString(state.textRes)
        findViewById<TextView>(R.id.textViewConnectionStatus)
            .text = getString(R.string.status_s, statusText)

        // The spinner is shown only while the state reports itself as transient.
        findViewById<ProgressBar>(R.id.progressBarConnectionStatus).visibility =
            if (state.isTransient) View.VISIBLE else View.GONE

        setupConnectButton(state)
    }

    /**
     * Called on every state update, so the click listener is replaced each time. CONNECTED wires
     * the button to disconnect and DISCONNECTED wires it to connect. Any other state hides the
     * button and clears its listener, so it cannot fire the action left over from the previous
     * state.
     */
    private fun setupConnectButton(state: ConnectionState) {
        when (state) {
            ConnectionState.CONNECTED -> {
                findViewById<Button>(R.id.buttonConnect).visibility = View.VISIBLE
                findViewById<Button>(R.id.buttonConnect).setText(R.string.disconnect)
                findViewById<Button>(R.id.buttonConnect).setOnClickListener {
                    viewModel.onDisconnectClicked()
                }
            }
            ConnectionState.DISCONNECTED -> {
                findViewById<Button>(R.id.buttonConnect).visibility = View.VISIBLE
                findViewById<Button>(R.id.buttonConnect).setText(R.string.connect)
                findViewById<Button>(R.id.buttonConnect).setOnClickListener {
                    viewModel.onConnectClicked()
                }
            }
            else -> {
                findViewById<Button>(R.id.buttonConnect).visibility = View.GONE
                findViewById<Button>(R.id.buttonConnect).setOnClickListener(null)
            }
        }
    }

    /**
     * Chooses the available and unavailable strings for the given profile. A profile other than
     * these two leaves the service view as it was.
     */
    private fun setServiceAvailable(deviceProfile: DeviceProfile, serviceAvailable: Boolean?) {
        when (deviceProfile) {
            DeviceProfile.CYCLING_POWER -> {
                setServiceAvailable(
                    serviceAvailable = serviceAvailable,
                    availableTextRes = R.string.cycling_power_service_available,
                    unavailableTextRes = R.string.cycling_power_service_unavailable
                )
            }
            DeviceProfile.HEART_RATE -> {
                setServiceAvailable(
                    serviceAvailable = serviceAvailable,
                    availableTextRes = R.string.heart_rate_service_available,
                    unavailableTextRes = R.string.heart_rate_service_unavailable
                )
            }
        }
    }

    private fun setServiceAvailable(
        serviceAvailable: Boolean?,
        availableTextRes: Int,
        unavailableTextRes: Int,
    ) {
        // A null availability hides the view, and true or false shows it. So "unknown" differs
        // from "unavailable".
        findViewById<TextView>(R.id.textViewServiceAvailable).apply {
            visibility = if (serviceAvailable != null) View.VISIBLE else View.GONE
        }

        when (serviceAvailable) {
            true -> {
                findViewById<TextView>(R.id.textViewServiceAvailable)
                    .setText(availableTextRes)

                // The available color comes from a color string parsed at runtime, while the
                // unavailable case below uses the danger color resource.
                findViewById<TextView>(R.id.textViewServiceAvailable)
                    .setTextColor(Color.parseColor(ColorHelper.secondaryColor))
            }
            false -> {
                findViewById<TextView>(R.id.textViewServiceAvailable)
                    .setText(unavailableTextRes)

                findViewById<TextView>(R.id.textViewServiceAvailable).setTextColorRes(
                    colorRes = R.color.danger
                )
            }
            else -> {
                // Nothing
            }
        }
    }

    private fun setCyclingPowerFeature(result: CharacteristicResult<CyclingPowerFeature>?) {
        setCharacteristicResult(
            result = result,
            textView = findViewById(R.id.textViewFeature),
            successHeaderRes = R.string.cycling_power_feature,
            errorHeaderRes = R.string.cycling_power_feature_error,
            convertToText = ::convertToText
        )
    }

    private fun setCyclingPowerMeasurement(result: CharacteristicResult<CyclingPowerMeasurement>?) {
        setCharacteristicResult(
            result = result,
            textView = findViewById(R.id.textViewMeasurement),
            successHeaderRes = R.string.cycling_power_measurement,
            errorHeaderRes = R.string.cycling_power_measurement_error,
            convertToText = ::convertToText
        )
    }

    private fun setHeartRateMeasurement(result: CharacteristicResult<HeartRateMeasurement>?) {
        setCharacteristicResult(
            result = result,
            textView = findViewById(R.id.textViewMeasurement),
            successHeaderRes = R.string.heart_rate_measurement,
            errorHeaderRes = R.string.heart_rate_measurement_error,
            convertToText = ::convertToText
        )
    }

    /**
     * One renderer is shared by every characteristic. Success shows the header and the converted
     * data in gray. ParseError shows the error header, the exception message, a blank line,
     * "Payload" and the raw bytes in hex, all in the danger color. A null result or any other
     * subtype hides the view.
     */
    private fun <T> setCharacteristicResult(
        result: CharacteristicResult<T>?,
        textView: TextView,
        @StringRes successHeaderRes: Int,
        @StringRes errorHeaderRes: Int,
        convertToText: (T) -> String
    ) {
        when (result) {
            is CharacteristicResult.Success -> {
                // For example, a success renders as two lines: the resolved header text, then
                // whatever the convertToText overload for T returns.
                textView.text = "${getString(successHeaderRes)}\n${convertToText(result.data)}"
                textView.setTextColorRes(R.color.gray)
                textView.visibility = View.VISIBLE
            }
            is CharacteristicResult.ParseError -> {
                textView.text =
                    "${getString(errorHeaderRes)}\n" +
                    "${result.error.message}\n\n" +
                    "Payload\n" +
                    "${result.payload.toHexString()}"

                textView.setTextColorRes(R.color.danger)
                textView.visibility = View.VISIBLE
            }
            else -> {
                textView.visibility = View.GONE
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's up arrow is handled as a back press. The superclass result is still
            // returned afterwards.
            android.R.id.home -> onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The superclass back handling runs first, then backPressed applies the custom exit animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    /**
     * Public, so it can also be called outside the back-press path. overridePendingTransition must
     * follow finish directly for the back animations to apply to this exit.
     */
    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }
}
