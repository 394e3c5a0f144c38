package ru.fenrador.spine

/**
 * Reaches timelines through AnimationContext. AnimationState.applyAnimation always passes first,
 * together with alpha 1 and direction in, so each apply transitions from the current value.
 */
enum class MixBlend {
    /** Transitions from the setup value to the timeline value (the current value is not used). Before the first key, the setup
     * value is set.  */
    setup,

    /** Transitions from the current value to the timeline value. Before the first key, transitions from the setup value to the
     * timeline value (the current value is not used). This transition matches the timeline down to the millisecond, giving the best
     * results for animations designed for stepped transitions (eg exported from Spine without nonessential data).  */
    first,

    /** Transitions from the current value to the timeline value. Before the first key, transitions from the current value to the
     * setup value. Timeline Mix curves, where used, are applied to the progress between the setup and timeline values (the current
     * value is not used). This transition requires the property values to be immutable so that the setup and current values can be
     * distinct.  */
    replace,

    /** Transitions from the current value to the current value plus the timeline value. Before the first key, transitions from the
     * current value to the current value plus the setup value. Timeline Mix curves are not used, as the interpolation from the
     * current value to the current value plus the timeline value could give non-linear results.  */
    add
}
