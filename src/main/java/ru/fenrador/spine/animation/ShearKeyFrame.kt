/*
 * Serializable shear keyframe; missing keys default to time 0, a linear curve and zero x and y
 * shear.
 */
package ru.fenrador.spine.animation

import kotlinx.serialization.Serializable
import ru.fenrador.spine.json.CurveSerializer

@Serializable
class ShearKeyFrame(
    override val time: Float = 0f,
    @Serializable(CurveSerializer::class)
    override val curve: Curve = LinearCurve,

    val x: Float = 0f,
    val y: Float = 0f,
) : CurveKeyFrame
