// Stands in for the engine's math library (int vectors): only the members this runtime calls.
package ru.fenrador.math.vector.int32

import ru.fenrador.math.vector.float32.Vector2f

data class Vector2i(val x: Int, val y: Int) {
    fun toVector2f() = Vector2f(x.toFloat(), y.toFloat())
}
