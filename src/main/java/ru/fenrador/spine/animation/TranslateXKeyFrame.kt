/*
 * Defines a serializable keyframe for x-only translation. Its JSON field "value" maps to x, which
 * defaults to zero when absent.
 */
package ru.fenrador.spine.animation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.fenrador.spine.json.CurveSerializer

@Serializable
class TranslateXKeyFrame(override val time: Float = 0f, @Serializable(with = CurveSerializer::class) override val curve: Curve = LinearCurve, @SerialName("value") val x: Float = 0f) : CurveKeyFrame
