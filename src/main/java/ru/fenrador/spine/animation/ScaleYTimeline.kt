/*
 * Animates one bone's Y scale by writing a channel's current value, computed from the keyframes,
 * into that bone's local transform.
 */
package ru.fenrador.spine.animation

class ScaleYTimeline(
    override val boneIndex: Int,
    override val frames: List<ScaleYKeyFrame>,
) : AbstractTimeline<ScaleYKeyFrame>(frames), CurveTimeline1, BoneTimeline {
    override val propertyIds = setOf(Property.scaleY.id(boneIndex))

    private val scaleYChannel = BoneTransformChannel(
        frames,
        true,
        1,
        { it.y },
        { it.scaleY },
    )

    override fun apply(context: AnimationContext) {
        // When the context has no entry for boneIndex nothing changes; otherwise copy replaces
        // only scaleY.
        context.getBoneContext(boneIndex)?.apply {
            bone.local = bone.local.copy(scaleY = scaleYChannel.getCurrentValue(this))
        }
    }
}
