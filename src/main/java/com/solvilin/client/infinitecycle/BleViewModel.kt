/*
 * Hands the BLE screen's button and device-list actions, per DeviceProfile, straight to the
 * coordinator, and exposes its power and heart-rate LiveData unchanged.
 */
package com.solvilin.client.infinitecycle

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.ViewModel
import com.renmeto.sdk.IcBleCoordinator
import com.renmeto.sdk.model.DeviceProfile

class BleViewModel(private val bleCoordinator: IcBleCoordinator) : ViewModel() {
    val cyclingPowerLiveData = bleCoordinator.cyclingPowerLiveData
    val heartRateLiveData = bleCoordinator.heartRateLiveData

    fun onConnectButtonClicked(profile: DeviceProfile) = bleCoordinator.reconnect(profile)

    fun onDisconnectButtonClicked(profile: DeviceProfile) = bleCoordinator.disconnect(profile)

    fun onDeviceAdded(profile: DeviceProfile, device: BluetoothDevice) = bleCoordinator.setDevice(profile, device)

    /**
     * Removing a device is the same coordinator call as adding one, with null in place of the
     * device.
     */
    fun onDeviceRemoved(profile: DeviceProfile) = bleCoordinator.setDevice(profile, null)
}
