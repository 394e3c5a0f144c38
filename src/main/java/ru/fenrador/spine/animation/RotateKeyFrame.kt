/*
 * Holds one bone-rotation keyframe; the angle is read from the serialized field "value".
 */
package ru.fenrador.spine.animation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.fenrador.spine.json.CurveSerializer

@Serializable
class RotateKeyFrame(override val time: Float = 0f, @Serializable(with = CurveSerializer::class) override val curve: Curve = LinearCurve, @SerialName("value") val angle: Float = 0f) :
    CurveKeyFrame
