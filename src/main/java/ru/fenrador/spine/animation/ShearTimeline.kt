/*
 * Animates one bone's X and Y shear from a single keyframe list, with one channel per axis reading
 * the frame's x or y value.
 */
package ru.fenrador.spine.animation

class ShearTimeline(
    override val boneIndex: Int,
    override val frames: List<ShearKeyFrame>,
) : AbstractTimeline<ShearKeyFrame>(frames), CurveTimeline1, BoneTimeline {
    override val propertyIds = setOf(Property.shearX.id(boneIndex), Property.shearY.id(boneIndex))

    private val shearXChannel = BoneTransformChannel(
        frames,
        false,
        0,
        { it.x },
        { it.shearX },
    )

    private val shearYChannel = BoneTransformChannel(
        frames,
        false,
        1,
        { it.y },
        { it.shearY },
    )


    override fun apply(context: AnimationContext) {
        // Both axes are computed from the same bone context and written in a single copy, so other
        // local fields stay as they were; a missing context skips the bone.
        context.getBoneContext(boneIndex)?.apply {
            bone.local = bone.local.copy(
                shearX = shearXChannel.getCurrentValue(this),
                shearY = shearYChannel.getCurrentValue(this),
            )
        }
    }
}
