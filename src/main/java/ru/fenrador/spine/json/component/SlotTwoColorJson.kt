/*
 * Describes a keyframe that carries light and dark colour strings, decoded by
 * kotlinx.serialization, with its curve read through CurveSerializer.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.Serializable
import ru.fenrador.spine.animation.Curve
import ru.fenrador.spine.animation.KeyFrame
import ru.fenrador.spine.animation.LinearCurve
import ru.fenrador.spine.json.CurveSerializer

/**
 * light and dark have no defaults, so the input must contain them; a missing time decodes as 0 and
 * a missing curve as LinearCurve.
 */
@Serializable
class SlotTwoColorJson(
    override val time: Float = 0f,
    val light: String,
    val dark: String,
    @Serializable(CurveSerializer::class) val curve: Curve = LinearCurve,
) : KeyFrame
