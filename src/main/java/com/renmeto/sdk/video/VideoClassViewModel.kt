package com.renmeto.sdk.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import com.renmeto.ble.model.CharacteristicResult
import com.renmeto.ble.model.cyclingpower.CyclingPowerMeasurement
import com.renmeto.sdk.IcBleCoordinator
import com.renmeto.sdk.model.DeviceData

/**
 * The live metrics shown over a video class: power and cadence from the cycling power sensor, the
 * heart rate from the heart rate sensor. Cadence comes from two successive crank revolution
 * readings.
 */
class VideoClassViewModel(private val bleCoordinator: IcBleCoordinator) : ViewModel() {

    private var powerWatts: Int? = null
    private var cadenceRpm: Int? = null
    private var heartRateBpm: Int? = null
    private var lastCrankData: CyclingPowerMeasurement.CrankRevolutionData? = null

    private val mutableMetricsText = MediatorLiveData<String>()
    val metricsText: LiveData<String> = mutableMetricsText

    init {
        mutableMetricsText.addSource(bleCoordinator.cyclingPowerLiveData) { deviceData ->
            val measurement = ((deviceData as? DeviceData.DevicePresent)?.profileData?.lastMeasurement
                as? CharacteristicResult.Success)?.data
            powerWatts = measurement?.instantaneousPowerWatts
            updateCadence(measurement?.crankRevolutionData)
            publish()
        }
        mutableMetricsText.addSource(bleCoordinator.heartRateLiveData) { deviceData ->
            heartRateBpm = ((deviceData as? DeviceData.DevicePresent)?.profileData?.lastMeasurement
                as? CharacteristicResult.Success)?.data?.heartRateBpm
            publish()
        }
    }

    private fun updateCadence(crankData: CyclingPowerMeasurement.CrankRevolutionData?) {
        val previous = lastCrankData
        lastCrankData = crankData
        if (crankData == null) {
            cadenceRpm = null
        } else if (previous != null) {
            // Both counters roll over: revolutions at 65536, the event time at 64 s.
            val revolutions = (crankData.cumulativeRevolutions - previous.cumulativeRevolutions + 65536) % 65536
            val seconds = (crankData.lastEventTimeSeconds - previous.lastEventTimeSeconds + 64.0) % 64.0
            if (seconds > 0) cadenceRpm = (revolutions * 60 / seconds).toInt()
        }
    }

    private fun publish() {
        mutableMetricsText.value = listOfNotNull(
            powerWatts?.let { "Power: $it W" },
            cadenceRpm?.let { "Cadence: $it rpm" },
            heartRateBpm?.let { "Heart rate: $it bpm" },
        ).joinToString("\n")
    }
}
