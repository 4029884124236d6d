/*
 * Runs raw little-endian GATT payloads through CharacteristicResult.parse with the Cycling Power
 * Measurement, Cycling Power Feature and Heart Rate Measurement parsers, then checks the decoded
 * fields. The helpers turn Int literals into bytes and unwrap the Success case. If a parse yields
 * any other result, the test fails on the cast, not on an assertion. In each payload the flag bits
 * come first and decide which optional fields follow, so every test starts by choosing its flags.
 */
package com.solvilin.client

import com.renmeto.ble.model.CharacteristicResult
import com.renmeto.ble.model.cyclingpower.CyclingPowerFeature
import com.renmeto.ble.model.cyclingpower.CyclingPowerFeature.DistributedSystemSupport
import com.renmeto.ble.model.cyclingpower.CyclingPowerFeature.SensorMeasurementContext
import com.renmeto.ble.model.cyclingpower.CyclingPowerMeasurement
import com.renmeto.ble.model.cyclingpower.CyclingPowerMeasurement.PedalPowerBalanceReference
import com.renmeto.ble.model.cyclingpower.TorqueSource
import com.renmeto.ble.model.heartrate.HeartRateMeasurement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The GATT characteristic formats, fed with payloads as sensors send them (little endian). */
class BleParserTest {
    /**
     * Takes Ints so that literals above 0x7F can be written without casts; toByte keeps the low
     * eight bits, so 0xFF becomes -1 and 0x9C becomes -100.
     */
    private fun bytes(vararg b: Int) = ByteArray(b.size) { b[it].toByte() }

    /**
     * The cast throws a ClassCastException when the parser returned anything but Success, which is
     * how an unreadable payload makes these tests fail.
     */
    private fun <T> success(result: CharacteristicResult<T>) = (result as CharacteristicResult.Success).data

    /**
     * Passes the parser as a function reference, so CharacteristicResult.parse decides whether the
     * bytes become Success.
     */
    private fun cyclingPower(vararg b: Int) = success(CharacteristicResult.parse(bytes(*b), CyclingPowerMeasurement::parse))

    private fun heartRate(vararg b: Int) = success(CharacteristicResult.parse(bytes(*b), HeartRateMeasurement::parse))

    @Test
    fun cyclingPowerMeasurementWithEveryFlagReadsEachFieldInOrder() {
        // With flags 0x1FFF every optional field is present and packed back to back. If one field
        // is read with the wrong width, every later field shifts, so several of the asserts below
        // fail together.
        val m = cyclingPower(
            0xFF, 0x1F,             // flags: bits 0-12
            0x18, 0xFF,             // power -232 W (sint16)
            0x65,                   // balance 50.5 %, LEFT (bit 1)
            0x40, 0x06,             // torque 1600/32 = 50 Nm, CRANK_BASED (bit 3)
            0x10, 0x27, 0, 0, 0x00, 0x10,   // wheel: 10000 revs, 4096/2048 = 2 s
            0x2A, 0, 0x00, 0x04,    // crank: 42 revs, 1024/1024 = 1 s
            0xF4, 0x01, 0x9C, 0xFF, // force: max 500 N, min -100 N
            0x40, 0x00, 0xE0, 0xFF, // torque: max 2 Nm, min -1 Nm
            0x5A, 0x00, 0x01,       // angles: max 90 (low 12 bits), min 16
            0x0A, 0x00, 0xBE, 0x00, // dead spots: top 10, bottom 190
            0x07, 0x00,             // energy 7 kJ
        )
        // Power is signed: 0x18, 0xFF read little endian is 0xFF18, which as a sint16 is 65304 -
        // 65536 = -232.
        assertEquals(-232, m.instantaneousPowerWatts)
        // The balance byte counts half percents: 0x65 is 101, and 101 / 2 = 50.5.
        assertEquals(CyclingPowerMeasurement.PedalPowerBalance(50.5, PedalPowerBalanceReference.LEFT), m.pedalPowerBalance)
        assertEquals(CyclingPowerMeasurement.AccumulatedTorque(50.0, TorqueSource.CRANK_BASED), m.accumulatedTorque)
        assertEquals(CyclingPowerMeasurement.WheelRevolutionData(10000, 2.0), m.wheelRevolutionData)
        assertEquals(CyclingPowerMeasurement.CrankRevolutionData(42, 1.0), m.crankRevolutionData)
        assertEquals(CyclingPowerMeasurement.ExtremeForceMagnitudes(500, -100), m.extremeForceMagnitudes)
        assertEquals(CyclingPowerMeasurement.ExtremeTorqueMagnitudes(2.0, -1.0), m.extremeTorqueMagnitudes)
        assertEquals(CyclingPowerMeasurement.ExtremeAngles(90, 16), m.extremeAngles)
        assertEquals(10, m.topDeadSpotAngleDegrees)
        assertEquals(190, m.bottomDeadSpotAngleDegrees)
        // Energy arrives as 7 and comes out as 7000, so the parser multiplies kilojoules by 1000
        // to get joules.
        assertEquals(7000, m.accumulatedEnergyJoules)
        // Flag bit 12 sets the indicator and adds no bytes of its own, which is why the payload
        // ends with the energy field.
        assertTrue(m.offsetCompensationIndicator)
    }

