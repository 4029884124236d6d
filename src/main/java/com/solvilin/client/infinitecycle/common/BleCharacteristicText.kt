/*
 * Turns parsed BLE cycling power feature flags, cycling power measurements and heart rate
 * measurements into multi-line display strings. Each converter builds its text with buildString,
 * printing Boolean flags as Yes/No through toYesNo and optional fields through appendNullableLine.
 * That helper writes "N/A" as a whole line for a null value; otherwise it hands the value to a
 * lambda that must end the line itself. The full listings print every field in a fixed order,
 * while convertToSmallText prints only the fields that are present and formats decimals for the
 * default locale. The top-level convertToText overloads give Java callers plain static entry
 * points to the extension functions.
 */
package com.solvilin.client.infinitecycle.common

import com.renmeto.ble.model.cyclingpower.CyclingPowerFeature
import com.renmeto.ble.model.cyclingpower.CyclingPowerMeasurement
import com.renmeto.ble.model.cyclingpower.TorqueSource
import com.renmeto.ble.model.heartrate.HeartRateMeasurement

import java.text.NumberFormat

/**
 * Converts a [CyclingPowerFeature] structure to a human-readable text.
 */
fun CyclingPowerFeature.convertToText(): String = buildString {
    appendLine("Pedal power balance supported: ${pedalPowerBalanceSupported.toYesNo()}")
    appendLine("Accumulated torque supported: ${accumulatedTorqueSupported.toYesNo()}")
    appendLine("Wheel revolution data supported: ${wheelRevolutionDataSupported.toYesNo()}")
    appendLine("Crank revolution data supported: ${crankRevolutionDataSupported.toYesNo()}")
    appendLine("Extreme magnitudes supported: ${extremeMagnitudesSupported.toYesNo()}")
    appendLine("Extreme angles supported: ${extremeAnglesSupported.toYesNo()}")
    appendLine("Top and bottom dead spot angles supported: ${topandBottomDeadSpotAnglesSupported.toYesNo()}")
    appendLine("Accumulated energy supported: ${accumulatedEnergySupported.toYesNo()}")
    appendLine("Offset compensation indicator supported: ${offsetCompensationIndicatorSupported.toYesNo()}")
    appendLine("Offset compensation supported: ${offsetCompensationSupported.toYesNo()}")
    appendLine(
        "Cycling Power measurement characteristic content masking supported: " +
            cyclingPowerMeasurementCharacteristicContentMaskingSupported
                .toYesNo()
    )
    appendLine("Multiple sensor locations supported: ${multipleSensorLocationsSupported.toYesNo()}")
    appendLine("Crank length adjustment supported: ${crankLengthAdjustmentSupported.toYesNo()}")
    appendLine("Chain length adjustment supported: ${chainLengthAdjustmentSupported.toYesNo()}")
    appendLine("Chain weight adjustment supported: ${chainWeightAdjustmentSupported.toYesNo()}")
    appendLine("Span length adjustment supported: ${spanLengthAdjustmentSupported.toYesNo()}")
    // Not passed through toYesNo; the string template prints the value's own toString form.
    appendLine("Sensor measurement context: $sensorMeasurementContext")
    appendLine("Instantaneous measurement direction supported: ${instantaneousMeasurementDirectionSupported.toYesNo()}")
    appendLine("Factory calibration date supported: ${factoryCalibrationDateSupported.toYesNo()}")
    appendLine(
        "Enhanced offset compensation procedure supported: " +
            enhancedOffsetCompensationProcedureSupported.toYesNo()
    )
    appendLine("Distributed system support: $distributedSystemSupport")
}

/**
 * Converts a [CyclingPowerMeasurement] structure to a human-readable, multi-line text.
 */
fun CyclingPowerMeasurement.convertToText(): String = buildString {
    appendLine("Instantaneous power: $instantaneousPowerWatts W")
    append("Pedal power balance: ")
    // The label was appended without a newline, so the first appendLine here finishes that line
    // with the percentage, and the reference follows as an indented sub-line.
    appendNullableLine(pedalPowerBalance) {
        appendLine("${it.percentage}%")
        appendLine("  - Reference: ${it.reference}")
    }
    append("Accumulated torque: ")
    appendNullableLine(accumulatedTorque) {
        appendLine("${it.torqueNewtonMetres} Nm")
        appendLine("  - Source: ${it.torqueSource}")
    }
    append("Wheel revolution data: ")
    appendNullableLine(wheelRevolutionData) {
        // This empty appendLine ends the label line, so the indented sub-items start on lines of
        // their own; without it the first sub-item would run on after the label.
        appendLine()
        appendLine("  - Cumulative revolutions: ${it.cumulativeRevolutions}")
        appendLine("  - Last event time: ${it.lastEventTimeSeconds} s")
    }
    append("Crank revolution data: ")
    appendNullableLine(crankRevolutionData) {
        appendLine()
        appendLine("  - Cumulative revolutions: ${it.cumulativeRevolutions}")
        appendLine("  - Last event time: ${it.lastEventTimeSeconds} s")
    }
    append("Extreme force magnitudes: ")
    appendNullableLine(extremeForceMagnitudes) {
        appendLine()
        appendLine("  - Maximum: ${it.maximumNewtons} N")
        appendLine("  - Minimum: ${it.minimumNewtons} N")
    }
    append("Extreme torque magnitudes: ")
    appendNullableLine(extremeTorqueMagnitudes) {
        appendLine()
        appendLine("  - Maximum: ${it.maximumNewtonMetres} Nm")
        appendLine("  - Minimum: ${it.minimumNewtonMetres} Nm")
    }
    append("Extreme angles: ")
    appendNullableLine(extremeAngles) {
        appendLine()
        appendLine("  - Maximum: ${it.maximumDegrees}°")
        appendLine("  - Minimum: ${it.minimumDegrees}°")
    }
    append("Top dead spot angle: ")
    // The degree sign follows the number directly, with no space, unlike the unit suffixes used
    // elsewhere.
    appendNullableLine(topDeadSpotAngleDegrees) { appendLine("${it}°") }
    append("Bottom dead spot angle: ")
    appendNullableLine(bottomDeadSpotAngleDegrees) { appendLine("${it}°") }
    append("Accumulated energy: ")
    appendNullableLine(accumulatedEnergyJoules) { appendLine("$it J") }
    appendLine("Offset compensation indicator: ${offsetCompensationIndicator.toYesNo()}")
}

