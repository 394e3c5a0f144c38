package ru.fenrador.spine

/**
 * Open, so subclasses satisfy the TimelineAttachment checks in Slot.setupAttachment.
 */
open class TimelineAttachment(override val name: String) : Attachment
