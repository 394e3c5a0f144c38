package ru.fenrador.spine

import ru.fenrador.math.Transform
import ru.fenrador.math.TransformABCD
import ru.fenrador.math.angle.float32.RadianFloat
import ru.fenrador.math.quad_matrix.float32.Matrix3f
import ru.fenrador.math.vector.float32.Vector2f
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.hypot
import kotlin.math.sign

/**
 * Main entity. Bone internal state. Hierarchy creates by passing parent.
 */
class Bone(
    val skeleton: Skeleton,
    val data: BoneData,
    val parent: Bone?,
) {
    /** Can setup and use in skeleton */
    var isActive = true

    /** Direct children */
    val children: MutableList<Bone> = ArrayList()

    /** Setup. Inheritance from parent. It starts as the bone data's and may override it.*/
    var inherit = data.inherit

    /** Current. Pure transform from TimelineAnimations  */
    var local: Transform = data.local

    // Result transform: local x parent world, or local x skeleton transform for the root
    var world = TransformABCD.IDENTITY

    /** Resets the local transform to the setup pose and updates the world transform. */
    fun setToSetupPose() {
        // Restores the setup pose, then recomputes world so it matches at once.
        local = data.local
        inherit = data.inherit
        updateTransform()
    }

    /**
     * custom defaults to the local transform; passing another matrix sets world from it while
     * local stays unchanged.
     */
    fun updateTransform(custom: Matrix3f = local.toLHSMatrix()) {
        if (parent == null) {//root
            // A root multiplies by the skeleton transform, so moving the skeleton moves the whole
            // hierarchy.
            world = TransformABCD.from(custom * skeleton.transform.toLHSMatrix())
        } else {
            when (inherit) {
                Inherit.normal -> {
                    // Reads parent.world, so a parent must be updated before its children.
                    val matrix = custom * parent.world.toMatrix()
                    world = TransformABCD.from(matrix)
                }
                else -> {
                    // The parent's world without the skeleton transform, which applies to every
                    // bone at the end.
                    val skeletonMatrix = skeleton.transform.toLHSMatrix()
                    val parentChain = TransformABCD.from(parent.world.toMatrix() * inverse(TransformABCD.from(skeletonMatrix)))
                    val origin = parentChain.toMatrix().transform(Vector2f(custom.data[6], custom.data[7]))
                    val own = Matrix3f(custom.data.copyOf().also { it[6] = 0f; it[7] = 0f })

                    // The parent's axes as a rotation (theta) after an upper-triangular part:
                    // scale x, shear, and scale y, which is negative for a reflection.
                    val theta = RadianFloat(atan2(parentChain.c, parentChain.a))
                    val scaleX = hypot(parentChain.a, parentChain.c)
                    val shear = (parentChain.a * parentChain.b + parentChain.c * parentChain.d) / scaleX
                    val scaleY = (parentChain.a * parentChain.d - parentChain.b * parentChain.c) / scaleX
                    val taken = when (inherit) {
                        Inherit.onlyTranslation -> Matrix3f.IDENTITY
                        Inherit.noRotationOrReflection -> TransformABCD(0f, 0f, scaleX, shear, 0f, abs(scaleY)).toMatrix()
                        Inherit.noScale -> Matrix3f.scale(Vector2f(1f, sign(scaleY))) * Matrix3f.rotate(theta)
                        else -> Matrix3f.rotate(theta)
                    }
                    world = TransformABCD.from(own * taken * Matrix3f.translate(origin) * skeletonMatrix)
                }
            }
        }
    }

    private fun inverse(matrix: TransformABCD): Matrix3f {
        val det = matrix.a * matrix.d - matrix.b * matrix.c
        val a = matrix.d / det
        val b = -matrix.b / det
        val c = -matrix.c / det
        val d = matrix.a / det
        return TransformABCD(-(a * matrix.x + b * matrix.y), -(c * matrix.x + d * matrix.y), a, b, c, d).toMatrix()
    }
}
