/*
 * Exposes a device scan's state and results to a view, with the results re-sorted on every
 * emission so devices matching targetProfile come first. A single button starts or stops the scan,
 * depending on the manager's current state.
 */
package com.solvilin.client.infinitecycle.scan

import android.bluetooth.le.ScanResult
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.renmeto.sdk.model.DeviceProfile
import com.renmeto.sdk.scan.ScanManager
import com.renmeto.sdk.scan.ScanState

class ScanViewModel(
    private val targetProfile: DeviceProfile,
    private val scanManager: ScanManager
) : ViewModel() {
    val stateLiveData: MutableLiveData<ScanState> = scanManager.stateLiveData
    val resultsLiveData: LiveData<List<ScanResult>> =
        scanManager.resultsLiveData.map {
            // Descending on a Boolean puts true (matching) before false, and the stable sort keeps
            // the manager's order within each group.
            it.sortedByDescending { result -> targetProfile.contains(device = result.device) }
        }

    fun onScanButtonPressed() {
        // IDLE starts a 15-second scan and SCANNING stops it; any other state leaves the press
        // ignored.
        when (scanManager.state) {
            ScanState.IDLE -> scanManager.startScan(SCAN_DURATION_MILLIS)
            ScanState.SCANNING -> scanManager.stopScan()
            else -> { /* no-op */ }
        }
    }

    companion object {
        private const val SCAN_DURATION_MILLIS = 15000L
    }
}
