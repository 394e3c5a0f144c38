/*
 * Drives one slot's alpha from value keyframes and leaves the slot color's other channels as they
 * were.
 */
package ru.fenrador.spine.animation

import ru.fenrador.math.color.rgba.RgbaColor4f

class AlphaTimeline(
    override val slotIndex: Int,
    override val frames: List<ValueKeyFrame>,
) : AbstractTimeline<ValueKeyFrame>(frames), CurveTimeline1, SlotTimeline {
    override val propertyIds = setOf(Property.alpha.id(slotIndex))

    /**
     * Channel 0 takes each frame's value and the slot color's current alpha through the two
     * lambdas.
     */
    private val alphaChannel = SlotColorChannel(
        frames,
        0,
        { it.value },
        { it.alpha },
    )

    override fun apply(context: AnimationContext) {
        // Skips when the slot index is out of range or its bone is inactive.
        val context = context.getSlotContext(slotIndex) ?: return

        context.slot.color = context.slot.color.copy(alpha = alphaChannel.getCurrentValue(context))
    }
}
