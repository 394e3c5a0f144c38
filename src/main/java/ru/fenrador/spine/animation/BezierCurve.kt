/*
 * Evaluates a cubic Bezier segment between two channel frames by sampling it once into a table and
 * then interpolating linearly inside that table. The control points v1 and v2 sit between the
 * frames' (time, value) points. getValue asks getOrBuildCache for the table, which is built on the
 * first call from the frames passed then and reused on every later call.
 */
package ru.fenrador.spine.animation

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import ru.fenrador.math.BezierCalculation
import ru.fenrador.math.curve.float32.BezierCubic2f
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.misc.ceilToInt

@Serializable
class BezierCurve(val v1: Vector2f, val v2: Vector2f) : Curve {
    /**
     * Excluded from serialization, so a deserialized curve starts with no table and rebuilds it on
     * first use.
     */
    @Transient
    private var cache: BezierCurveCache? = null

    fun getValue(lastFrame: ChannelFrame, nextFrame: ChannelFrame, currentTime:Float):Float {
        return getOrBuildCache(lastFrame, nextFrame).let { bezierCurveCache ->
            val startTime = lastFrame.time
            val finishTime = nextFrame.time
            // Maps elapsed fraction onto table positions, e.g. half way gives 128 * 0.5 = 64.
            val pointIndex = STEPS * (currentTime - startTime) / (finishTime - startTime)
            // Ceiling picks the first sample at or after the time; clamping keeps times outside
            // the segment on the end samples 0 or 128.
            val index = pointIndex.ceilToInt().coerceIn(bezierCurveCache.points.indices)
            bezierCurveCache.points[index].let { next ->
                if (index == 0) {
                    next.y
                } else {
                    val last = bezierCurveCache.points[index - 1]
                    (currentTime - last.x) / (next.x - last.x) * (next.y - last.y) + last.y
                }
            }
        }
    }

    private fun getOrBuildCache(lastFrame: ChannelFrame, nextFrame: ChannelFrame): BezierCurveCache {
        if (cache == null) {
            val curve = BezierCubic2f(
                Vector2f(lastFrame.time, lastFrame.value),
                v1,
                v2,
                Vector2f(nextFrame.time, nextFrame.value),
            )

            val startTime = lastFrame.time
            val finishTime = nextFrame.time
            // Samples STEPS + 1 = 129 points at evenly spaced times, both frame times included.
            val points = (0..STEPS).map { step ->
                val t = step.toFloat() / STEPS.toFloat()
                val time = startTime + t * (finishTime - startTime)
                val value = BezierCalculation.getApproximateErrorHeightPrecision(curve, time, INITIAL_ERROR)
                Vector2f(time, value)
            }

            cache = BezierCurveCache(curve, points)
        }
        return cache!!
    }

    class BezierCurveCache(val curve: BezierCubic2f, val points: List<Vector2f>)

    companion object {
        private const val INITIAL_ERROR  = 1f / 1000f
        private const val STEPS = 128
    }
}
