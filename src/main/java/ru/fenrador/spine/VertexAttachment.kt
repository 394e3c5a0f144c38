package ru.fenrador.spine

/**
 * Open, so subclasses also pass the VertexAttachment check in Slot, which keeps deform between
 * attachments that share a timelineAttachment.
 */
open class VertexAttachment(
    override val name: String,
    val bones: IntArray,
    val id: Int,
    val timelineAttachment: Attachment,
    val vertices: FloatArray,
    val worldVerticesLength: Int,
) : Attachment
