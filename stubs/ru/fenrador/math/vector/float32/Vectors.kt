// Stands in for the engine's math library (float vectors): only the members this runtime calls.
package ru.fenrador.math.vector.float32

import kotlinx.serialization.Serializable
import kotlin.math.hypot

@Serializable
data class Vector2f(val x: Float, val y: Float) {
    operator fun plus(other: Vector2f) = Vector2f(x + other.x, y + other.y)
    operator fun minus(other: Vector2f) = Vector2f(x - other.x, y - other.y)
    operator fun unaryMinus() = Vector2f(-x, -y)
    operator fun div(factor: Float) = Vector2f(x / factor, y / factor)
    operator fun div(other: Vector2f) = Vector2f(x / other.x, y / other.y)

    fun distTo(other: Vector2f) = hypot(x - other.x, y - other.y)

    companion object {
        val ZERO = Vector2f(0f, 0f)
        val X = Vector2f(1f, 0f)
        val NaN = Vector2f(Float.NaN, Float.NaN)
    }
}

data class Vector3f(val x: Float, val y: Float, val z: Float) {
    operator fun times(factor: Float) = Vector3f(x * factor, y * factor, z * factor)
}
