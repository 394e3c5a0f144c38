// Stands in for the engine's math library (colour parsing): only the members this runtime calls.
package ru.fenrador.math.color.misc

import ru.fenrador.math.color.Color
import ru.fenrador.math.color.rgba.RgbaColor1i

object ColorDecoder {
    /** Reads "RRGGBB" (opaque) or "RRGGBBAA"; anything else throws. */
    fun parseHex(hex: String): Color = when (hex.length) {
        6 -> RgbaColor1i((hex + "FF").toUInt(16))
        8 -> RgbaColor1i(hex.toUInt(16))
        else -> throw IllegalArgumentException("Invalid hex color: $hex")
    }
}
