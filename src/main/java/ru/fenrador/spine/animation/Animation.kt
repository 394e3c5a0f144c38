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

    /**
     * Applies every timeline; with loop the times wrap by the duration, so 2.5 of 2 is 0.5.
     */
    fun apply(skeleton: Skeleton, lastTime: Float, time: Float, loop: Boolean, events: List<Event>, alpha: Float, blend: MixBlend, direction: MixDirection) {
        val wrap = loop && duration != 0f
        val context = AnimationContext(
            skeleton,
            if (wrap && lastTime > 0f) lastTime % duration else lastTime,
            if (wrap) time % duration else time,
            events, alpha, blend, direction
        )
        timelines.forEach { it.apply(context) }
    }

    /**
     * True when a timeline keys one of the ids, built as Property.id(index).
     */
    fun hasTimeline(propertyIds: Set<String>): Boolean {
        return timelines.any { timeline -> timeline.propertyIds.any { it in propertyIds } }
    }
}
