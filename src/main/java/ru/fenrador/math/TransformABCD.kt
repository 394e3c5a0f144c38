/*
 * TransformABCD is an affine map as a translation x, y and an axis matrix with columns (a, c) and
 * (b, d). toMatrix and from convert it to and from a nine-float Matrix3f.
 */
package ru.fenrador.math

import ru.fenrador.math.quad_matrix.float32.Matrix3f

data class TransformABCD(
    val x: Float,
    val y: Float,

    val a: Float,
    val b: Float,

    val c: Float,
    val d: Float,
) {
    fun toMatrix(): Matrix3f {
        // Array order is a, c, 0, b, d, 0, x, y, 1; from reads slots 6, 7, 0, 3, 1 and 4 back, so
        // from(t.toMatrix()) equals t.
        return Matrix3f(
            floatArrayOf(
                a,
                c,
                0f,
                b,
                d,
                0f,
                x,
                y,
                1f
            )
        )
    }

    companion object {
        val IDENTITY = TransformABCD(0f, 0f, 1f, 0f, 0f, 1f)
        fun from(matrix: Matrix3f): TransformABCD {
            return TransformABCD(
                matrix.data[6], matrix.data[7],
                matrix.data[0],matrix.data[3],
                matrix.data[1], matrix.data[4],
                )
        }
    }
}
