/*
 * A serializable keyframe with a time, a curve and one float value; absent fields default to 0 and
 * a linear curve.
 */
package ru.fenrador.spine.animation

import kotlinx.serialization.Serializable
import ru.fenrador.spine.json.CurveSerializer

@Serializable
class ValueKeyFrame(
    override val time: Float = 0f,
    @Serializable(CurveSerializer::class)
    override val curve: Curve = LinearCurve,
    val value: Float = 0f,
) : CurveKeyFrame
