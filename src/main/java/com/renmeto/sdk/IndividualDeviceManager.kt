/*
 * Owns one GATT client for a device. It connects on construction, discovers services once
 * connected, and fans service and characteristic events out to registered listeners. Reads and
 * notification enables go through a queue that runs only after discovery and advances on each read
 * or descriptor-write callback. Every state change goes through setState, which reports the
 * manager to onStateChanged, and a disconnect or close drops the queue and the discovered client.
 */
package com.renmeto.sdk

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import com.renmeto.sdk.model.ConnectionState
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds the GATT connection to one device and hands its events to the profile handlers attached
 * to it. GATT allows one operation at a time, so descriptor writes and characteristic reads are
 * queued and each starts when the previous one has answered.
 */
@SuppressLint("MissingPermission")
class IndividualDeviceManager(
    private val context: Context,
    val device: BluetoothDevice,
    private val onStateChanged: (IndividualDeviceManager) -> Unit,
) {
    /** The events a profile handler receives. */
    interface Listener {
        fun onServicesDiscovered(gatt: BluetoothGatt)
        fun onCharacteristicValue(characteristic: BluetoothGattCharacteristic, value: ByteArray)
    }

    /**
     * Starts as CONNECTING because connectGatt is called during construction.
     */
    var connectionState = ConnectionState.CONNECTING
        private set

    /** The GATT client once its services are known, else null. */
    var discoveredGatt: BluetoothGatt? = null
        private set

    /**
     * Copy-on-write, so callbacks can iterate while listeners are added or removed on another
     * thread.
     */
    private val listeners = CopyOnWriteArrayList<Listener>()
    /**
     * Queued GATT calls; each returns whether it started, and the queue is touched only under this
     * object's monitor.
     */
    private val operations = ArrayDeque<(BluetoothGatt) -> Boolean>()
    /**
     * True while a started operation still awaits its callback; at most one is in flight.
     */
    private var operationPending = false

    private val callback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                setState(ConnectionState.CONNECTED)
                // The queue stays idle until discovery succeeds, because discoveredGatt is still
                // null.
                gatt.discoverServices()
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                discoveredGatt = null
                // Clears the queue and the pending flag, since no callback will answer an
                // operation lost with the link.
                clearOperations()
                setState(ConnectionState.DISCONNECTED)
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            // On failure discoveredGatt stays null, so queued operations never start and listeners
            // are not told.
            if (status != BluetoothGatt.GATT_SUCCESS) return
            discoveredGatt = gatt
            listeners.forEach { it.onServicesDiscovered(gatt) }
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            // Success or failure both free the queue for the next operation.
            onOperationDone()
        }

        @Deprecated("Deprecated in API 33; the newer form delegates to it")
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            // A failed read is not dispatched but still advances the queue.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                dispatch(characteristic, characteristic.value)
            }
            onOperationDone()
        }

        @Deprecated("Deprecated in API 33; the newer form delegates to it")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            // Notifications bypass the queue because they are not queued operations.
            dispatch(characteristic, characteristic.value)
        }
    }

    /**
     * Initialised after callback because properties initialise in declaration order; declared
     * above callback, it would pass null.
     */
    private var gatt: BluetoothGatt? = device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE)

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /**
     * Reuses the existing client with connect() when there is one; after close() it builds a new
     * one.
     */
    fun reconnect() {
        setState(ConnectionState.CONNECTING)
        val gatt = gatt
        if (gatt == null) {
            this.gatt = device.connectGatt(context, false, callback, BluetoothDevice.TRANSPORT_LE)
        } else {
            gatt.connect()
        }
    }

    /**
     * Only requests the disconnect; DISCONNECTED and the queue clearing arrive through
     * onConnectionStateChange.
     */
    fun disconnect() {
        setState(ConnectionState.DISCONNECTING)
        gatt?.disconnect()
    }

    /**
     * Releases the client at once and reports DISCONNECTED itself, since no further callback is
     * relied on.
     */
    fun close() {
        gatt?.close()
        gatt = null
        discoveredGatt = null
        clearOperations()
        setState(ConnectionState.DISCONNECTED)
    }

    /** Turns on notifications of [characteristic]: locally, then in its CCCD on the device. */
    fun enableNotifications(characteristic: BluetoothGattCharacteristic) {
        // The local enable and the CCCD write run in one queued operation. If the characteristic
        // has no CCCD, the operation reports not started after the local enable, and the queue
        // moves on.
        enqueue { gatt ->
            gatt.setCharacteristicNotification(characteristic, true)
            val descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIGURATION)
                ?: return@enqueue false
            descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            // Its result becomes the started flag, and onDescriptorWrite later frees the queue.
            gatt.writeDescriptor(descriptor)
        }
    }

    /**
     * The value arrives through onCharacteristicRead and is dispatched to listeners before the
     * queue advances.
     */
    fun read(characteristic: BluetoothGattCharacteristic) {
        enqueue { gatt -> gatt.readCharacteristic(characteristic) }
    }

    /** An operation returns whether it started; one that did not start is skipped. */
    @Synchronized
    private fun enqueue(operation: (BluetoothGatt) -> Boolean) {
        operations.addLast(operation)
        // Starts at once only when nothing is pending; otherwise the current operation's callback
        // picks this one up.
        if (!operationPending) runNextOperation()
    }

    @Synchronized
    private fun onOperationDone() {
        operationPending = false
        runNextOperation()
    }

    @Synchronized
    private fun runNextOperation() {
        // Loops so operations that fail to start are skipped without waiting for a callback that
        // will not come. It stops while no client is discovered, leaving the queue for the next
        // enqueue or completion to restart.
        while (!operationPending) {
            val gatt = discoveredGatt ?: return
            val operation = operations.removeFirstOrNull() ?: return
            // Marked pending before the call and reset right away if the call did not start, so
            // the loop tries the next one.
            operationPending = true
            if (!operation(gatt)) operationPending = false
        }
    }

    @Synchronized
    private fun clearOperations() {
        operations.clear()
        operationPending = false
    }

    private fun dispatch(characteristic: BluetoothGattCharacteristic, value: ByteArray?) {
        // A null value is dropped without notifying listeners.
        if (value == null) return
        listeners.forEach { it.onCharacteristicValue(characteristic, value) }
    }

    /**
     * Called from public methods and from GATT callbacks, so onStateChanged may run on either
     * thread.
     */
    private fun setState(state: ConnectionState) {
        connectionState = state
        onStateChanged(this)
    }

    companion object {
        /**
         * The standard 0x2902 descriptor under the Bluetooth base UUID, looked up on each
         * characteristic by enableNotifications.
         */
        val CLIENT_CHARACTERISTIC_CONFIGURATION: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
