/*
 * Animates the red, green and blue parts of one slot's color from keyframes; each part is computed
 * by its own channel and written back in a single copy.
 */
package ru.fenrador.spine.animation

class RGBTimeline(override val slotIndex: Int, override val frames: List<RGBKeyFrame>) :
    AbstractTimeline<RGBKeyFrame>(frames), CurveTimeline1, SlotTimeline {
    override val propertyIds = setOf(Property.rgb.id(slotIndex))

    private val redChannel = SlotColorChannel(frames, 0, { it.color.red }, { it.red })
    private val greenChannel = SlotColorChannel(frames, 0, { it.color.green }, { it.green })
    private val blueChannel = SlotColorChannel(frames, 0, { it.color.blue }, { it.blue })

    override fun apply(context: AnimationContext) {
        // Skips the slot when the context has no entry for it; otherwise any other color fields
        // are kept by copy.
        context.getSlotContext(slotIndex)?.run {
            slot.color = slot.color.copy(
                red = redChannel.getCurrentValue(this),
                green = greenChannel.getCurrentValue(this),
                blue = blueChannel.getCurrentValue(this),
            )
        }
    }
}
