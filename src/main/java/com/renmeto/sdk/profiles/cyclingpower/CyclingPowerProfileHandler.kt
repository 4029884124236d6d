/*
 * Subscribes to Cycling Power Measurement notifications and reads the Feature once when the
 * service is found. Each parsed result is stored in an immutable CyclingPowerData that is replaced
 * rather than mutated.
 */
package com.renmeto.sdk.profiles.cyclingpower

import android.bluetooth.BluetoothGattCharacteristic
import com.renmeto.ble.model.CharacteristicResult
import com.renmeto.ble.model.cyclingpower.CyclingPowerFeature
import com.renmeto.ble.model.cyclingpower.CyclingPowerMeasurement
import com.renmeto.sdk.IndividualDeviceManager
import com.renmeto.sdk.model.CyclingPowerData
import com.renmeto.sdk.model.DeviceProfile
import com.renmeto.sdk.profiles.ProfileHandler
import java.util.UUID

/** Cycling Power service (0x1818): reads the Feature and follows the Measurement notifications. */
class CyclingPowerProfileHandler(
    deviceManager: IndividualDeviceManager,
    onStateChanged: (IndividualDeviceManager) -> Unit,
) : ProfileHandler(deviceManager, onStateChanged, DeviceProfile.CYCLING_POWER.serviceUuid.uuid) {

    /**
     * Volatile, so a reader on another thread sees the latest copy written from a GATT callback.
     */
    @Volatile
    var cyclingPowerData = CyclingPowerData.EMPTY
        private set

    override fun onServiceFound(characteristics: Map<UUID, BluetoothGattCharacteristic>) {
        // The notification enable is queued before the read, so the manager does the CCCD write
        // first; a missing characteristic is skipped.
        characteristics[MEASUREMENT]?.let(deviceManager::enableNotifications)
        characteristics[FEATURE]?.let(deviceManager::read)
    }

    override fun onValue(uuid: UUID, value: ByteArray): Boolean {
        // copy keeps the other field, so a new measurement preserves the feature and vice versa.
        cyclingPowerData = when (uuid) {
            MEASUREMENT -> cyclingPowerData.copy(
                lastMeasurement = CharacteristicResult.parse(value, CyclingPowerMeasurement::parse)
            )
            FEATURE -> cyclingPowerData.copy(
                feature = CharacteristicResult.parse(value, CyclingPowerFeature::parse)
            )
            else -> return false
        }
        // Returning true makes ProfileHandler report the change through onStateChanged.
        return true
    }

    companion object {
        val MEASUREMENT = uuid16(0x2A63)
        val FEATURE = uuid16(0x2A65)
    }
}
