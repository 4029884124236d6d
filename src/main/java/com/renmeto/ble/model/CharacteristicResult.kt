package com.renmeto.ble.model

/**
 * The outcome of parsing one characteristic value: the parsed structure, or the error together
 * with the raw payload that could not be parsed.
 */
sealed class CharacteristicResult<T> {
    data class Success<T>(val data: T) : CharacteristicResult<T>()

    class ParseError<T>(val error: Throwable, val payload: ByteArray) : CharacteristicResult<T>()

    companion object {
        fun <T> parse(payload: ByteArray, parser: (PayloadReader) -> T): CharacteristicResult<T> =
            try {
                Success(parser(PayloadReader(payload)))
            } catch (e: IllegalArgumentException) {
                ParseError(e, payload)
            }
    }
}

/** Reads the little-endian fields of a GATT characteristic value in order. */
class PayloadReader(private val payload: ByteArray) {
    private var offset = 0

    val remaining: Int get() = payload.size - offset

    fun uint8(): Int = take(1).toInt()

    fun uint16(): Int = take(2).toInt()

    fun sint16(): Int = take(2).toShort().toInt()

    fun uint24(): Int = take(3).toInt()

    fun uint32(): Long = take(4)

    private fun take(size: Int): Long {
        require(remaining >= size) {
            "Payload of ${payload.size} bytes ends before the field at offset $offset ($size bytes)"
        }
        var value = 0L
        for (i in size - 1 downTo 0) {
            value = (value shl 8) or (payload[offset + i].toLong() and 0xFF)
        }
        offset += size
        return value
    }
}
