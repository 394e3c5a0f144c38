/*
 * Serializable key frame holding an RGB color, with no alpha, at a point in time. The curve goes
 * through CurveSerializer and defaults to LinearCurve; time defaults to zero.
 */
package ru.fenrador.spine.animation

import kotlinx.serialization.Serializable
import ru.fenrador.math.color.rgb.RgbColor3f
import ru.fenrador.spine.json.CurveSerializer

@Serializable
class RGBKeyFrame(
    override val time: Float = 0f,

    @Serializable(with = CurveSerializer::class)
    override val curve: Curve = LinearCurve,

    val color: RgbColor3f
) : CurveKeyFrame
