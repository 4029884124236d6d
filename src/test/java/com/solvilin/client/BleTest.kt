/*
 * Drives BleActivity, ScanActivity, DeviceActivity and VideoActivity against Robolectric's
 * Bluetooth shadows. Each Sensor registers a remote device and adds its GATT service, with a
 * notifying measurement characteristic, to every GATT the app opens to it. Tests then push
 * connection events, feature reads and notifications through the shadow GATT's callback. Sensors
 * are usually bound by answering BleActivity's scan request with a result intent that carries the
 * profile and the device; one test walks the real scan screen instead. After each UI or GATT step
 * the main looper is idled, so posted callbacks and view updates have run before the asserts.
 */
package com.solvilin.client

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PERMISSION_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.renmeto.sdk.IndividualDeviceManager
import com.renmeto.sdk.model.DeviceProfile
import com.renmeto.sdk.video.VideoClassView
import com.solvilin.client.infinitecycle.BleActivity
import com.solvilin.client.infinitecycle.common.getConnectionStatus
import com.solvilin.client.infinitecycle.common.putBluetoothDevice
import com.solvilin.client.infinitecycle.common.putDeviceProfile
import com.solvilin.client.infinitecycle.common.putVideoUrl
import com.solvilin.client.infinitecycle.device.DeviceActivity
import com.solvilin.client.infinitecycle.scan.ScanActivity
import com.solvilin.client.infinitecycle.video.VideoActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowBluetoothAdapter

/**
 * The bike sensor screens on Robolectric's Bluetooth: shadow devices advertise and serve the
 * Cycling Power or Heart Rate service, and the tests drive their GATT side.
 */
@RunWith(RobolectricTestRunner::class)
class BleTest {
    /**
     * The adapter is a getter, so every use asks BluetoothAdapter for the current default adapter,
     * whose enabled or supported state the tests change.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val adapter get() = BluetoothAdapter.getDefaultAdapter()

    /** A sensor as Robolectric's shadows let it answer: its advertisement and its GATT service. */
    private inner class Sensor(address: String, name: String, val profile: DeviceProfile) {
        // The name is set on the shadow because both the scan list and the sensor card show it.
        val device = adapter.getRemoteDevice(address).also { shadowOf(it).setName(name) }
        private val service = BluetoothGattService(profile.serviceUuid.uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        // These are the standard 16-bit UUIDs of the Cycling Power Measurement and Heart Rate
        // Measurement characteristics. The app writes the CCCD descriptor to turn notifications
        // on, and a connect test checks that write.
        val measurement = characteristic(if (profile == DeviceProfile.CYCLING_POWER) 0x2A63 else 0x2A37, PROPERTY_NOTIFY)
            .apply { addDescriptor(BluetoothGattDescriptor(IndividualDeviceManager.CLIENT_CHARACTERISTIC_CONFIGURATION, 0)) }
        // Only a cycling power sensor gets a readable feature characteristic, so readFeature's !!
        // throws on a heart rate sensor.
        val feature = if (profile == DeviceProfile.CYCLING_POWER) characteristic(0x2A65, PROPERTY_READ) else null
        // This is the device's newest GATT, so after a reconnect or after a later component
        // reconnects, it points at that connection.
        val gatt get() = shadowOf(device).bluetoothGatts.last()

        init {
            // The interceptor runs for each new GATT to this device, so every connection finds the
            // service and may enable notifications, not just the first one.
            shadowOf(device).setGattConnectionInterceptor {
                shadowOf(it).addDiscoverableService(service)
                shadowOf(it).allowCharacteristicNotification(measurement)
            }
        }

        // Each new characteristic is added to service as a side effect, so service has to be
        // declared before measurement and feature, or it is still null at that point.
        private fun characteristic(uuid: Int, property: Int) =
            BluetoothGattCharacteristic(uuid16(uuid), property, PERMISSION_READ).also { service.addCharacteristic(it) }

        /** Advertises its 16-bit service UUID, as sensors do. */
        fun scanResult(): ScanResult {
            // Cuts the 16-bit short form out of the 128-bit UUID string: characters 4 to 8 of
            // 0000xxxx-0000-... are the xxxx, parsed as hex.
            val uuid = profile.serviceUuid.uuid.toString().substring(4, 8).toInt(16)
            // One advertising structure: length 3, type 3 (complete list of 16-bit service UUIDs),
            // then the UUID low byte first. The RSSI is -60 and the timestamp 0.
            return ScanResult(device, ScanRecord.parseFromBytes(bytes(3, 3, uuid and 0xFF, uuid shr 8)), -60, 0)
        }

        // Reports the link as up on the newest GATT, then idles so that whatever the app posted in
        // reaction has run.
        fun connect() = shadowOf(gatt).notifyConnection(device.address).also { idle() }

        fun readFeature(vararg value: Int) {
            // The value is set before the read because the shadow hands this same characteristic
            // object to the app's read callback.
            feature!!.value = bytes(*value)
            shadowOf(gatt).readIncomingCharacteristic(feature)
            idle()
        }

        fun notify(vararg value: Int) {
            measurement.value = bytes(*value)
            // A notification is simulated by calling onCharacteristicChanged on the callback the
            // app registered. The value has to be on the same object the app enabled notifications
            // for.
            shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, measurement)
            idle()
        }
    }

