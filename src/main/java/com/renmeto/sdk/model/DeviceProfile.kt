package com.renmeto.sdk.model

import android.bluetooth.BluetoothDevice
import android.os.ParcelUuid
import java.util.concurrent.ConcurrentHashMap

/** The sensor profiles that can be bound, each by the GATT service it provides. */
enum class DeviceProfile(val serviceUuid: ParcelUuid) {
    CYCLING_POWER(ParcelUuid.fromString("00001818-0000-1000-8000-00805f9b34fb")),
    HEART_RATE(ParcelUuid.fromString("0000180d-0000-1000-8000-00805f9b34fb"));

    /** Whether the device provides this profile's service, as it advertised or as its UUIDs say. */
    fun contains(device: BluetoothDevice): Boolean =
        serviceUuid in advertisedServiceUuids[device.address].orEmpty() ||
            device.uuids.orEmpty().contains(serviceUuid)

    companion object {
        /** Service UUIDs from the scan records, by device address (filled by the ScanManager). */
        internal val advertisedServiceUuids = ConcurrentHashMap<String, List<ParcelUuid>>()
    }
}
