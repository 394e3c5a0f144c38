/*
 * Animates one bone's local shearX: the key frames' x values feed a channel, and each apply writes
 * that channel's current value into the bone's local transform.
 */
package ru.fenrador.spine.animation

class ShearXTimeline(
    override val boneIndex: Int,
    override val frames: List<ShearXKeyFrame>,
) : AbstractTimeline<ShearXKeyFrame>(frames), CurveTimeline1, BoneTimeline {
    override val propertyIds = setOf(Property.shearX.id(boneIndex))

    private val shearXChannel = BoneTransformChannel(frames, false, 0, { it.x }, { it.shearX })

    override fun apply(context: AnimationContext) {
        // Does nothing when the context has no bone context for this index.
        context.getBoneContext(boneIndex)?.apply() {
            bone.local = bone.local.copy(shearX = shearXChannel.getCurrentValue(this))
        }
    }

}
