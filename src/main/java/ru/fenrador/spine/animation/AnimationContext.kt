/*
 * Carries the state of one apply call (skeleton, times, events, weight, blend and direction) and
 * gives timelines per-bone or per-slot views of it. Both getters return null when the index is out
 * of range or the bone is inactive, and callers treat null as a signal to skip. A slot's activity
 * is judged only through its bone.
 */
package ru.fenrador.spine.animation

import ru.fenrador.spine.Bone
import ru.fenrador.spine.Event
import ru.fenrador.spine.MixBlend
import ru.fenrador.spine.MixDirection
import ru.fenrador.spine.Skeleton
import ru.fenrador.spine.Slot

class AnimationContext(
    val skeleton: Skeleton,
    val lastTime: Float,
    val time: Float,
    val events: List<Event>,
    val weight: Float,
    val blend: MixBlend,
    val direction: MixDirection,
) {
    fun getBoneContext(boneIndex: Int): BoneAnimationContext? {
        val bone = skeleton.bones.getOrNull(boneIndex) ?: return null
        if (!bone.isActive) return null

        return BoneAnimationContext(
            bone,
            this
        )
    }

    fun getSlotContext(slotIndex: Int): SlotAnimationContext? {
        val slot = skeleton.slots.getOrNull(slotIndex) ?: return null
        if (!slot.bone.isActive) return null

        return SlotAnimationContext(
            slot,
            this
        )
    }
}
