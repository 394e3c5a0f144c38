/*
 * Sets a slot's attachment by name from keyframes, and falls back to the slot's setup attachment
 * when mixing out or before the first key. Names are taken from the frames once, and a null name
 * is stored as an empty string.
 */
package ru.fenrador.spine.animation

import ru.fenrador.spine.MixBlend
import ru.fenrador.spine.MixDirection
import ru.fenrador.spine.Slot
import ru.fenrador.spine.json.component.SlotAttachment

class AttachmentTimeline(
    override val slotIndex: Int,
    override val frames: List<SlotAttachment>,
) : AbstractTimeline<SlotAttachment>(frames), SlotTimeline {
    override val propertyIds = setOf(Property.attachment.id(slotIndex))

    val attachmentNames = frames.map { it.name ?: "" }

    override fun apply(context: AnimationContext) {
        val slotContext = context.getSlotContext(slotIndex) ?: return


        // When mixing out, only the setup blend restores the setup attachment; any other blend
        // leaves the slot unchanged.
        if (context.direction == MixDirection.out) {
            if (context.blend == MixBlend.setup) {
                setAttachment(slotContext.slot, slotContext.slot.data.attachmentName)
            }
        } else {
            if (context.time < frames[0].time) {
                // Before the first key, the setup and first blends restore the setup name, and the
                // other blends keep the current attachment.
                if (context.blend == MixBlend.setup || context.blend == MixBlend.first) {
                    setAttachment(slotContext.slot, slotContext.slot.data.attachmentName)
                }
            } else {
                // latest frame that has already started
                val index = frames.indexOfLast { context.time >= it.time }
                // For example, with frames at 0, 1 and 2 and time 1.5, the index is 1.
                if (index < 0) return

                // attachmentNames has the same size as frames, so this index is in range.
                setAttachment(slotContext.slot, attachmentNames.getOrNull(index))
            }
        }
    }

    private fun setAttachment(slot: Slot, attachmentName: String?) {
        slot.setupAttachment(attachmentName)
    }
}
