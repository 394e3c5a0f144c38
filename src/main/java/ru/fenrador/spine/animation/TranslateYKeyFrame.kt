/*
 * One serializable keyframe of a bone's Y translation, holding a time and a curve.
 */
package ru.fenrador.spine.animation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.fenrador.spine.json.CurveSerializer

/**
 * Y is read from the JSON key "value"; absent fields default to time 0, a linear curve and Y 0.
 */
@Serializable
class TranslateYKeyFrame(
    override val time: Float = 0f,
    @Serializable(CurveSerializer::class)
    override val curve: Curve = LinearCurve,
    @SerialName("value")
    val y: Float = 0f
) : CurveKeyFrame
