/*
 * Computes a channel's blended value at a given time from its frames. getRelativeValue picks the
 * segment that holds the time and itself handles times before the first key and empty lists.
 * interpolateByFrames evaluates that segment's curve. It then mixes the result with the current
 * and setup values by blend mode and weight.
 */
package ru.fenrador.spine.animation

import ru.fenrador.math.interpolation.float32.linearInterpolatef
import ru.fenrador.spine.MixBlend

object FrameCalculator {
    fun getRelativeValue(
        frames: List<ChannelFrame>,
        time: Float,
        weight: Float,
        blend: MixBlend,
        currentValue: Float,
        poseValue: Float,
        isScaleMode: Boolean,
    ): Float {
        // Finds the first frame whose time is not before the current time, falling back to the
        // last frame, so a time past the end interpolates toward the last frame with the time
        // clamped.
        frames.forEachIndexed { index, nextFrame ->
            if (time > nextFrame.time && index < frames.lastIndex) {
                return@forEachIndexed
            } else {
                // Before the first key the setup pose stays; from its time on, the first key's
                // value holds, as a stepped segment onto itself.
                val lastFrame = frames.getOrNull(index - 1)
                    ?: if (time < nextFrame.time) return poseValue else nextFrame.copy(curve = SteppedCurve)
                if (time < 0f) return poseValue

                return interpolateByFrames(
                    time = time,
                    lastFrame = lastFrame,
                    nextFrame = nextFrame,
                    weight = weight,
                    blend = blend,
                    currentValue = currentValue,
                    poseValue = poseValue,
                    isScaleMode = isScaleMode,
                )
            }
        }
        // Reached only for an empty frame list: the current value is left unchanged.
        return currentValue
    }

    private fun interpolateByFrames(
        time: Float,
        lastFrame: ChannelFrame,
        nextFrame: ChannelFrame,
        weight: Float,
        blend: MixBlend,
        currentValue: Float,
        poseValue: Float,
        isScaleMode: Boolean,
    ): Float {
        // Clamping holds times past the last key on that key. For the stepped copy of the first
        // key both times match, so timeFactor is 0/0, but only the stepped branch runs and it
        // ignores timeFactor.
        val normalizedTime = time.coerceIn(lastFrame.time, nextFrame.time)
        val timeFactor = (normalizedTime - lastFrame.time) / (nextFrame.time - lastFrame.time)

        val summaryValue = when (val type = lastFrame.curve) {
            is BezierCurve -> type.getValue(
                lastFrame = lastFrame,
                nextFrame = nextFrame,
                currentTime = normalizedTime
            )

            is LinearCurve -> {
                val lastValue = lastFrame.value
                val nextValue = nextFrame.value
                // E.g. values 0 and 10 at times 0 and 1, time 0.5: factor 0.5 gives 5.
                linearInterpolatef(lastValue, nextValue, timeFactor)
            }

            is SteppedCurve -> {
                val isTimeout = time >= nextFrame.time
                if (isTimeout) nextFrame.value else lastFrame.value
            }

            else -> {
                // Other curve types skip blending and keep the current value.
                return currentValue
            }
        }

        // Scale values are absolute. setup mixes from the pose, first/replace from the current
        // value, and add adds the offset from the pose on top.
        if (isScaleMode) {
            return when (blend) {
                MixBlend.setup -> poseValue + (summaryValue - poseValue) * weight
                MixBlend.first, MixBlend.replace -> currentValue + (summaryValue - currentValue) * weight
                MixBlend.add -> currentValue + (summaryValue - poseValue) * weight
            }
        } else {
            return when (blend) {
                // Here the curve value is an offset from the pose: pose 2, curve value 5, weight 1
                // gives 7.
                MixBlend.setup -> poseValue + summaryValue * weight
                MixBlend.first, MixBlend.replace -> currentValue + (summaryValue + poseValue - currentValue) * weight
                MixBlend.add -> currentValue + summaryValue * weight
            }
        }
    }
}
