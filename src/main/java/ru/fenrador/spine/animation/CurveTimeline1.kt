/*
 * Curve timeline with integer constants named VALUE and ENTRIES.
 */
package ru.fenrador.spine.animation

interface CurveTimeline1 : CurveTimeline {
    companion object {
        const val VALUE: Int = 1
        const val ENTRIES: Int = 2
    }
}
