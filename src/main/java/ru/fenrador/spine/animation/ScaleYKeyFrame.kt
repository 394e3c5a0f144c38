/*
 * Keyframe for Y scale, mirroring the X one: the JSON key "value" fills y, and absent fields give
 * time 0, a linear curve and scale 1.
 */
package ru.fenrador.spine.animation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.fenrador.spine.json.CurveSerializer

@Serializable
class ScaleYKeyFrame(
    override val time: Float = 0f,

    @Serializable(with = CurveSerializer::class)
    override val curve: Curve = LinearCurve,

    @SerialName("value")
    val y: Float = 1f
) : CurveKeyFrame
