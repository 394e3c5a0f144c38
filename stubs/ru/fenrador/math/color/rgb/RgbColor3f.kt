// Stands in for the engine's math library (RGB colours): only the members this runtime calls.
package ru.fenrador.math.color.rgb

import kotlinx.serialization.Serializable
import ru.fenrador.math.color.Color
import ru.fenrador.math.color.rgba.RgbaColor4f
import ru.fenrador.math.vector.float32.Vector3f

/** Components from 0 to 1. */
@Serializable
data class RgbColor3f(val red: Float, val green: Float, val blue: Float) : Color {
    override fun toRGBA() = toRGBA(1f)

    fun toRGBA(alpha: Float) = RgbaColor4f(red, green, blue, alpha)

    fun toVector3f() = Vector3f(red, green, blue)
}

fun toRGBColor(vector: Vector3f) = RgbColor3f(vector.x, vector.y, vector.z)
