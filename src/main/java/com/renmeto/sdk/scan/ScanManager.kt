/*
 * Runs one timed BLE scan at a time. startScan clears the previous list, posts a delayed stop on
 * the main handler and starts the platform scanner. Each result replaces the earlier entry for the
 * same address and republishes the list, and advertised service UUIDs are recorded for
 * DeviceProfile.contains. stopScan cancels the timer and does nothing more when idle, so the
 * timer, a failure and callers can all call it.
 */
package com.renmeto.sdk.scan

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renmeto.sdk.model.DeviceProfile

/**
 * Scans for BLE devices for a limited time and lists the latest result of each device. Runs on the
 * main thread.
 */
@SuppressLint("MissingPermission")
class ScanManager(private val bluetoothAdapter: BluetoothAdapter?) {

    /**
     * Mirrors state through its setter; setting value this way requires the main thread.
     */
    val stateLiveData = MutableLiveData(ScanState.IDLE)

    /**
     * Keyed by address; the linked map keeps first-seen order while later results overwrite the
     * entry.
     */
    private val results = LinkedHashMap<String, ScanResult>()
    private val mutableResultsLiveData = MutableLiveData<List<ScanResult>>(emptyList())
    val resultsLiveData: LiveData<List<ScanResult>> = mutableResultsLiveData

    var state = ScanState.IDLE
        private set(value) {
            field = value
            stateLiveData.value = value
        }

    private val handler = Handler(Looper.getMainLooper())
    private val stopRunnable = Runnable { stopScan() }

    private val callback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            addResult(result)
        }

        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            results.forEach(::addResult)
        }

        override fun onScanFailed(errorCode: Int) {
            stopScan()
        }
    }

    /**
     * Returns silently without an LE scanner or when a scan is already running, so a repeated call
     * does not extend the timer.
     */
    fun startScan(durationMillis: Long) {
        val scanner = bluetoothAdapter?.bluetoothLeScanner ?: return
        if (state == ScanState.SCANNING) return
        results.clear()
        mutableResultsLiveData.value = emptyList()
        state = ScanState.SCANNING
        handler.postDelayed(stopRunnable, durationMillis)
        scanner.startScan(callback)
    }

    fun stopScan() {
        // Removed before the idle check, so a pending timer is always cancelled.
        handler.removeCallbacks(stopRunnable)
        if (state == ScanState.IDLE) return
        bluetoothAdapter?.bluetoothLeScanner?.stopScan(callback)
        state = ScanState.IDLE
    }

    private fun addResult(result: ScanResult) {
        val address = result.device.address
        // Overwrites only when the record lists UUIDs, so an earlier list survives a record
        // without them.
        result.scanRecord?.serviceUuids?.let { DeviceProfile.advertisedServiceUuids[address] = it }
        results[address] = result
        mutableResultsLiveData.value = results.values.toList()
    }
}