    /**
     * Lazy, so a sensor, with its interceptor, is only made in the tests that use it, and only
     * after bluetoothOn has run for that test instance.
     */
    private val powerMeter by lazy { Sensor("AA:BB:CC:DD:EE:01", "Power meter", DeviceProfile.CYCLING_POWER) }
    private val heartBelt by lazy { Sensor("AA:BB:CC:DD:EE:02", "Heart belt", DeviceProfile.HEART_RATE) }

    @Before
    fun bluetoothOn() {
        // Every test starts with the adapter enabled; tests that need it off or unsupported change
        // this afterwards.
        shadowOf(adapter).setEnabled(true)
    }

    /**
     * Puts a 16-bit number on the Bluetooth base UUID; %04x pads to four hex digits, so 0x2A37
     * becomes 00002a37-0000-1000-8000-00805f9b34fb.
     */
    private fun uuid16(uuid: Int) = java.util.UUID.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", uuid))

    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    /**
     * Runs only what is already due on the main looper. Delayed work needs idleFor, and work from
     * other threads needs AppRun.settle.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** BleActivity, started with the intent that CMSDetailActivity's Bluetooth item builds. */
    private fun startBle(videoUrl: String? = "https://video.example/class.m3u8"): BleActivity {
        val intent = Intent(app, BleActivity::class.java)
        // When the URL is null no extra is put at all, which the test without a video URL relies
        // on.
        videoUrl?.let { intent.putVideoUrl(it) }
        return Robolectric.buildActivity(BleActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun <A : Activity> start(cls: Class<A>, intent: Intent): A =
        Robolectric.buildActivity(cls, intent).setup().get().also { idle() }

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun AlertDialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /** Add on the sensor's card, then the scan screen's answer for [sensor]. */
    private fun BleActivity.bind(sensor: Sensor) {
        // The scan screen never runs here: the result is delivered against the recorded request
        // intent, so BleActivity handles it exactly as it would a real scan's answer.
        click(if (sensor.profile == DeviceProfile.CYCLING_POWER) R.id.buttonAddCyclingPower else R.id.buttonAddHeartRate)
        val scan = shadowOf(this).nextStartedActivityForResult
        shadowOf(this).receiveResult(scan.intent, Activity.RESULT_OK,
            Intent().putDeviceProfile(sensor.profile).putBluetoothDevice(sensor.device))
        idle()
    }

    /**
     * BleActivity reports the link state to its caller through its result intent; this reads the
     * value it last set.
     */
    private fun BleActivity.connectionStatus() = shadowOf(this).resultIntent.getConnectionStatus()

    @Test
    fun sensorScreenShowsAnEmptyCardPerProfile() {
        val ble = startBle()
        assertTrue(ble.shown(R.id.buttonAddCyclingPower) && ble.shown(R.id.buttonAddHeartRate))
        // Before any binding, both the remove button and the status text must be hidden.
        assertFalse(ble.shown(R.id.buttonRemoveCyclingPower) || ble.shown(R.id.textViewConnectionStatusHeartRate))
    }

    @Test
    fun scanListsTheSensorsAndPickingOneBindsAndConnectsIt() {
        // Location is granted up front so the scan starts without a permission request. The heart
        // belt is queued first, so the power-meter-first order checked below comes from the app.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        listOf(heartBelt, powerMeter).forEach { shadowOf(adapter.bluetoothLeScanner).addScanResult(it.scanResult()) }
        val ble = startBle()
        ble.click(R.id.buttonAddCyclingPower)
        val request = shadowOf(ble).nextStartedActivityForResult

        // ScanActivity is built from the intent BleActivity asked for, so it gets the same extras,
        // the wanted profile among them.
        val scan = start(ScanActivity::class.java, request.intent)
        scan.click(R.id.buttonScan)
        assertEquals("Stop", scan.text(R.id.buttonScan))
        val rows = scan.findViewById<RecyclerView>(R.id.recyclerViewDevices)
        // The list adapter works out its changes off the main thread, then posts them.
        AppRun.settle { rows.adapter!!.itemCount == 2 }
        // Measuring and laying out the list by hand gives it child rows that getChildAt can read.
        rows.apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        // The power meter advertises the wanted service, so it comes first, with the label.
        assertEquals(listOf("Power meter", "Heart belt"), (0..1).map { (rows.getChildAt(it).findViewById<TextView>(R.id.textViewDeviceName)).text.toString() })
        assertTrue(rows.getChildAt(0).findViewById<View>(R.id.textViewTargetService).visibility == View.VISIBLE)
        assertFalse(rows.getChildAt(1).findViewById<View>(R.id.textViewTargetService).visibility == View.VISIBLE)
        rows.getChildAt(0).performClick()
        // Picking a row finishes the scan screen, with its answer in the result code and intent
        // read next.
        assertTrue(scan.isFinishing)

        // The scan's own result code and intent are handed back to BleActivity, as the system
        // would deliver them.
        shadowOf(ble).receiveResult(request.intent, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
        idle()
        assertEquals("Power meter", ble.text(R.id.textViewDeviceNameCyclingPower))
        assertEquals("Connecting", ble.text(R.id.textViewConnectionStatusCyclingPower))
        assertTrue(ble.shown(R.id.progressBarConnectionStatusCyclingPower) && ble.shown(R.id.buttonRemoveCyclingPower))
        // One GATT already exists without any connect tap, so binding alone starts the connection.
        assertEquals(1, shadowOf(powerMeter.device).bluetoothGatts.size)
    }

    @Test
    fun connectAndDisconnectUpdateTheCardAndTheCallersStatus() {
        val ble = startBle()
        ble.bind(powerMeter)
        powerMeter.connect()
        assertEquals("Connected", ble.text(R.id.textViewConnectionStatusCyclingPower))
        assertEquals("Cycling power: available", ble.text(R.id.textViewServiceAvailableCyclingPower))
        // Notifications are switched on in the sensor's CCCD.
        assertTrue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE.contentEquals(shadowOf(powerMeter.gatt).latestWrittenBytes))
        // The caller sees the link as up through the result intent while this screen is still
        // open.
        assertTrue(ble.connectionStatus())

        ble.click(R.id.buttonDisconnectCyclingPower)
        assertEquals("Disconnected", ble.text(R.id.textViewConnectionStatusCyclingPower))
        assertTrue(ble.shown(R.id.buttonConnectCyclingPower) && !ble.shown(R.id.buttonDisconnectCyclingPower))
        // Disconnecting keeps the binding (Connect is offered again), but the caller's status
        // turns false.
        assertFalse(ble.connectionStatus())

        ble.click(R.id.buttonConnectCyclingPower)
        assertEquals("Connected", ble.text(R.id.textViewConnectionStatusCyclingPower))
    }

    @Test
    fun callerSeesConnectedWhileEitherSensorIs() {
        val ble = startBle()
        ble.bind(powerMeter)
        ble.bind(heartBelt)
        powerMeter.connect()
        heartBelt.connect()
        ble.click(R.id.buttonDisconnectHeartRate)
        // The heart belt is disconnected but the power meter is still up, so the caller's status
        // stays true.
        assertTrue(ble.connectionStatus())
    }

    @Test
    fun removeUnbindsTheSensorAndClosesItsConnection() {
        val ble = startBle()
        ble.bind(heartBelt)
        heartBelt.connect()
        ble.click(R.id.buttonRemoveHeartRate)
        assertTrue(ble.shown(R.id.buttonAddHeartRate) && !ble.shown(R.id.textViewDeviceNameHeartRate))
        // Remove closes the GATT rather than only disconnecting it.
        assertTrue(shadowOf(heartBelt.gatt).isClosed)
        assertFalse(ble.connectionStatus())
        // A newly built AppComponent reads the stored bindings, so null here shows that the
        // binding left the store too, not just the screen.
        assertNull(AppComponent(app).bleCoordinator.getDevice(DeviceProfile.HEART_RATE))
    }

    @Test
    fun deviceScreenShowsTheParsedCyclingPowerCharacteristics() {
        val ble = startBle()
        ble.bind(powerMeter)
        powerMeter.connect()
        ble.click(R.id.cardViewCyclingPower)
        val device = start(DeviceActivity::class.java, shadowOf(ble).nextStartedActivity)
        // Feature word 0x00000008 sets bit 3 only, crank revolution data.
        powerMeter.readFeature(0x08, 0x00, 0x00, 0x00)
        // Flags 0x0020 (bit 5) announce crank data only. Power 0x00FA is 250 W, 0x002A is 42
        // revolutions and 0x0400/1024 is 1.0 s; no wheel data is sent, so the screen prints N/A.
        powerMeter.notify(0x20, 0x00, 0xFA, 0x00, 0x2A, 0x00, 0x00, 0x04)

        assertEquals("Status: Connected", device.text(R.id.textViewConnectionStatus))
        assertEquals("Disconnect", device.text(R.id.buttonConnect))
        assertTrue(device.text(R.id.textViewFeature).contains("Crank revolution data supported: Yes"))
        val measurement = device.text(R.id.textViewMeasurement)
        assertTrue(measurement, measurement.startsWith("Cycling power measurement\nInstantaneous power: 250 W"))
        assertTrue(measurement.contains("Crank revolution data: \n  - Cumulative revolutions: 42\n  - Last event time: 1.0 s"))
        assertTrue(measurement.contains("Wheel revolution data: N/A"))
    }

    @Test
    fun deviceScreenShowsAnUnreadableHeartRateAsErrorWithPayload() {
        val ble = startBle()
        ble.bind(heartBelt)
        heartBelt.connect()
        ble.click(R.id.cardViewHeartRate)
        val device = start(DeviceActivity::class.java, shadowOf(ble).nextStartedActivity)
        // Flags 0x01 ask for a 16-bit rate but only one byte follows, so parsing fails and the
        // screen shows the error with the raw payload in hex.
        heartBelt.notify(0x01, 0x48)

        // A heart rate sensor has no feature characteristic, so the feature view stays hidden.
        assertFalse(device.shown(R.id.textViewFeature))
        val measurement = device.findViewById<TextView>(R.id.textViewMeasurement)
        assertTrue(measurement.text.startsWith("Heart rate measurement error"))
        assertTrue(measurement.text.endsWith("Payload\n01 48"))
        assertEquals(app.getColor(R.color.danger), measurement.currentTextColor)
    }

    @Test
    fun videoDemoShowsPowerAndHeartRateOverTheVideo() {
        val ble = startBle()
        ble.bind(powerMeter)
        ble.bind(heartBelt)
        powerMeter.connect()
        heartBelt.connect()
        ble.click(R.id.buttonVideoDemo)
        val video = start(VideoActivity::class.java, shadowOf(ble).nextStartedActivity)
        // Flags 0x0000 send power alone, 0x00FF = 255 W; the heart belt sends an 8-bit rate of 72.
        powerMeter.notify(0x00, 0x00, 0xFF, 0x00)
        heartBelt.notify(0x00, 72)

        // single() also asserts that the overlay is the only visible text on the screen, with both
        // readings in one TextView.
        val overlay = AppRun.texts(video).single()
        assertEquals("Power: 255 W\nHeart rate: 72 bpm", overlay)
        assertTrue(video.window.decorView.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) is VideoClassView })
    }

