/*
 * Subscribes to Heart Rate Measurement notifications once the service is found. It keeps only the
 * most recent parsed measurement, or its parse error.
 */
package com.renmeto.sdk.profiles.heartrate

import android.bluetooth.BluetoothGattCharacteristic
import com.renmeto.ble.model.CharacteristicResult
import com.renmeto.ble.model.heartrate.HeartRateMeasurement
import com.renmeto.sdk.IndividualDeviceManager
import com.renmeto.sdk.model.DeviceProfile
import com.renmeto.sdk.model.HeartRateData
import com.renmeto.sdk.profiles.ProfileHandler
import java.util.UUID

/** Heart Rate service (0x180D): follows the Heart Rate Measurement notifications. */
class HeartRateProfileHandler(
    deviceManager: IndividualDeviceManager,
    onStateChanged: (IndividualDeviceManager) -> Unit,
) : ProfileHandler(deviceManager, onStateChanged, DeviceProfile.HEART_RATE.serviceUuid.uuid) {

    /**
     * Volatile, so the replacement written in a GATT callback is visible to readers on other
     * threads.
     */
    @Volatile
    var heartRateData = HeartRateData.EMPTY
        private set

    override fun onServiceFound(characteristics: Map<UUID, BluetoothGattCharacteristic>) {
        characteristics[MEASUREMENT]?.let(deviceManager::enableNotifications)
    }

    override fun onValue(uuid: UUID, value: ByteArray): Boolean {
        // Other characteristics of the service return false, so no state change is reported.
        if (uuid != MEASUREMENT) return false
        heartRateData = HeartRateData(CharacteristicResult.parse(value, HeartRateMeasurement::parse))
        return true
    }

    companion object {
        val MEASUREMENT = uuid16(0x2A37)
    }
}