/**
 * Converts a [CyclingPowerMeasurement] to a human-readable multiline text, but only including the fields that
 * are present, without the "N/A" entries of the full listing.
 */
fun CyclingPowerMeasurement.convertToSmallText(): String = buildString {
    // Power always prints; every other line below appears only when its field is non-null.
    appendLine("Power: $instantaneousPowerWatts W")

    // The formatter is created per call and uses the default locale, so separators follow the
    // device settings; with up to two fraction digits and no forced zeros, 50.0 prints as "50" and
    // 12.5 as "12.5".
    val numberFormatter = NumberFormat.getNumberInstance().also {
        it.minimumFractionDigits = 0
        it.maximumFractionDigits = 2
    }

    pedalPowerBalance?.let { appendLine("Balance: ${numberFormatter.format(it.percentage)}%") }
    accumulatedTorque?.let {
        val rawValue = numberFormatter.format(it.torqueNewtonMetres)
        // The torque source picks the label, so the text names wheel or crank torque instead of
        // printing the source as a separate line.
        when (it.torqueSource) {
            TorqueSource.WHEEL_BASED -> appendLine("Wheel torque: $rawValue Nm")
            TorqueSource.CRANK_BASED -> appendLine("Crank torque: $rawValue Nm")
        }
    }
    wheelRevolutionData?.let { appendLine("Wheel revs: ${it.cumulativeRevolutions}") }
    crankRevolutionData?.let { appendLine("Crank revs: ${it.cumulativeRevolutions}") }
    // Energy is printed as is, without the number formatter used for balance and torque.
    accumulatedEnergyJoules?.let { appendLine("Energy: $it J") }
}

/**
 * Converts a [HeartRateMeasurement] structure to a human-readable multiline text.
 */
fun HeartRateMeasurement.convertToText(): String = buildString {
    appendLine("Sensor contact detected: ${sensorContactDetected.toYesNo()}")
    appendLine("Sensor contact supported: ${sensorContactSupported.toYesNo()}")
    appendLine("Heart rate: $heartRateBpm bpm")
    append("Energy expended: ")
    appendNullableLine(energyExpendedJoules) { appendLine("$it J") }
    append("R-R intervals: ")
    // A non-null but empty list still prints the label on a line of its own, with nothing under
    // it.
    appendNullableLine(rrIntervalsSecs) {
        appendLine()
        for (rrIntervalSecs in it) {
            appendLine("  $rrIntervalSecs s")
        }
    }
}

/**
 * The extension convertToText functions already compile to static JVM methods with these same
 * parameter types, so each wrapper needs a distinct JvmName to avoid a platform declaration clash.
 */
@JvmName("convertFeatureToText")
fun convertToText(feature: CyclingPowerFeature): String = feature.convertToText()

@JvmName("convertMeasurementToText")
fun convertToText(measurement: CyclingPowerMeasurement): String = measurement.convertToText()

@JvmName("convertHeartRateToText")
fun convertToText(measurement: HeartRateMeasurement): String = measurement.convertToText()

private fun Boolean.toYesNo() = when (this) {
    true -> "Yes"
    false -> "No"
}

/**
 * Unlike appendNullableLine, the null case writes "N/A" without a newline and leaves the line open
 * for further text.
 */
private fun <T : Any> StringBuilder.appendNullable(item: T?, block: StringBuilder.(T) -> Unit) {
    if (item == null) {
        append("N/A")
    } else {
        block(item)
    }
}

/** Appends "N/A" as a line when [item] is null, otherwise lets [block] write it. */
private fun <T : Any> StringBuilder.appendNullableLine(item: T?, block: StringBuilder.(T) -> Unit) {
    // In the non-null case, block must write the trailing newline itself; every caller above does
    // this through appendLine.
    if (item == null) {
        appendLine("N/A")
    } else {
        block(item)
    }
}
