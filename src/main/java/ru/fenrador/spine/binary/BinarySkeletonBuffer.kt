/*
 * Reads a big-endian byte stream from a single cursor that only moves forward. The cursor is
 * shared by every read method, so callers must read fields in exactly the order they were written.
 * Composite reads such as readShort, readInt, readLong, readFloat and readColor are built from
 * single-byte reads. Varints and strings carry their own lengths.
 */
package ru.fenrador.spine.binary

import ru.fenrador.math.color.Color
import ru.fenrador.math.color.rgba.RgbaColor1i

class BinarySkeletonBuffer(val source: UByteArray) {
	/**
	 * Position of the next unread byte; every read advances it past what it consumed.
	 */
	private var readIndex: Int = 0

	fun readByte(): Int {
		// The mask turns the unsigned byte into a value in 0..255.
		return source[readIndex++].toInt() and 0xff;
	}

	fun readByteToLong(): Long {
		return source[readIndex++].toLong() and 0xffL;
	}

	fun readShort(): Int {
		// Kotlin evaluates the high byte first, so the bytes 0x12, 0x34 give 0x1234.
		return (readByte() shl 8) or readByte()
	}

	fun readInt(): Int {
		return (readByte() shl 24) or (readByte() shl 16) or (readByte() shl 8) or readByte()
	}

	fun readBytes(length: Int): UByteArray {
		// The cursor moves first, so the slice is taken from the old position up to the new one.
		readIndex += length
		return source.slice(readIndex - length..<readIndex).toUByteArray()
	}

	fun readLong(): Long {
		return (readByteToLong() shl 56) or
				(readByteToLong() shl 48) or
				(readByteToLong() shl 40) or
				(readByteToLong() shl 32) or
				(readByteToLong() shl 24) or
				(readByteToLong() shl 16) or
				(readByteToLong() shl 8) or
				readByteToLong()

	}

	fun readVarint(optimizePositive: Boolean = false): Long {
		var i: Int
		var value = 0L
		var shift = 0

		do {
			i = readByte()
			// Each byte gives seven low bits, and a set high bit means another byte follows; 0xAC,
			// 0x02 gives 44 + (2 shl 7) = 300.
			value = value or ((i and 0x7F).toLong() shl shift)
			shift += 7
		} while ((i and 0x80) != 0)

		if (!optimizePositive) {
			// Zigzag decoding maps even values to non-negative numbers and odd values to negative
			// ones: 3 becomes 1 xor -1 = -2.
			value = (value shr 1) xor -(value and 1L)
		}

		return value
	}

	fun readFloat(): Float {
		return Float.fromBits(readInt())
	}

	fun readString(maxLength: Int = Int.MAX_VALUE): String? {
		// The length is stored plus one, so 0 means null and 1 means empty; 6 means five UTF-8
		// bytes.
		var count = readVarint(true).toInt()
		if (count == 0) {
			return null
		}

		count--
		if (count > 0) {
			// A string cut to maxLength still skips all of its bytes.
			val byteCount = count
			if (count >= maxLength) {
				count = maxLength - 1
			}
			val result = source.asByteArray().decodeToString(readIndex, readIndex + count)
			readIndex += byteCount
			return result
		} else {
			return ""
		}

	}

	/** Reads a reference into the shared string list; returns null when no string is referenced. */
	fun readRefString(): Int? {
		// A stored value n refers to entry n - 1 of the string table.
		val index = readVarint(true).toInt()
		if (index == 0) {
			return null
		}
		return index - 1
	}

	fun readColor(): Color {
		return RgbaColor1i(readInt().toUInt())
	}


	fun readBoolean(): Boolean {
		val value = readByte()
		if (value == 0) {
			return false
		} else if (value == 1) {
			return true
		} else {
			// Any byte other than 0 or 1 throws, and the message reports the position of the bad
			// byte.
			throw Exception("Invalid boolean for index: ${readIndex - 1}")
		}
	}
}
