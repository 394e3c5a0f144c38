package ru.fenrador.spine

import ru.fenrador.spine.animation.Animation
import ru.fenrador.spine.animation.AnimationContext

// How run animations in skeleton

class AnimationState(
    /** Current animation. */
    var animation: Animation? = null,
    /** After animation ends */
    val mode: AnimationMode = AnimationMode.PLAY_LOOP,
    /** Drop after stop*/
    val dropAfterStop: Boolean = false,
) {
    /** Current time in seconds. */
    var time = 0f

    /** Speed multiplier */
    var speed = 1f

    /**
     * Advances time by tickInSec times speed, then applies the animation. Returns true when
     * nothing was applied: no animation, or stopped with dropAfterStop.
     */
    fun nextFrame(skeleton: Skeleton, tickInSec: Float): Boolean {
        val lastTime = time
        // Time advances even when no animation is set.
        time += tickInSec * speed

        val localAnimation = animation
        if (localAnimation == null) {
            return true
        }

        if (time > localAnimation.duration) {
            when (mode) {
                // Subtracts whole durations: duration 2 and time 4.5 gives 0.5; a zero duration
                // leaves time as it is.
                AnimationMode.PLAY_LOOP -> time -= (time / localAnimation.duration).toInt() * localAnimation.duration
                AnimationMode.PLAY_AND_STOP -> {
                    time = localAnimation.duration
                    if (dropAfterStop) return true
                }
            }
        }

        // Timelines see the span from lastTime to time; after a loop wrap lastTime can exceed
        // time.
        applyAnimation(skeleton, localAnimation, lastTime)
        // World transforms must be rebuilt after timelines change local values.
        skeleton.updateWorldTransform()

        return false
    }

    fun applyAnimation(skeleton: Skeleton, animation: Animation, lastTime: Float) {
        val alpha = 1f
        val blend = MixBlend.first
        val direction = MixDirection.`in`
        val applyContext = AnimationContext(skeleton, lastTime, time, emptyList<Event>(), alpha, blend, direction)
        animation.timelines.forEach { timeline ->
            timeline.apply(applyContext)
        }
    }
}
