// Stands in for the engine's math library (int boxes): only the members this runtime calls.
package ru.fenrador.math.axis_aligned.int32

import ru.fenrador.math.axis_aligned.float32.Box2f
import ru.fenrador.math.vector.int32.Vector2i

data class Box2i(val min: Vector2i, val max: Vector2i) {
    val dimension get() = Dimension2i(max.x - min.x, max.y - min.y)

    fun toBox2f() = Box2f(min.toVector2f(), max.toVector2f())

    companion object {
        fun byDimension(min: Vector2i, dimension: Vector2i) = Box2i(min, Vector2i(min.x + dimension.x, min.y + dimension.y))
    }
}

data class Dimension2i(val x: Int, val y: Int) {
    fun toVector2f() = Vector2i(x, y).toVector2f()
}
