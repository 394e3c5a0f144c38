package ru.fenrador.spine

/**
 * Open, so subclasses also pass the VertexAttachment checks in Slot.
 */
open class VertexAttachment(
    override val name: String,
    val bones: IntArray,
    val id: Int,
    val timelineAttachment: Attachment,
    val vertices: FloatArray,
    val worldVerticesLength: Int,
) : Attachment
