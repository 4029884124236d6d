/*
 * Filters the coordinator's data for one profile down to present-device values, and forwards
 * connect and disconnect for that profile.
 */
package com.solvilin.client.infinitecycle.device

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.renmeto.sdk.IcBleCoordinator
import com.renmeto.sdk.model.DeviceData
import com.renmeto.sdk.model.DeviceProfile

/** The data of the device bound to [deviceProfile], while one is bound. */
class DeviceViewModel(
    private val deviceProfile: DeviceProfile,
    private val bleCoordinator: IcBleCoordinator,
) : ViewModel() {
    val deviceDataLiveData: LiveData<DeviceData.DevicePresent<*>> =
        MediatorLiveData<DeviceData.DevicePresent<*>>().apply {
            // Values that are not DevicePresent are dropped, not forwarded. After a device goes
            // away, observers keep the last present value.
            addSource(bleCoordinator.getLiveData(deviceProfile)) { if (it is DeviceData.DevicePresent) value = it }
        }

    /**
     * The profile is fixed at construction, so neither call takes an argument.
     */
    fun onConnectClicked() = bleCoordinator.reconnect(deviceProfile)

    fun onDisconnectClicked() = bleCoordinator.disconnect(deviceProfile)
}
