package ru.fenrador.spine

/**
 * Decides what AnimationState does once time passes the animation duration.
 */
enum class AnimationMode {
    /** Loop*/
    PLAY_LOOP,

    /** Stop after end */
    PLAY_AND_STOP,
}
