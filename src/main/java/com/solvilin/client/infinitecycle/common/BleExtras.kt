/*
 * Keeps the extra keys private, so these put and get pairs are the only way to write and read
 * them. Put calls return the intent, so they chain.
 */
package com.solvilin.client.infinitecycle.common

import android.bluetooth.BluetoothDevice
import android.content.Intent
import androidx.annotation.StringRes
import com.renmeto.sdk.model.ConnectionState
import com.renmeto.sdk.model.DeviceProfile
import com.solvilin.client.R

private const val EXTRA_DEVICE_PROFILE = "deviceProfile"
private const val EXTRA_BLUETOOTH_DEVICE = "bluetoothDevice"
private const val EXTRA_VIDEO_URL = "videoUrl"
private const val EXTRA_CONNECTION_STATUS = "connectionStatus"

fun Intent.putDeviceProfile(profile: DeviceProfile): Intent = putExtra(EXTRA_DEVICE_PROFILE, profile)

/**
 * The profile travels as a Serializable. The result is null when the extra is absent or holds
 * another type.
 */
fun Intent.getDeviceProfile(): DeviceProfile? = getSerializableExtra(EXTRA_DEVICE_PROFILE) as? DeviceProfile

@JvmName("getDeviceProfileOf")
fun getDeviceProfile(intent: Intent): DeviceProfile? = intent.getDeviceProfile()

fun Intent.putBluetoothDevice(device: BluetoothDevice): Intent = putExtra(EXTRA_BLUETOOTH_DEVICE, device)

/**
 * The device travels as a Parcelable; the result is null when the extra is absent.
 */
fun Intent.getBluetoothDevice(): BluetoothDevice? = getParcelableExtra(EXTRA_BLUETOOTH_DEVICE)

fun Intent.putVideoUrl(url: String): Intent = putExtra(EXTRA_VIDEO_URL, url)

fun Intent.getVideoUrl(): String? = getStringExtra(EXTRA_VIDEO_URL)

fun Intent.putConnectionStatus(connected: Boolean): Intent = putExtra(EXTRA_CONNECTION_STATUS, connected)

/**
 * An absent extra reads as not connected.
 */
fun Intent.getConnectionStatus(): Boolean = getBooleanExtra(EXTRA_CONNECTION_STATUS, false)

@StringRes
fun ConnectionState.getTextRes(): Int = when (this) {
    ConnectionState.CONNECTING -> R.string.connection_state_connecting
    ConnectionState.CONNECTED -> R.string.connection_state_connected
    ConnectionState.DISCONNECTING -> R.string.connection_state_disconnecting
    ConnectionState.DISCONNECTED -> R.string.connection_state_disconnected
}

/**
 * The same string resource as a property, named textResOf for Java callers.
 */
val ConnectionState.textRes: Int
    @JvmName("textResOf") get() = getTextRes()
