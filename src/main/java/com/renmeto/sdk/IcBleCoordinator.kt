/*
 * Binds at most one Bluetooth device to the cycling power profile and one to the heart rate
 * profile, and publishes each binding's state through LiveData. Assigning a device property
 * detaches the old profile handler, releases or reuses the per-address IndividualDeviceManager,
 * builds and attaches a new handler, republishes the data and writes the binding to the store.
 * Managers and handlers report changes through onDeviceStateChanged, which refreshes the data for
 * whichever binding holds that device. Bindings are restored from the store on construction.
 */
package com.renmeto.sdk

import android.bluetooth.BluetoothDevice
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.renmeto.sdk.model.CyclingPowerData
import com.renmeto.sdk.model.DeviceData
import com.renmeto.sdk.model.DeviceProfile
import com.renmeto.sdk.model.HeartRateData
import com.renmeto.sdk.profiles.ProfileHandler
import com.renmeto.sdk.profiles.cyclingpower.CyclingPowerProfileHandler
import com.renmeto.sdk.profiles.heartrate.HeartRateProfileHandler
import com.renmeto.sdk.store.IcBleDeviceStore
import com.renmeto.sdk.store.SharedPrefsDeviceStore

class IcBleCoordinator(
    private val context: Context,
    private val store: IcBleDeviceStore? = SharedPrefsDeviceStore(context)
) {

    /**
     * Keyed by address so that both profiles bound to the same device share one manager; entries
     * are removed only when neither binding still uses that address.
     */
    private val deviceManagersByAddress = mutableMapOf<String, IndividualDeviceManager>()
    private var cyclingPowerProfileHandler: CyclingPowerProfileHandler? = null
    private var heartRateProfileHandler: HeartRateProfileHandler? = null
    /**
     * Compares against the current bindings, so after a setter has assigned its field, the
     * previous device counts as used only if the other profile is still bound to it.
     */
    private fun isUsed(device: BluetoothDevice): Boolean =
        listOfNotNull(cyclingPowerDevice?.address, heartRateDevice?.address)
            .contains(device.address)

    private val cyclingPowerDeviceManager: IndividualDeviceManager?
        get() = getDeviceManager(cyclingPowerDevice)

    private val heartRateDeviceManager: IndividualDeviceManager?
        get() = getDeviceManager(heartRateDevice)

    var cyclingPowerDevice: BluetoothDevice? = null
        set(value) {
            val previousValue = field
            // The field is assigned before updateDeviceManager so that isUsed and getDeviceManager
            // already see the new binding; for example, moving from device A to device B releases
            // A's manager unless heart rate is still bound to A.
            field = value
            updateDeviceManager(
                previousValue,
                value,
                cyclingPowerProfileHandler,
                { cyclingPowerProfileHandler = null },
                ::createCyclingPowerProfileHandler,
            )
            // Runs after the handler swap, so the posted value shows the new manager or
            // NO_CYCLING_POWER_DEVICE when the binding is cleared.
            updateCyclingPowerData()
            // Persisted on every assignment, including the restore in init, which writes the same
            // values back.
            store?.cyclingPowerDevice = value
        }

    var heartRateDevice: BluetoothDevice? = null
        set(value) {
            val previousValue = field
            field = value
            updateDeviceManager(
                previousValue,
                value,
                heartRateProfileHandler,
                { heartRateProfileHandler = null },
                ::createHeartRateProfileHandler,
            )
            updateHeartRateData()
            store?.heartRateDevice = value
        }

    val cyclingPowerLiveData =
        MutableLiveData<DeviceData<CyclingPowerData>>(DeviceData.NO_CYCLING_POWER_DEVICE)
    val heartRateLiveData =
        MutableLiveData<DeviceData<HeartRateData>>(DeviceData.NO_HEART_RATE_DEVICE)

    /**
     * Must stay below the LiveData, map and handler declarations, because the setters it calls
     * read and post to them and initializers run in declaration order.
     */
    init {
        // Initialize bindings from previous remembered
        store?.let {
            cyclingPowerDevice = it.cyclingPowerDevice
            heartRateDevice = it.heartRateDevice
        }
    }

    fun getDevice(profile: DeviceProfile): BluetoothDevice? =
        when (profile) {
            DeviceProfile.CYCLING_POWER -> cyclingPowerDevice
            DeviceProfile.HEART_RATE -> heartRateDevice
        }

    fun setDevice(profile: DeviceProfile, device: BluetoothDevice?) {
        when (profile) {
            DeviceProfile.CYCLING_POWER -> cyclingPowerDevice = device
            DeviceProfile.HEART_RATE -> heartRateDevice = device
        }
    }

    fun getLiveData(profile: DeviceProfile): LiveData<out DeviceData<*>> =
        when (profile) {
            DeviceProfile.CYCLING_POWER -> cyclingPowerLiveData
            DeviceProfile.HEART_RATE -> heartRateLiveData
        }

    fun reconnect(profile: DeviceProfile) {
        when (profile) {
            // No-op when no device is bound to the profile.
            DeviceProfile.CYCLING_POWER -> cyclingPowerDeviceManager?.reconnect()
            DeviceProfile.HEART_RATE -> heartRateDeviceManager?.reconnect()
        }
    }

    fun disconnect(profile: DeviceProfile) {
        when (profile) {
            DeviceProfile.CYCLING_POWER -> cyclingPowerDeviceManager?.disconnect()
            DeviceProfile.HEART_RATE -> heartRateDeviceManager?.disconnect()
        }
    }

    /**
     * Setup the appropriate [IndividualDeviceManager] and [ProfileHandler]
     * if the binding has change. Tear it down if the binding has been dissolved.
     */
    private fun <T : ProfileHandler> updateDeviceManager(
        previousValue: BluetoothDevice?,
        newValue: BluetoothDevice?,
        profileHandler: T?,
        clearProfileHandler: () -> Unit,
        buildProfileHandler: (IndividualDeviceManager) -> T,
    ) {
        // Reassigning the same device keeps the existing handler and manager untouched.
        if (previousValue == newValue) {
            return
        }
        if (previousValue != null) {
            // Uses the handler passed in, captured before clearProfileHandler nulls the field.
            profileHandler?.detach()
            clearProfileHandler()
            removeDeviceManager(previousValue)
        }
        if (newValue != null) {
            // The build function also stores the new handler in its field, so the update methods
            // can read it before attach returns.
            buildProfileHandler(addDeviceManager(newValue)).attach()
        }
    }

    private fun getDeviceManager(device: BluetoothDevice?): IndividualDeviceManager? {
        return if (device == null) {
            null
        } else {
            deviceManagersByAddress[device.address]
        }
    }

    private fun addDeviceManager(device: BluetoothDevice): IndividualDeviceManager {
        // Reuses the existing manager when the other profile is already bound to this address,
        // instead of opening a second one.
        return deviceManagersByAddress.getOrPut(device.address) {
            IndividualDeviceManager(context, device, ::onDeviceStateChanged)
        }
    }

    /**
     * Remove device manager when it is no longer needed
     */
    private fun removeDeviceManager(device: BluetoothDevice) {
        // A device still bound to the other profile keeps its manager open; only the profile
        // handler was torn down.
        if (isUsed(device)) {
            return
        }
        val deviceManager = deviceManagersByAddress[device.address] ?: return
        // Closed before removal so that no manager stays open once it is unreachable from the map.
        deviceManager.close()
        deviceManagersByAddress.remove(device.address)
    }

    private fun createCyclingPowerProfileHandler(deviceManager: IndividualDeviceManager) =
        CyclingPowerProfileHandler(deviceManager, ::onDeviceStateChanged).also {
            cyclingPowerProfileHandler = it
        }

    private fun createHeartRateProfileHandler(deviceManager: IndividualDeviceManager) =
        HeartRateProfileHandler(deviceManager, ::onDeviceStateChanged).also {
            heartRateProfileHandler = it
        }


    private fun onDeviceStateChanged(deviceManager: IndividualDeviceManager) {
        // Both checks are independent, so a device bound to both profiles refreshes both LiveData
        // values.
        if (deviceManager.device == cyclingPowerDevice) {
            updateCyclingPowerData()
        }
        if (deviceManager.device == heartRateDevice) {
            updateHeartRateData()
        }
    }

    private fun updateCyclingPowerData() {
        val deviceManager = cyclingPowerDeviceManager
        val profileHandler = cyclingPowerProfileHandler
        // With no manager, the fixed NO_CYCLING_POWER_DEVICE value is published; otherwise
        // serviceAvailable is null while no handler exists and the data falls back to EMPTY.
        val deviceData = if (deviceManager == null) {
            DeviceData.NO_CYCLING_POWER_DEVICE
        } else DeviceData.DevicePresent(
            profile = DeviceProfile.CYCLING_POWER,
            device = deviceManager.device,
            connectionState = deviceManager.connectionState,
            serviceAvailable = profileHandler?.isServiceAvailable,
            profileData = profileHandler?.cyclingPowerData ?: CyclingPowerData.EMPTY
        )
        // postValue delivers on the main thread later, so if several updates are posted before
        // delivery, only the last one is seen by observers.
        cyclingPowerLiveData.postValue(deviceData)
    }

    private  fun updateHeartRateData() {
        val deviceManager = heartRateDeviceManager
        val profileHandler = heartRateProfileHandler
        // Same shape as updateCyclingPowerData, using the heart rate manager, handler and
        // defaults.
        val deviceData = if (deviceManager == null) {
            DeviceData.NO_HEART_RATE_DEVICE
        } else DeviceData.DevicePresent(
            profile = DeviceProfile.HEART_RATE,
            device = deviceManager.device,
            connectionState = deviceManager.connectionState,
            serviceAvailable = profileHandler?.isServiceAvailable,
            profileData = profileHandler?.heartRateData ?: HeartRateData.EMPTY
        )
        heartRateLiveData.postValue(deviceData)
    }

}
