package com.solvilin.client

import android.bluetooth.BluetoothAdapter
import android.content.Context
import com.renmeto.sdk.IcBleCoordinator
import com.renmeto.sdk.scan.ScanManager

/** The app-wide BLE objects, held by [OFSApplication]. */
class AppComponent(context: Context) {
    /** Null on a device without Bluetooth. */
    @Suppress("DEPRECATION")
    val bluetoothAdapter get() = BluetoothAdapter.getDefaultAdapter()

    val bleCoordinator by lazy { IcBleCoordinator(context) }

    val scanManager by lazy { ScanManager(bluetoothAdapter) }
}
