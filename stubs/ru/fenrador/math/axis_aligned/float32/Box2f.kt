// Stands in for the engine's math library (float boxes): only the members this runtime calls.
package ru.fenrador.math.axis_aligned.float32

import ru.fenrador.math.vector.float32.Vector2f

data class Box2f(val min: Vector2f, val max: Vector2f) {
    val dimension get() = Dimension2f(max.x - min.x, max.y - min.y)

    companion object {
        val ONE = Box2f(Vector2f.ZERO, Vector2f(1f, 1f))

        fun byDimension(min: Vector2f, dimension: Vector2f) = Box2f(min, min + dimension)

        fun byRadius(center: Vector2f, radius: Vector2f) = Box2f(center - radius, center + radius)
    }
}

data class Dimension2f(val x: Float, val y: Float) {
    fun toVector2f() = Vector2f(x, y)
}
