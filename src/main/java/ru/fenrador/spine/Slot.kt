package ru.fenrador.spine

import ru.fenrador.math.color.Color
import ru.fenrador.math.color.rgba.RgbaColor4f

class Slot(
    val skeleton: Skeleton, val data: SlotData, val bone: Bone
) {

    var attachmentName: String? = null
    var deform: FloatArray = floatArrayOf()

    var attachment: Attachment? = null
    var sequenceIndex = -1
    var color: RgbaColor4f = Color.WHITE.toRGBA()
    var darkColor: RgbaColor4f? = data.darkColor

    /**
     * Runs after the constructor properties are set, so a new slot starts in the setup pose of its
     * data.
     */
    init {
        setToSetupPose()
    }

    fun setToSetupPose() {
        color = data.color
        if (darkColor != null) darkColor = data.darkColor
        // Cleared first, so the setup attachment always resets the sequence index and deform.
        attachment = null
        setupAttachment(data.attachmentName)
    }

    fun updateAttachment() {
        setupAttachment(attachmentName)
    }

    fun setupAttachment(nextAttachmentName: String?) {
        // A null name gives no attachment; the lookup uses this slot's data index.
        val nextAttachment = if (nextAttachmentName != null) skeleton.getAttachment(data.index, nextAttachmentName) else null
        // An unchanged attachment keeps its sequence index and deform.
        if (nextAttachment === attachment && nextAttachmentName == attachmentName) return
        // Reads the previous attachment, so it must run before the reassignment below. Deform is
        // kept only between vertex attachments that share a timeline attachment.
        if (nextAttachment !is VertexAttachment || (attachment as? VertexAttachment)?.timelineAttachment != nextAttachment.timelineAttachment) deform = floatArrayOf()

        attachmentName = nextAttachmentName
        attachment = nextAttachment
        // Any attachment change resets the sequence index to -1.
        sequenceIndex = -1
    }

}
