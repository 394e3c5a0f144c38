/*
 * Evaluates one float component of a slot's color over time. The key frames are turned into
 * single-value frames once, at construction, and each call combines them with the context's time,
 * weight and blend.
 */
package ru.fenrador.spine.animation

import ru.fenrador.math.color.rgba.RgbaColor4f

class SlotColorChannel<CustomKeyFrame : CurveKeyFrame>(
    frames: List<CustomKeyFrame>,
    val channelIndex: Int,
    val valueByFrame: (CustomKeyFrame) -> Float,
    val valueByColor: (RgbaColor4f) -> Float,
) {
    private val channelFrames = frames.map { AbstractTimeline.createFrame(it.time, valueByFrame(it), it.curve, channelIndex) }

    fun getCurrentValue(slotAnimationContext: SlotAnimationContext): Float {
        // The slot's current component and the same component of the slot data's color both go to
        // FrameCalculator as reference values.
        val context = slotAnimationContext.context
        return FrameCalculator.getRelativeValue(
            channelFrames,
            context.time,
            context.weight,
            context.blend,
            valueByColor(slotAnimationContext.slot.color),
            valueByColor(slotAnimationContext.slot.data.color), true
        )
    }
}
