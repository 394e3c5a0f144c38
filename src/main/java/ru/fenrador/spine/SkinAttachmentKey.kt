/*
 * Data class equality makes equal name and slot index pairs hit one map entry.
 */
package ru.fenrador.spine

data class SkinAttachmentKey(val name: String, val slotIndex: Int)
