/*
 * Holds one scale keyframe; missing fields default to time 0, a linear curve and a scale of 1.
 */
package ru.fenrador.spine.animation

import kotlinx.serialization.Serializable
import ru.fenrador.spine.json.CurveSerializer

@Serializable
class ScaleKeyFrame(
    override val time: Float = 0f,
    @Serializable(with = CurveSerializer::class) override val curve: Curve = LinearCurve,
    val x: Float = 1f,
    val y: Float = 1f
) : CurveKeyFrame
