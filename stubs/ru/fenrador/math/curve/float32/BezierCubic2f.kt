// Stands in for the engine's math library (curves): only the members this runtime calls.
package ru.fenrador.math.curve.float32

import ru.fenrador.math.vector.float32.Vector2f

data class BezierCubic2f(val p0: Vector2f, val p1: Vector2f, val p2: Vector2f, val p3: Vector2f) {
    fun getPosition(t: Float): Vector2f {
        val u = 1f - t
        val w0 = u * u * u
        val w1 = 3f * u * u * t
        val w2 = 3f * u * t * t
        val w3 = t * t * t
        return Vector2f(
            w0 * p0.x + w1 * p1.x + w2 * p2.x + w3 * p3.x,
            w0 * p0.y + w1 * p1.y + w2 * p2.y + w3 * p3.y,
        )
    }
}
