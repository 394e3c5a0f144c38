/*
 * Timeline whose frames carry curves, plus named integer constants for curve kinds.
 */
package ru.fenrador.spine.animation

interface CurveTimeline : Timeline {
    override val frames:List<CurveKeyFrame>

    companion object {
        val LINEAR = 0
        val STEPPED = 1
        val BEZIER = 2
        val BEZIER_SIZE = 18
    }
}
