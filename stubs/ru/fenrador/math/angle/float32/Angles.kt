// Stands in for the engine's math library (angle): only the members this runtime calls.
package ru.fenrador.math.angle.float32

import ru.fenrador.math.geometry.FDEGREE_TO_RADIAN
import ru.fenrador.math.vector.float32.Vector2f
import kotlin.math.atan2

class DegreeFloat(val value: Float) {
    constructor(value: Int) : this(value.toFloat())

    fun toRadian() = RadianFloat(value * FDEGREE_TO_RADIAN)
}

class RadianFloat(val value: Float) {
    operator fun unaryMinus() = RadianFloat(-value)

    companion object {
        /** The angle of the direction from the x axis, counter-clockwise. */
        fun byDirection(direction: Vector2f) = RadianFloat(atan2(direction.y, direction.x))
    }
}
