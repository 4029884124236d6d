/*
 * Decodes the Cycling Power Measurement value, reading fields strictly in payload order so each
 * optional field consumes bytes only when its flag bit is set. Raw integers are scaled into watts,
 * percent, seconds, newton-metres and joules. A field whose flag is clear becomes null, and a
 * payload that ends early makes PayloadReader throw.
 */
package com.renmeto.ble.model.cyclingpower

import com.renmeto.ble.model.PayloadReader

/**
 * Picked by a flag bit used as an index, so WHEEL_BASED must stay first (bit clear) and
 * CRANK_BASED second.
 */
enum class TorqueSource { WHEEL_BASED, CRANK_BASED }

/**
 * Cycling Power Measurement (0x2A63): 16-bit flags and the instantaneous power, then each field
 * whose flag is set, in this order.
 */
data class CyclingPowerMeasurement(
    val instantaneousPowerWatts: Int,
    val pedalPowerBalance: PedalPowerBalance?,
    val accumulatedTorque: AccumulatedTorque?,
    val wheelRevolutionData: WheelRevolutionData?,
    val crankRevolutionData: CrankRevolutionData?,
    val extremeForceMagnitudes: ExtremeForceMagnitudes?,
    val extremeTorqueMagnitudes: ExtremeTorqueMagnitudes?,
    val extremeAngles: ExtremeAngles?,
    val topDeadSpotAngleDegrees: Int?,
    val bottomDeadSpotAngleDegrees: Int?,
    val accumulatedEnergyJoules: Int?,
    val offsetCompensationIndicator: Boolean,
) {
    /**
     * Indexed by flag bit 1: clear gives UNKNOWN and set gives LEFT.
     */
    enum class PedalPowerBalanceReference { UNKNOWN, LEFT }

    data class PedalPowerBalance(val percentage: Double, val reference: PedalPowerBalanceReference)

    data class AccumulatedTorque(val torqueNewtonMetres: Double, val torqueSource: TorqueSource)

    /**
     * The time comes from a 16-bit count of 1/2048 s, so it rolls over just before 32 seconds.
     */
    data class WheelRevolutionData(val cumulativeRevolutions: Long, val lastEventTimeSeconds: Double)

    /**
     * Both values come from 16-bit counts and roll over; the time counts 1/1024 s, so it wraps at
     * 64 seconds.
     */
    data class CrankRevolutionData(val cumulativeRevolutions: Int, val lastEventTimeSeconds: Double)

    data class ExtremeForceMagnitudes(val maximumNewtons: Int, val minimumNewtons: Int)

    /**
     * Both values are signed 16-bit counts of 1/32 N·m; for example, raw -64 gives -2.0.
     */
    data class ExtremeTorqueMagnitudes(val maximumNewtonMetres: Double, val minimumNewtonMetres: Double)

    data class ExtremeAngles(val maximumDegrees: Int, val minimumDegrees: Int)

    companion object {
        fun parse(reader: PayloadReader): CyclingPowerMeasurement {
            // Only bits 0 to 12 are consulted; the rest are ignored.
            val flags = reader.uint16()
            fun flag(index: Int) = flags and (1 shl index) != 0
            // Named arguments are evaluated in the order written, which is the order the reader
            // consumes bytes, so reordering them would misalign every later field. For example,
            // flags 0x0021 read power, then one balance byte, then four crank bytes, and a raw
            // balance of 101 gives 50.5 percent. Accumulated energy arrives in kilojoules and is
            // multiplied by 1000.
            return CyclingPowerMeasurement(
                instantaneousPowerWatts = reader.sint16(),
                pedalPowerBalance = if (!flag(0)) null else PedalPowerBalance(
                    reader.uint8() / 2.0, PedalPowerBalanceReference.values()[if (flag(1)) 1 else 0]
                ),
                accumulatedTorque = if (!flag(2)) null else AccumulatedTorque(
                    reader.uint16() / 32.0, TorqueSource.values()[if (flag(3)) 1 else 0]
                ),
                wheelRevolutionData = if (!flag(4)) null else
                    WheelRevolutionData(reader.uint32(), reader.uint16() / 2048.0),
                crankRevolutionData = if (!flag(5)) null else
                    CrankRevolutionData(reader.uint16(), reader.uint16() / 1024.0),
                extremeForceMagnitudes = if (!flag(6)) null else
                    ExtremeForceMagnitudes(reader.sint16(), reader.sint16()),
                extremeTorqueMagnitudes = if (!flag(7)) null else
                    ExtremeTorqueMagnitudes(reader.sint16() / 32.0, reader.sint16() / 32.0),
                // Two 12-bit angles in 3 bytes: the maximum in the low 12 bits.
                extremeAngles = if (!flag(8)) null else
                    reader.uint24().let { ExtremeAngles(it and 0xFFF, it shr 12) },
                topDeadSpotAngleDegrees = if (flag(9)) reader.uint16() else null,
                bottomDeadSpotAngleDegrees = if (flag(10)) reader.uint16() else null,
                accumulatedEnergyJoules = if (flag(11)) reader.uint16() * 1000 else null,
                offsetCompensationIndicator = flag(12),
            )
        }
    }
}
