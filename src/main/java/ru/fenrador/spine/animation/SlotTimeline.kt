/*
 * Implemented by timelines that target the slot at slotIndex.
 */
package ru.fenrador.spine.animation

interface SlotTimeline {
    val slotIndex: Int
}
