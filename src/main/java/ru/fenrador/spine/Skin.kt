/*
 * Maps name and slot index pairs to a skin's attachments.
 */
package ru.fenrador.spine

import ru.fenrador.math.color.Color

class Skin(val name:String, val color: Color, val attachments: Map<SkinAttachmentKey, Attachment>, val bones:List<BoneData>, val constraints:List<ConstraintData>) {
    fun getAttachment(slotIndex: Int, attachmentName: String): Attachment? {
        // Yields null when that pair has no entry.
        return attachments[SkinAttachmentKey(attachmentName, slotIndex)]
    }
}
