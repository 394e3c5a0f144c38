// Stands in for the engine's math library (RGBA colours): only the members this runtime calls.
package ru.fenrador.math.color.rgba

import kotlinx.serialization.Serializable
import ru.fenrador.math.color.Color
import ru.fenrador.math.color.rgb.RgbColor3f

/** Components from 0 to 1. */
@Serializable
data class RgbaColor4f(val red: Float, val green: Float, val blue: Float, val alpha: Float) : Color {
    override fun toRGBA() = this

    fun toRGB() = RgbColor3f(red, green, blue)

    fun toAlpha() = alpha
}

/** Packed RGBA8888: red in the highest byte, alpha in the lowest. */
data class RgbaColor1i(val value: UInt) : Color {
    override fun toRGBA() = RgbaColor4f(channel(24), channel(16), channel(8), channel(0))

    private fun channel(shift: Int) = ((value shr shift) and 0xFFu).toFloat() / 255f
}
