/*
 * Defines a serializable keyframe that holds a time, an easing curve and an x/y translation.
 */
package ru.fenrador.spine.animation

import kotlinx.serialization.Serializable
import ru.fenrador.spine.json.CurveSerializer

@Serializable
class TranslateKeyFrame(override val time: Float = 0f, @Serializable(with = CurveSerializer::class) override val curve: Curve = LinearCurve, val x: Float = 0f, val y:Float = 0f) : CurveKeyFrame
