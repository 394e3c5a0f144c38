// Stands in for the engine's math library (quad_matrix): only the members this runtime calls.
package ru.fenrador.math.quad_matrix.float32

import ru.fenrador.math.angle.float32.DegreeFloat
import ru.fenrador.math.angle.float32.RadianFloat
import ru.fenrador.math.vector.float32.Vector2f
import kotlin.math.cos
import kotlin.math.sin

/**
 * 3x3 affine matrix, column-major: data[0]=a, [1]=c, [3]=b, [4]=d, [6]=x, [7]=y, [8]=1.
 * `m1 * m2` applies m1 first, then m2.
 */
class Matrix3f(val data: FloatArray) {
    fun transform(point: Vector2f): Vector2f = Vector2f(
        data[0] * point.x + data[3] * point.y + data[6],
        data[1] * point.x + data[4] * point.y + data[7],
    )

    operator fun times(next: Matrix3f): Matrix3f {
        val result = FloatArray(9)
        for (column in 0..2) for (row in 0..2) {
            result[column * 3 + row] = (0..2).sumOf { k -> (next.data[k * 3 + row] * data[column * 3 + k]).toDouble() }.toFloat()
        }
        return Matrix3f(result)
    }

    companion object {
        val IDENTITY = Matrix3f(floatArrayOf(1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f))

        fun scale(factor: Vector2f) = Matrix3f(floatArrayOf(factor.x, 0f, 0f, 0f, factor.y, 0f, 0f, 0f, 1f))

        fun translate(offset: Vector2f) = Matrix3f(floatArrayOf(1f, 0f, 0f, 0f, 1f, 0f, offset.x, offset.y, 1f))

        /** Counter-clockwise for a positive angle. */
        fun rotate(angle: RadianFloat): Matrix3f {
            val cos = cos(angle.value)
            val sin = sin(angle.value)
            return Matrix3f(floatArrayOf(cos, sin, 0f, -sin, cos, 0f, 0f, 0f, 1f))
        }

        fun rotate(angle: DegreeFloat) = rotate(angle.toRadian())
    }
}
