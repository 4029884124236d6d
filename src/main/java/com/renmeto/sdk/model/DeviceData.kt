/*
 * Describes per-profile device state as either NoDevice, whose accessors are all null, or
 * DevicePresent. DevicePresent carries the device, its connection state, service availability and
 * the profile's parsed data of type T.
 */
package com.renmeto.sdk.model

import android.bluetooth.BluetoothDevice

/** What is known of the device bound to a profile: none, or the device with its state and data. */
sealed class DeviceData<T>(val profile: DeviceProfile) {
    /**
     * Nullable in the base type, so callers can read these without checking the subclass; null
     * means no device.
     */
    abstract val device: BluetoothDevice?
    abstract val connectionState: ConnectionState?
    abstract val serviceAvailable: Boolean?

    class NoDevice<T>(profile: DeviceProfile) : DeviceData<T>(profile) {
        override val device: BluetoothDevice? = null
        override val connectionState: ConnectionState? = null
        override val serviceAvailable: Boolean? = null
    }

    class DevicePresent<T>(
        profile: DeviceProfile,
        override val device: BluetoothDevice,
        override val connectionState: ConnectionState,
        override val serviceAvailable: Boolean?,
        val profileData: T,
    ) : DeviceData<T>(profile)

    /**
     * Shared empty values, one per profile, each typed to the data that profile carries.
     */
    companion object {
        val NO_CYCLING_POWER_DEVICE: DeviceData<CyclingPowerData> = NoDevice(DeviceProfile.CYCLING_POWER)
        val NO_HEART_RATE_DEVICE: DeviceData<HeartRateData> = NoDevice(DeviceProfile.HEART_RATE)
    }
}
