package ru.fenrador.spine.animation

/**
 * Base interface to display the changes between skeleton pose.
 */
interface Timeline {
    /** The keyframe values set */
    val frames: List<KeyFrame>

    /** The properties it keys, one id per property and bone or slot index (Property.id) */
    val propertyIds: Set<String>

    /** The animation full length */
    val duration: Float

    /** Sets the animation values for the current pose in the given context */
    fun apply(context: AnimationContext)
}
