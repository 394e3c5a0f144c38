/*
 * Animates a bone's local rotation from rotate keyframes and does nothing if the context lacks
 * that bone.
 */
package ru.fenrador.spine.animation

class RotateTimeline(override val boneIndex: Int, override val frames: List<RotateKeyFrame>) :
    AbstractTimeline<RotateKeyFrame>(frames), CurveTimeline1, BoneTimeline {
    override val propertyIds = setOf(Property.rotate.id(boneIndex))

    private val rotationChannel =
        BoneTransformChannel(frames, false, 0, { it.angle }, { it.rotation })

    override fun apply(context: AnimationContext) {
        context.getBoneContext(boneIndex)?.run {
            // The copy replaces only rotation, so the other local transform fields stay as they
            // were.
            bone.local = bone.local.copy(
                rotation = rotationChannel.getCurrentValue(this)
            )
        }
    }
}
