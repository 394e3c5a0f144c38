/*
 * Holds a keyframe's time, offset, vertex list and curve, decoded with kotlinx.serialization and
 * usable as a KeyFrame.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.Serializable
import ru.fenrador.spine.animation.Curve
import ru.fenrador.spine.animation.KeyFrame
import ru.fenrador.spine.animation.LinearCurve
import ru.fenrador.spine.json.CurveSerializer

/**
 * Only vertices has no default, so decoding fails when it is absent.
 */
@Serializable
class DeformKeyFrame(
    override val time: Float = 0f,
    val offset: Int = 0,
    val vertices: List<Float>,
    @Serializable(with = CurveSerializer::class)
    val curve: Curve = LinearCurve,
    val c2: Float = 0f,
    val c3: Float = 1f,
    val c4: Float = 1f
) :
    KeyFrame
