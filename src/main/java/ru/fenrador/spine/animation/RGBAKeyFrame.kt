/*
 * Serializable key frame holding an RGBA color at a point in time. The curve is written through
 * CurveSerializer; time defaults to zero and the curve to LinearCurve.
 */
package ru.fenrador.spine.animation

import kotlinx.serialization.Serializable
import ru.fenrador.math.color.rgba.RgbaColor4f
import ru.fenrador.spine.json.CurveSerializer

@Serializable
class RGBAKeyFrame(
    override val time: Float = 0f,

    @Serializable(with = CurveSerializer::class)
    override val curve: Curve = LinearCurve,

    val color: RgbaColor4f
) : CurveKeyFrame
