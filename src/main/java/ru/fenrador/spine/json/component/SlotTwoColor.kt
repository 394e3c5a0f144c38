/*
 * Deserializes one two-color slot keyframe: light and dark colors stay strings, the curve goes
 * through CurveSerializer, and time defaults to zero.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.Serializable

import ru.fenrador.spine.animation.KeyFrame
import ru.fenrador.spine.json.CurveSerializer

@Serializable
class SlotTwoColor(
    override val time: Float = 0f,
    val light: String,
    val dark: String,
    @Serializable(CurveSerializer::class)
    val curve: Curve = LinearCurve,
    val c2: Float,
    val c3: Float,
    val c4: Float
) :
    KeyFrame
