/*
 * Turns typed key frames into channel frames once, reading each frame's number through
 * valueByFrame, then evaluates them per pose. getCurrentValue takes time, weight and blend from
 * the context, and the current and setup values from the bone's local and data transforms via
 * valueByTransform. FrameCalculator combines them; isScaleMode selects absolute blending.
 */
package ru.fenrador.spine.animation

import ru.fenrador.math.Transform

class BoneTransformChannel<CustomKeyFrame : CurveKeyFrame>(frames: List<CustomKeyFrame>, val isScaleMode: Boolean, val channelIndex: Int, val valueByFrame: ((CustomKeyFrame) -> Float), val valueByTransform: (Transform) -> Float) {
    private val channelFrames = frames.map { AbstractTimeline.createFrame(it.time, valueByFrame(it), it.curve, channelIndex) }

    fun getCurrentValue(boneAnimationContext: BoneAnimationContext): Float {
        val context = boneAnimationContext.context
        return FrameCalculator.getRelativeValue(
            frames = channelFrames,
            time = context.time,
            weight = context.weight,
            blend = context.blend,
            currentValue = valueByTransform(boneAnimationContext.bone.local),
            poseValue = valueByTransform(boneAnimationContext.bone.data.local),
            isScaleMode = isScaleMode,
        )
    }

}
