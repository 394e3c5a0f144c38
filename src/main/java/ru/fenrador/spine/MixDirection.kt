package ru.fenrador.spine

/** Determines whether a value is a result of a mixing transition since the last animation was applied, or is the first animation. */
enum class MixDirection {
    /**
     * AnimationState.applyAnimation always passes in.
     */
    `in`,
    out
}
