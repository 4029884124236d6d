/*
 * Combines the latest cycling power and heart rate into one text. Each source updates its cached
 * value and then rebuilds the whole string, so a change on either side keeps the other's last
 * value.
 */
package com.renmeto.sdk.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.renmeto.ble.model.CharacteristicResult
import com.renmeto.sdk.IcBleCoordinator
import com.renmeto.sdk.model.DeviceData

/**
 * The live metrics shown over a video class: the power from the cycling power sensor, the heart
 * rate from the heart rate sensor.
 */
class VideoClassViewModel(private val bleCoordinator: IcBleCoordinator) : ViewModel() {

    private var powerWatts: Int? = null
    private var heartRateBpm: Int? = null

    private val mutableMetricsText = MediatorLiveData<String>()
    val metricsText: LiveData<String> = mutableMetricsText

    init {
        // Anything other than a present device with a successfully parsed last measurement clears
        // the value, so a parse error or an unbound device removes that line.
        mutableMetricsText.addSource(bleCoordinator.cyclingPowerLiveData) { deviceData ->
            powerWatts = ((deviceData as? DeviceData.DevicePresent)?.profileData?.lastMeasurement
                as? CharacteristicResult.Success)?.data?.instantaneousPowerWatts
            publish()
        }
        mutableMetricsText.addSource(bleCoordinator.heartRateLiveData) { deviceData ->
            heartRateBpm = ((deviceData as? DeviceData.DevicePresent)?.profileData?.lastMeasurement
                as? CharacteristicResult.Success)?.data?.heartRateBpm
            publish()
        }
    }

    private fun publish() {
        // For example, 210 W and no heart rate gives "Power: 210 W", and neither value gives an
        // empty string.
        mutableMetricsText.value = listOfNotNull(
            powerWatts?.let { "Power: $it W" },
            heartRateBpm?.let { "Heart rate: $it bpm" },
        ).joinToString("\n")
    }
}
