/*
 * Animates a bone's local x and y by sampling two channels built over the same frame list. Both
 * results are written into one copied transform.
 */
package ru.fenrador.spine.animation

class TranslateTimeline(override val boneIndex: Int, override val frames: List<TranslateKeyFrame>) : AbstractTimeline<TranslateKeyFrame>(frames), CurveTimeline1, BoneTimeline {
    /**
     * Claims both the x and y property ids for this bone.
     */
    override val propertyIds = setOf(Property.x.id(boneIndex), Property.y.id(boneIndex))

    private val xChannel = BoneTransformChannel(frames, false, 0, { it.x }, { it.x })
    private val yChannel = BoneTransformChannel(frames, false, 1, { it.y }, { it.y })

    override fun apply(context: AnimationContext) {
        // Without a bone context, apply returns and changes nothing.
        val boneContext = context.getBoneContext(boneIndex) ?: return

        boneContext.bone.local =
            boneContext.bone.local.copy(x = xChannel.getCurrentValue(boneContext), y = yChannel.getCurrentValue(boneContext))
    }
}
