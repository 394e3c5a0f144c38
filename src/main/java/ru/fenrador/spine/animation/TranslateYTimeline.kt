/*
 * Animates one bone's local Y translation: the keyframes feed a BoneTransformChannel, and each
 * apply writes the sampled value into that bone.
 */
package ru.fenrador.spine.animation

class TranslateYTimeline(
    override val boneIndex: Int,
    override val frames: List<TranslateYKeyFrame>
) : AbstractTimeline<TranslateYKeyFrame>(frames), CurveTimeline1, BoneTimeline {
    override val propertyIds = setOf(Property.y.id(boneIndex))

    private val yChannel = BoneTransformChannel(frames, false, 1, { it.y }, { it.y })

    override fun apply(context: AnimationContext) {
        context.getBoneContext(boneIndex)?.apply {
            // Only y is replaced through copy, so the bone's other local fields are kept; a null
            // bone context makes apply do nothing.
            bone.local = bone.local.copy(y = yChannel.getCurrentValue(this))
        }
    }
}
