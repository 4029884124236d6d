/*
 * Decodes the Cycling Power Feature value into one flag per feature bit plus two multi-bit
 * settings. Bits 0 to 15 and 17 to 19 map in order onto the Boolean properties. Bit 16 selects the
 * sensor context, and bits 20 and 21 select the distributed-system value. Higher bits are read but
 * ignored.
 */
package com.renmeto.ble.model.cyclingpower

import com.renmeto.ble.model.PayloadReader

/** Cycling Power Feature (0x2A65): a 32-bit field of supported features. */
data class CyclingPowerFeature(
    val pedalPowerBalanceSupported: Boolean,
    val accumulatedTorqueSupported: Boolean,
    val wheelRevolutionDataSupported: Boolean,
    val crankRevolutionDataSupported: Boolean,
    val extremeMagnitudesSupported: Boolean,
    val extremeAnglesSupported: Boolean,
    val topandBottomDeadSpotAnglesSupported: Boolean,
    val accumulatedEnergySupported: Boolean,
    val offsetCompensationIndicatorSupported: Boolean,
    val offsetCompensationSupported: Boolean,
    val cyclingPowerMeasurementCharacteristicContentMaskingSupported: Boolean,
    val multipleSensorLocationsSupported: Boolean,
    val crankLengthAdjustmentSupported: Boolean,
    val chainLengthAdjustmentSupported: Boolean,
    val chainWeightAdjustmentSupported: Boolean,
    val spanLengthAdjustmentSupported: Boolean,
    val sensorMeasurementContext: SensorMeasurementContext,
    val instantaneousMeasurementDirectionSupported: Boolean,
    val factoryCalibrationDateSupported: Boolean,
    val enhancedOffsetCompensationProcedureSupported: Boolean,
    val distributedSystemSupport: DistributedSystemSupport,
) {
    /**
     * Indexed by bit 16: clear gives FORCE_BASED and set gives TORQUE_BASED, so the entry order
     * must not change.
     */
    enum class SensorMeasurementContext { FORCE_BASED, TORQUE_BASED }

    /**
     * Indexed by the two-bit value in bits 20 and 21, so entry order is the value; for example, 2
     * gives SUPPORTED.
     */
    enum class DistributedSystemSupport { UNSPECIFIED, NOT_SUPPORTED, SUPPORTED, RESERVED }

    companion object {
        fun parse(reader: PayloadReader): CyclingPowerFeature {
            // A payload shorter than four bytes makes the reader throw IllegalArgumentException,
            // which CharacteristicResult.parse turns into a ParseError.
            val bits = reader.uint32()
            fun bit(index: Int) = bits and (1L shl index) != 0L
            return CyclingPowerFeature(
                bit(0), bit(1), bit(2), bit(3), bit(4), bit(5), bit(6), bit(7),
                bit(8), bit(9), bit(10), bit(11), bit(12), bit(13), bit(14), bit(15),
                SensorMeasurementContext.values()[if (bit(16)) 1 else 0],
                bit(17), bit(18), bit(19),
                DistributedSystemSupport.values()[(bits shr 20 and 3).toInt()],
            )
        }
    }
}
