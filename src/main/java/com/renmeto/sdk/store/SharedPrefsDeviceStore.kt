/*
 * Persists each bound device as its address string in a private preferences file. On every read,
 * it rebuilds a BluetoothDevice from that address through the default adapter.
 */
package com.renmeto.sdk.store

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context

/** Keeps the bound devices' addresses in shared preferences. */
class SharedPrefsDeviceStore(context: Context) : IcBleDeviceStore {
    private val prefs = context.getSharedPreferences("ic_ble_devices", Context.MODE_PRIVATE)

    override var cyclingPowerDevice: BluetoothDevice?
        get() = load(KEY_CYCLING_POWER)
        set(value) = save(KEY_CYCLING_POWER, value)

    override var heartRateDevice: BluetoothDevice?
        get() = load(KEY_HEART_RATE)
        set(value) = save(KEY_HEART_RATE, value)

    /**
     * Null when nothing is stored or the device has no Bluetooth adapter.
     */
    private fun load(key: String): BluetoothDevice? =
        prefs.getString(key, null)?.let { BluetoothAdapter.getDefaultAdapter()?.getRemoteDevice(it) }

    private fun save(key: String, device: BluetoothDevice?) {
        // A null device removes the key; apply() writes asynchronously.
        prefs.edit().apply { if (device == null) remove(key) else putString(key, device.address) }.apply()
    }

    private companion object {
        const val KEY_CYCLING_POWER = "cycling_power_device"
        const val KEY_HEART_RATE = "heart_rate_device"
    }
}
