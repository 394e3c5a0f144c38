/*
 * Finds the y of a cubic Bezier curve at a given x by searching over the curve parameter t.
 * getDirectHeight samples evenly. The other methods bisect t from 0.5, halving the step each
 * round, which assumes x grows as t grows.
 */
package ru.fenrador.math

import ru.fenrador.math.curve.float32.BezierCubic2f
import ru.fenrador.math.vector.float32.Vector2f
import kotlin.math.abs

object BezierCalculation {

    fun getDirectHeight(curve: BezierCubic2f, x: Float, steps: Int): Float {
        // Samples t = i/steps for i below steps, so t = 1 is never sampled; steps = 0 leaves the
        // list empty and minBy throws.
        val destination = (0 until steps).map {
            curve.getPosition(it.toFloat() / steps)
        }
        val nearPos = destination.minBy { abs(it.x - x) }
        return nearPos.y
    }

    fun getApproximateIterationHeight(curve: BezierCubic2f, x: Float, steps: Int): Float {
        var tPos = 0.5f
        var tStep = 0.25f
        var remains = steps
        while (true) {
            val pos = curve.getPosition(tPos)
            if (x == pos.x) return pos.y
            if (x < pos.x) tPos -= tStep else tPos += tStep
            tStep /= 2f
            // The post-decrement means steps = 2 evaluates the curve three times; the y returned
            // is from before the last t change.
            if (remains-- == 0) return pos.y
        }
    }

    fun getApproximateErrorHeightPrecision(curve: BezierCubic2f, x: Float, error:Float): Float {
        var tPos = 0.5f
        var tStep = 0.25f
        var lastPos = Vector2f.NaN
        while (true) {
            val pos = curve.getPosition(tPos)
            if (pos.distTo(lastPos) < error) return pos.y
            if (x < pos.x) tPos -= tStep else tPos += tStep
            lastPos = pos
            tStep /= 2f
        }
    }

    fun getApproximateErrorHeightAdaptive(curve: BezierCubic2f, x: Float): Float {
        val error =
            0.001f * (curve.p0.distTo(curve.p1) + curve.p1.distTo(curve.p2) + curve.p2.distTo(curve.p3))
        return getApproximateErrorHeightPrecision(curve, x, error)
    }

    fun getApproximateErrorHeight(curve: BezierCubic2f, x: Float, error: Float): Float {
        var tPos = 0.5f
        var tStep = 0.25f

        while (true) {
            val pos = curve.getPosition(tPos)
            // With x beyond the curve the step shrinks to 0 before x is met, so that ends it too.
            if (abs(pos.x - x) < error || tStep == 0f) return pos.y
            if (x < pos.x) tPos -= tStep else tPos += tStep

            tStep /= 2f
        }
    }
}
