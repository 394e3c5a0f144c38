package ru.fenrador.spine.animation

import ru.fenrador.spine.Event
import ru.fenrador.spine.MixBlend
import ru.fenrador.spine.MixDirection
import ru.fenrador.spine.Skeleton

class Animation(
    val name: String,
    val timelines: List<Timeline>,
) {
    /**
     * The longest timeline sets the length; timelines of 0.5 and 2.0 give 2.0, and none gives 0.
     */
    val duration = timelines.maxOfOrNull { it.duration } ?: 0f

    fun apply(skeleton: Skeleton, lastTime: Float, time: Float, loop: Boolean, events: List<Event>, alpha: Float, blend: MixBlend, direction: MixDirection) {
        TODO()
    }

    fun hasTimeline(propertyIds: Set<String>): Boolean {
        TODO()
    }
}
