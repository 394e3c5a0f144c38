/*
 * Anything placed on a timeline at a point in time.
 */
package ru.fenrador.spine.animation

interface KeyFrame {
    val time: Float
}