    @Test
    fun cyclingPowerMeasurementWithoutFlagsHasOnlyPower() {
        // Bits 1 and 3 only qualify fields that bits 0 and 2 leave out.
        val m = cyclingPower(0x0A, 0x00, 0xFA, 0x00)
        // Comparing the whole data class, eleven nulls and false included, also proves that no
        // optional field was read from the 0x000A flags.
        assertEquals(CyclingPowerMeasurement(250, null, null, null, null, null, null, null, null, null, null, false), m)
    }

    @Test
    fun cyclingPowerFeatureReadsEachBitAndTheTwoEnumFields() {
        // bits 0, 3, 6, 11, 16 (torque based), 19, and 2 in bits 20-21
        val f = success(CharacteristicResult.parse(bytes(0x49, 0x08, 0x29, 0x00), CyclingPowerFeature::parse))
        // The four bytes form one little-endian word, 0x00290849: 0x49 gives bits 0, 3 and 6, 0x08
        // gives bit 11, and 0x29 gives bits 16, 19 and 21. The sixteen booleans follow bits 0 to
        // 15 in order.
        assertEquals(
            listOf(true, false, false, true, false, false, true, false, false, false, false, true, false, false, false, false),
            listOf(
                f.pedalPowerBalanceSupported, f.accumulatedTorqueSupported, f.wheelRevolutionDataSupported,
                f.crankRevolutionDataSupported, f.extremeMagnitudesSupported, f.extremeAnglesSupported,
                f.topandBottomDeadSpotAnglesSupported, f.accumulatedEnergySupported,
                f.offsetCompensationIndicatorSupported, f.offsetCompensationSupported,
                f.cyclingPowerMeasurementCharacteristicContentMaskingSupported, f.multipleSensorLocationsSupported,
                f.crankLengthAdjustmentSupported, f.chainLengthAdjustmentSupported,
                f.chainWeightAdjustmentSupported, f.spanLengthAdjustmentSupported,
            )
        )
        assertEquals(SensorMeasurementContext.TORQUE_BASED, f.sensorMeasurementContext)
        assertEquals(listOf(false, false, true), listOf(
            f.instantaneousMeasurementDirectionSupported, f.factoryCalibrationDateSupported,
            f.enhancedOffsetCompensationProcedureSupported,
        ))
        // Bit 21 set and bit 20 clear give the value 2 in the two-bit field, and the parser maps
        // that value to SUPPORTED.
        assertEquals(DistributedSystemSupport.SUPPORTED, f.distributedSystemSupport)
    }

    @Test
    fun heartRateMeasurementInEightBitsWithoutOptionalFields() {
        // Flag bit 0 is clear, so the rate is a single byte (72), and nothing follows it.
        assertEquals(HeartRateMeasurement(72, false, false, null, null), heartRate(0x00, 72))
        // Contact supported (bit 2) but not detected (bit 1 clear)
        assertEquals(HeartRateMeasurement(255, true, false, null, null), heartRate(0x04, 0xFF))
    }

    @Test
    fun heartRateMeasurementInSixteenBitsWithContactEnergyAndRrIntervals() {
        // Flags 0x1F select a 16-bit rate 0x012C = 300, the contact bits, energy 0x000A, and RR
        // intervals 0x0400 and 0x0200 in 1/1024 s units.
        val m = heartRate(0x1F, 0x2C, 0x01, 0x0A, 0x00, 0x00, 0x04, 0x00, 0x02)
        // The energy of 10 comes out as 10000, the same kilojoule-to-joule scaling as cycling
        // power; 1024/1024 gives 1.0 s and 512/1024 gives 0.5 s.
        assertEquals(HeartRateMeasurement(300, true, true, 10000, listOf(1.0, 0.5)), m)
        // The flag announces intervals that the payload doesn't carry: an empty list, not none.
        assertEquals(emptyList<Double>(), heartRate(0x10, 60).rrIntervalsSecs)
    }
}
