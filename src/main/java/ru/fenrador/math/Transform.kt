package ru.fenrador.math

import ru.fenrador.math.geometry.FDEGREE_TO_RADIAN
import ru.fenrador.math.quad_matrix.float32.Matrix3f
import kotlin.math.cos
import kotlin.math.sin

data class Transform(
    val x: Float = 0f,
    val y: Float = 0f,
    val rotation: Float = 0f,

    val scaleX: Float = 1f,
    val scaleY: Float = 1f,

    val shearX: Float = 0f,
    val shearY: Float = 0f,
) {
    /**
     * Transform holds a position, a rotation and shears in degrees, and scales. toABCD turns these
     * into the two axis vectors of an affine map.
     */
    fun toLHSMatrix(): Matrix3f {
        return toABCD().toMatrix()
    }

    fun toABCD(): TransformABCD {
        val rx = (rotation + shearX) * FDEGREE_TO_RADIAN
        // The y axis sits 90 degrees past the x axis, and each shear tilts only its own axis. With
        // rotation 0, no shear and unit scale, this gives a = 1 and d = 1, while b is only near 0
        // because of float cosine.
        val ry = (rotation + 90 + shearY) * FDEGREE_TO_RADIAN

        return TransformABCD(
            x, y,
            a = cos(rx) * scaleX,
            b = cos(ry) * scaleY,
            c = sin(rx) * scaleX,
            d = sin(ry) * scaleY
        )
    }

    companion object {
        /**
         * All scales are 0, so both axes collapse to zero length.
         */
        val ZERO = Transform(0f, 0f, 0f, 0f, 0f, 0f, 0f)
        val IDENTITY = Transform(0f, 0f, 0f, 1f, 1f, 0f, 0f)
    }
}