    @Test
    fun videoDemoWithoutAVideoUrlStartsNothing() {
        val ble = startBle(videoUrl = null)
        ble.click(R.id.buttonVideoDemo)
        assertNull(shadowOf(ble).nextStartedActivity)
    }

    @Test
    fun bindingsAreRestoredFromTheStoreAtTheNextStart() {
        // The first screen's connection still exists, so a second GATT means the new coordinator
        // connected the restored device again.
        startBle().bind(powerMeter)
        // The next start builds the app's component afresh; its coordinator reads the store.
        val coordinator = AppComponent(app).bleCoordinator
        assertEquals(powerMeter.device, coordinator.getDevice(DeviceProfile.CYCLING_POWER))
        assertEquals(2, shadowOf(powerMeter.device).bluetoothGatts.size)
    }

    @Test
    fun withoutBluetoothTheSensorScreenOffersOnlyQuit() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false)
        val ble = startBle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Bluetooth is not available on this device.", dialog.text(android.R.id.message))
        // The dialog can't be cancelled, so its positive button is the only way out, and it
        // finishes the activity.
        assertFalse(shadowOf(dialog).isCancelable)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick().also { idle() }
        assertTrue(ble.isFinishing)
    }

    @Test
    fun scanWithBluetoothOffAsksToTurnItOnAndARefusalCancels() {
        // Turned off after bluetoothOn, so the scan button has to ask the system to enable
        // Bluetooth.
        shadowOf(adapter).setEnabled(false)
        val scan = start(ScanActivity::class.java, Intent(app, ScanActivity::class.java).putDeviceProfile(DeviceProfile.HEART_RATE))
        scan.click(R.id.buttonScan)
        val prompt = shadowOf(scan).nextStartedActivityForResult
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, prompt.intent.action)
        // A refusal is passed on as RESULT_CANCELED, closing the scan screen without a device.
        shadowOf(scan).receiveResult(prompt.intent, Activity.RESULT_CANCELED, null)
        assertTrue(scan.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scan).resultCode)
    }

    @Test
    fun scanAsksForLocationAndAGrantStartsScanningAt15SecondsMost() {
        val scan = start(ScanActivity::class.java, Intent(app, ScanActivity::class.java).putDeviceProfile(DeviceProfile.HEART_RATE))
        scan.click(R.id.buttonScan)
        val request = shadowOf(scan).lastRequestedPermission
        assertEquals(listOf(ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        // Granting on the application as well as in the result array keeps any later permission
        // check consistent with the callback.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        scan.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idle()
        assertEquals("Stop", scan.text(R.id.buttonScan))
        // Advancing the clock 15 seconds ends the scan: the button reads Scan again and no scan
        // callback stays registered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertEquals("Scan", scan.text(R.id.buttonScan))
        assertTrue(shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isEmpty())
    }

    @Test
    fun oneSensorServingBothProfilesKeepsOneConnectionUntilBothAreRemoved() {
        // The sensor is built as a power meter; a Heart Rate service is added by hand to the GATT
        // opened at bind time, before connect, so discovery finds both services.
        val combo = Sensor("AA:BB:CC:DD:EE:03", "Combo", DeviceProfile.CYCLING_POWER)
        val hr = BluetoothGattService(DeviceProfile.HEART_RATE.serviceUuid.uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        val hrMeasurement = BluetoothGattCharacteristic(uuid16(0x2A37), PROPERTY_NOTIFY, PERMISSION_READ)
            .apply { addDescriptor(BluetoothGattDescriptor(IndividualDeviceManager.CLIENT_CHARACTERISTIC_CONFIGURATION, 0)) }
        hr.addCharacteristic(hrMeasurement)
        val ble = startBle()
        ble.bind(combo)
        shadowOf(combo.gatt).addDiscoverableService(hr)
        shadowOf(combo.gatt).allowCharacteristicNotification(hrMeasurement)
        combo.connect()
        ble.click(R.id.buttonAddHeartRate)
        shadowOf(ble).receiveResult(shadowOf(ble).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putDeviceProfile(DeviceProfile.HEART_RATE).putBluetoothDevice(combo.device))
        idle()
        // Binding the same device for heart rate reuses the open GATT instead of opening a second
        // one.
        assertEquals(1, shadowOf(combo.device).bluetoothGatts.size)
        assertEquals("Heart rate: available", ble.text(R.id.textViewServiceAvailableHeartRate))

        ble.click(R.id.buttonRemoveCyclingPower)
        // Removing the power binding leaves the GATT open, because heart rate still uses it.
        assertFalse(shadowOf(combo.gatt).isClosed)
        hrMeasurement.value = bytes(0x00, 80)
        // A notification of 80 bpm on the remaining heart rate side must still reach the device
        // screen.
        shadowOf(combo.gatt).gattCallback.onCharacteristicChanged(combo.gatt, hrMeasurement)
        idle()
        ble.click(R.id.cardViewHeartRate)
        val device = start(DeviceActivity::class.java, shadowOf(ble).nextStartedActivity)
        assertTrue(device.text(R.id.textViewMeasurement).contains("Heart rate: 80 bpm"))
        ble.click(R.id.buttonRemoveHeartRate)
        // Only removing the last profile that uses the device closes its GATT.
        assertTrue(shadowOf(combo.gatt).isClosed)
    }
}
