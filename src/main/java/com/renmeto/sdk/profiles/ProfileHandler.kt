package com.renmeto.sdk.profiles

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import com.renmeto.sdk.IndividualDeviceManager
import java.util.UUID

/**
 * Follows one GATT service of a device: whether the device has it, and the values of its
 * characteristics, which the subclass parses. Listens to the manager between attach and detach.
 */
abstract class ProfileHandler(
    protected val deviceManager: IndividualDeviceManager,
    private val onStateChanged: (IndividualDeviceManager) -> Unit,
    private val serviceUuid: UUID,
) : IndividualDeviceManager.Listener {

    /** Null until the services of the device are known. */
    var isServiceAvailable: Boolean? = null
        private set

    fun attach() {
        deviceManager.addListener(this)
        deviceManager.discoveredGatt?.let(::onServicesDiscovered)
    }

    fun detach() {
        deviceManager.removeListener(this)
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt) {
        val service = gatt.getService(serviceUuid)
        isServiceAvailable = service != null
        if (service != null) onServiceFound(service.characteristics.associateBy { it.uuid })
        onStateChanged(deviceManager)
    }

    override fun onCharacteristicValue(characteristic: BluetoothGattCharacteristic, value: ByteArray) {
        if (characteristic.service?.uuid == serviceUuid && onValue(characteristic.uuid, value)) {
            onStateChanged(deviceManager)
        }
    }

    /** Subscribes to and reads the characteristics of the service, by UUID. */
    protected abstract fun onServiceFound(characteristics: Map<UUID, BluetoothGattCharacteristic>)

    /** Parses a value of the service; returns whether it was one of this profile's. */
    protected abstract fun onValue(uuid: UUID, value: ByteArray): Boolean

    companion object {
        fun uuid16(shortUuid: Int): UUID =
            UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", shortUuid))
    }
}
