package ru.fenrador.spine

import ru.fenrador.math.Transform
import ru.fenrador.math.TransformABCD
import ru.fenrador.math.quad_matrix.float32.Matrix3f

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

    /** Setup. Inheritance from parent. It overrides the inherit property of the bone data.*/
    var inherit = Inherit.normal

    /** Current. Pure transform from TimelineAnimations  */
    var local: Transform = data.local

    // Result transform: local x parent world, or local x skeleton transform for the root
    var world = TransformABCD.IDENTITY

    /** Resets the local transform to the setup pose and updates the world transform. */
    fun setToSetupPose() {
        // Restores the setup pose, then recomputes world so it matches at once.
        local = data.local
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
                Inherit.onlyTranslation -> {
                    TODO()
                }
                Inherit.noRotationOrReflection -> {
                    TODO()
                }
                Inherit.noScale, Inherit.noScaleOrReflection -> {
                    TODO()
                }
            }
        }
    }
}
