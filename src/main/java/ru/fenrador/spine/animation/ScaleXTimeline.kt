/*
 * Animates only a bone's X scale from single-value keyframes, so scaleY and the other local fields
 * carry over unchanged through the copy.
 */
package ru.fenrador.spine.animation

internal class ScaleXTimeline(
    override val boneIndex: Int, override val frames: List<ScaleXKeyFrame>
) : AbstractTimeline<ScaleXKeyFrame>(frames), CurveTimeline1, BoneTimeline {
    override val propertyIds = setOf(Property.scaleX.id(boneIndex))

    private val scaleXChannel = BoneTransformChannel(frames, true, 0, { it.x }) { it.scaleX }

    override fun apply(context: AnimationContext) {
        // When the bone index has no context, nothing is applied.
        context.getBoneContext(boneIndex)?.let { boneContext ->
            boneContext.bone.local = boneContext.bone.local.copy(
                scaleX = scaleXChannel.getCurrentValue(boneContext),
            )
        }
    }
}
