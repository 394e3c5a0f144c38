/*
 * Animates only a bone's local x by sampling one channel, leaving y and the other transform fields
 * unchanged.
 */
package ru.fenrador.spine.animation

class TranslateXTimeline(override val boneIndex: Int, override val frames: List<TranslateXKeyFrame>) : AbstractTimeline<TranslateXKeyFrame>(frames), CurveTimeline1, BoneTimeline {
    override val propertyIds = setOf(Property.x.id(boneIndex))

    private val xChannel = BoneTransformChannel(frames, false, 0, { it.x }, { it.x })

    override fun apply(context: AnimationContext) {
        // If no context exists for the bone, apply returns and the bone stays as it is.
        val boneContext = context.getBoneContext(boneIndex) ?: return

        boneContext.bone.local = boneContext.bone.local.copy(x = xChannel.getCurrentValue(boneContext))
    }
}
