/*
 * Lets the user scan for Bluetooth LE devices and returns the chosen device, together with the
 * target profile taken from the launching intent, as the activity result. Pressing the scan button
 * first checks that Bluetooth is enabled and then that fine location permission is granted; only
 * then does it ask the view model to scan. The view model's state and results LiveData drive the
 * button label, the progress bar and the device list. Declining to enable Bluetooth or denying the
 * permission closes the screen with RESULT_CANCELED.
 */
package com.solvilin.client.infinitecycle.scan

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmeto.sdk.model.DeviceProfile
import com.renmeto.sdk.scan.ScanState
import com.solvilin.client.R
import com.solvilin.client.extensions.getAppComponent
import com.solvilin.client.extensions.hasPermissionFor
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.infinitecycle.ViewModelCustomProvider
import com.solvilin.client.infinitecycle.common.getDeviceProfile
import com.solvilin.client.infinitecycle.common.putBluetoothDevice
import com.solvilin.client.infinitecycle.common.putDeviceProfile
import com.solvilin.client.infinitecycle.util.EnableBluetooth

class ScanActivity : AppCompatActivity(R.layout.activity_scan) {

    /**
     * These views are looked up on every access rather than cached, so they are only usable once
     * super.onCreate has inflated the layout passed to the constructor.
     */
    private val toolbar: Toolbar get() = findViewById(R.id.toolbar)
    private val buttonScan: Button get() = findViewById(R.id.buttonScan)
    private val recyclerViewDevices: RecyclerView get() = findViewById(R.id.recyclerViewDevices)
    private val progressBar: ProgressBar get() = findViewById(R.id.progressBar)

    /**
     * Null when the app component offers no adapter; ensureBluetoothIsEnabled then returns false,
     * and the scan button does nothing.
     */
    private val bluetoothAdapter: BluetoothAdapter? by lazy { getAppComponent().bluetoothAdapter }

    /**
     * The launching intent must carry a profile, or the !! throws on first access, which happens
     * in setupDeviceList during onCreate.
     */
    private val targetProfile: DeviceProfile by lazy { intent.getDeviceProfile()!! }

    /**
     * The factory lambda builds the view model from the target profile and the app's scan manager;
     * it is first created when observeViewModel runs in onCreate.
     */
    private val viewModel: ScanViewModel by lazy {
        ViewModelCustomProvider(ScanViewModel::class.java) {
            ScanViewModel(targetProfile, getAppComponent().scanManager)
        }.get(this@ScanActivity)
    }

    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity is started. On success nothing else runs, so the user must
     * press scan again.
     */
    private val enableBluetooth = registerForActivityResult(EnableBluetooth()) {
        if (!it) cancelAndFinish()
    }

    /**
     * A grant starts the scan directly, because every permission request here comes from a press
     * of the scan button.
     */
    private val requestPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (!it) cancelAndFinish() else viewModel.onScanButtonPressed()
    }

    /**
     * Assigned in setupDeviceList, which must run before observeViewModel, because the results
     * observer submits lists to it.
     */
    private lateinit var listAdapter: ScanResultAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        statusBarColor(this, window)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        setContainedButton(this, buttonScan)

        setupDeviceList()

        setupScanButton()
        observeViewModel()
    }

    private fun cancelAndFinish() {
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun setupDeviceList() {
        listAdapter = ScanResultAdapter(targetProfile, onResultClicked = ::onScanResultClicked)
        recyclerViewDevices.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = listAdapter
            // Disabled so rows that update on repeated scan results redraw without change
            // animations.
            itemAnimator = null
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        }
    }

    /**
     * Ends the screen with RESULT_OK and an intent carrying both the target profile and the tapped
     * device.
     */
    private fun onScanResultClicked(result: ScanResult) {
        setResult(RESULT_OK, Intent().apply {
            putDeviceProfile(targetProfile)
            putBluetoothDevice(result.device)
        })
        finish()
    }

    private fun setupScanButton() {
        buttonScan.setOnClickListener {
            // Each check may open a system prompt and return false. The scan then starts only from
            // the permission callback or from a later press.
            if (!ensureBluetoothIsEnabled()) return@setOnClickListener
            if (!ensureLocationPermission()) return@setOnClickListener

            viewModel.onScanButtonPressed()
        }
    }

    /**
     * Returns true only when an adapter exists and is already enabled. Otherwise it may launch the
     * enable request and returns false.
     */
    private fun ensureBluetoothIsEnabled(): Boolean {
        val bluetoothAdapter = bluetoothAdapter ?: return false

        if (bluetoothAdapter.isEnabled) return true

        enableBluetooth.launch(Unit)
        return false
    }

    @SuppressLint("InlinedApi")
    private fun ensureLocationPermission(): Boolean {
        if (hasPermissionFor(ACCESS_FINE_LOCATION)) return true

        // True when the user denied the permission earlier without blocking further requests; the
        // dialog then explains the need before requesting again.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this@ScanActivity, ACCESS_FINE_LOCATION)) {
            showLocationPermissionRationale()
        } else {
            requestPermission.launch(ACCESS_FINE_LOCATION)
        }

        return false
    }

    private fun showLocationPermissionRationale() {
        AlertDialog.Builder(this).run {
            setTitle(R.string.location_permission)
            setMessage(R.string.bluetooth_scan_requires_location_permission)
            setPositiveButton(R.string.ok) { _, _ -> requestPermission.launch(ACCESS_FINE_LOCATION) }
            // With cancelling blocked, the only way out of the dialog is OK, which launches the
            // permission request.
            setCancelable(false)
            show()
        }
    }

    private fun observeViewModel() {
        viewModel.stateLiveData.observe(this, ::setState)
        viewModel.resultsLiveData.observe(this) { listAdapter.submitList(it) }
    }

    /**
     * The when has exactly one branch for each of IDLE and SCANNING, so any new ScanState needs
     * its own label here.
     */
    private fun setState(state: ScanState) {
        progressBar.visibility = if (state == ScanState.SCANNING) View.VISIBLE else View.GONE
        buttonScan.setText(when (state) {
            ScanState.IDLE -> R.string.scan
            ScanState.SCANNING -> R.string.stop
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }
}
