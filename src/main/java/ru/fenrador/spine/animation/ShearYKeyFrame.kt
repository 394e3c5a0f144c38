/*
 * Serializable key frame carrying a shearY value under the serialized name "value"; time defaults
 * to zero and curve to linear.
 */
package ru.fenrador.spine.animation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.fenrador.spine.json.CurveSerializer

@Serializable
class ShearYKeyFrame(
    override val time: Float = 0f,
    @Serializable(CurveSerializer::class) override val curve: Curve = LinearCurve,
    @SerialName("value") val y: Float = 0f,
) : CurveKeyFrame
