/*
 * Applies a transform constraint by mixing each constrained bone's local transform toward a target
 * bone's local transform, then writing the result back to the bone as a matrix.
 */
package ru.fenrador.spine

import ru.fenrador.math.Transform

class TransformConstraint(
    val skeleton: Skeleton, val data: TransformConstraintData
) {
    /**
     * Resolves bone data to the skeleton's own bone instances by index.
     */
    private val bones = data.bones.map { skeleton.bones[it.index] }
    private var target = skeleton.bones[data.target.index]
    private var mix = data.mix

    fun update() {
        if (mix == Transform.ZERO) {
            return
        }
        applyBones()
    }

    private fun applyBones() {
        bones.forEach { bone ->
            val transform = TransformMixer.mix(bone.local, target.local, data.offset, data.mix, data.local, data.relative).toABCD()
            bone.updateTransform(transform.toMatrix())
        }
    }

    fun setToSetupPose() {
        target = skeleton.bones[data.target.index]
        mix = data.mix
    }
}
