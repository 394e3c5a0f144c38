package ru.fenrador.spine

/**
 * Open, so other attachment kinds can extend it.
 */
open class TimelineAttachment(override val name: String) : Attachment
