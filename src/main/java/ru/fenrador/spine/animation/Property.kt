package ru.fenrador.spine.animation

/**
 * A property that timelines key; with the bone or slot index it names the timeline's property id.
 */
enum class Property {
    rotate,
    x,
    y,
    scaleX,
    scaleY,
    shearX,
    shearY,
    rgb,
    alpha,
    attachment;

    /** "rotate|2" for the rotation of bone 2. */
    fun id(index: Int) = "$name|$index"
}
