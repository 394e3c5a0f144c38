/*
 * Pairs a slot with the shared animation context during slot evaluation.
 */
package ru.fenrador.spine.animation

import ru.fenrador.spine.Slot

class SlotAnimationContext(val slot: Slot, val context: AnimationContext)
