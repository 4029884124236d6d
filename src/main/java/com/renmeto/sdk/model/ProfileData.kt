/*
 * Holds the latest parsed characteristic results per profile. Each field is null until its
 * characteristic has produced a value, and it holds a ParseError when the payload could not be
 * decoded.
 */
package com.renmeto.sdk.model

import com.renmeto.ble.model.CharacteristicResult
import com.renmeto.ble.model.cyclingpower.CyclingPowerFeature
import com.renmeto.ble.model.cyclingpower.CyclingPowerMeasurement
import com.renmeto.ble.model.heartrate.HeartRateMeasurement

data class CyclingPowerData(
    val feature: CharacteristicResult<CyclingPowerFeature>?,
    val lastMeasurement: CharacteristicResult<CyclingPowerMeasurement>?,
) {
    companion object {
        val EMPTY = CyclingPowerData(null, null)
    }
}

data class HeartRateData(val lastMeasurement: CharacteristicResult<HeartRateMeasurement>?) {
    companion object {
        val EMPTY = HeartRateData(null)
    }
}
