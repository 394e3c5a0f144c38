/*
 * Animates one bone's local shearY: the key frames' y values feed a channel, and each apply writes
 * that channel's current value into the bone's local transform.
 */
package ru.fenrador.spine.animation

class ShearYTimeline(
    override val boneIndex: Int,
    override val frames: List<ShearYKeyFrame>,
) : AbstractTimeline<ShearYKeyFrame>(frames), CurveTimeline1, BoneTimeline {
    override val propertyIds = setOf(Property.shearY.id(boneIndex))

    private val shearYChannel = BoneTransformChannel(frames, false, 1, { it.y }, { it.shearY })

    override fun apply(context: AnimationContext) {
        // Does nothing when the context has no bone context for this index.
        context.getBoneContext(boneIndex)?.apply() {
            bone.local = bone.local.copy(shearY = shearYChannel.getCurrentValue(this))
        }
    }

}
