/*
 * Animates a bone's X and Y scale together from one keyframe list. Each axis has its own channel,
 * and both results are written into a single copy of the bone's local transform.
 */
package ru.fenrador.spine.animation

internal class ScaleTimeline(
    override val boneIndex: Int, override val frames: List<ScaleKeyFrame>
) : AbstractTimeline<ScaleKeyFrame>(frames), CurveTimeline1, BoneTimeline {
    /**
     * Both axis ids are claimed, so this timeline counts as driving scaleX and scaleY of this
     * bone.
     */
    override val propertyIds = setOf(Property.scaleX.id(boneIndex), Property.scaleY.id(boneIndex))

    private val scaleXChannel = BoneTransformChannel(frames, true, 0, { it.x }) { it.scaleX }
    private val scaleYChannel = BoneTransformChannel(frames, true, 1, { it.y }) { it.scaleY }

    override fun apply(context: AnimationContext) {
        // When the bone index has no context, apply does nothing; otherwise local is replaced
        // rather than mutated.
        context.getBoneContext(boneIndex)?.let { boneContext ->
            boneContext.bone.local = boneContext.bone.local.copy(
                scaleX = scaleXChannel.getCurrentValue(boneContext),
                scaleY = scaleYChannel.getCurrentValue(boneContext),
            )
        }
    }
}
