package com.renmeto.sdk.store

import android.bluetooth.BluetoothDevice

/** Remembers the device bound to each profile across starts. */
interface IcBleDeviceStore {
    var cyclingPowerDevice: BluetoothDevice?
    var heartRateDevice: BluetoothDevice?
}
