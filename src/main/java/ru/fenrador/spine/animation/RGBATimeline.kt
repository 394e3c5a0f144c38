/*
 * Animates one slot's color from RGBA key frames. Four SlotColorChannel instances each read one
 * component from the same frames, and apply copies their current values into the slot's color.
 */
package ru.fenrador.spine.animation

class RGBATimeline(
    override val slotIndex: Int,
    override val frames: List<RGBAKeyFrame>,
) : AbstractTimeline<RGBAKeyFrame>(frames), CurveTimeline1, SlotTimeline {
    /**
     * Reports both the rgb and alpha property ids for this slot, because the timeline drives all
     * four components.
     */
    override val propertyIds = setOf(Property.rgb.id(slotIndex), Property.alpha.id(slotIndex))

    private val redChannel = SlotColorChannel<RGBAKeyFrame>(frames, 0, { it.color.red }, { it.red })
    private val greenChannel = SlotColorChannel<RGBAKeyFrame>(frames, 0, { it.color.green }, { it.green })
    private val blueChannel = SlotColorChannel<RGBAKeyFrame>(frames, 0, { it.color.blue }, { it.blue })
    private val alphaChannel = SlotColorChannel<RGBAKeyFrame>(frames, 0, { it.color.alpha }, { it.alpha })

    override fun apply(context: AnimationContext) {
        // Does nothing when the context has no slot context for slotIndex.
        context.getSlotContext(slotIndex)?.let { slotContext ->
            slotContext.slot.color = slotContext.slot.color.copy(
                redChannel.getCurrentValue(slotContext),
                greenChannel.getCurrentValue(slotContext),
                blueChannel.getCurrentValue(slotContext),
                alphaChannel.getCurrentValue(slotContext),
            )
        }
    }
}
