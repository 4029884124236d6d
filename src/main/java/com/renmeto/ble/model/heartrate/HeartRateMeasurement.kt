/*
 * Decodes a Heart Rate Measurement. Flag bit 0 picks an 8- or 16-bit rate, bits 1 and 2 give
 * contact status, bit 3 adds energy converted from kilojoules, and bit 4 adds trailing RR
 * intervals.
 */
package com.renmeto.ble.model.heartrate

import com.renmeto.ble.model.PayloadReader

/** Heart Rate Measurement (0x2A37): 8-bit flags, the heart rate, then the optional fields. */
data class HeartRateMeasurement(
    val heartRateBpm: Int,
    val sensorContactSupported: Boolean,
    val sensorContactDetected: Boolean,
    val energyExpendedJoules: Int?,
    val rrIntervalsSecs: List<Double>?,
) {
    companion object {
        fun parse(reader: PayloadReader): HeartRateMeasurement {
            val flags = reader.uint8()
            fun flag(index: Int) = flags and (1 shl index) != 0
            // RR intervals take every remaining 2-byte pair in 1/1024 s, so raw 1024 gives 1.0 s
            // and an odd trailing byte is ignored.
            return HeartRateMeasurement(
                heartRateBpm = if (flag(0)) reader.uint16() else reader.uint8(),
                sensorContactSupported = flag(2),
                sensorContactDetected = flag(2) && flag(1),
                energyExpendedJoules = if (flag(3)) reader.uint16() * 1000 else null,
                rrIntervalsSecs = if (!flag(4)) null else
                    List(reader.remaining / 2) { reader.uint16() / 1024.0 },
            )
        }
    }
}
