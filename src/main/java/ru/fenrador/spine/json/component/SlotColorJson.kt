/*
 * Holds one slot color keyframe decoded from JSON, with time filling the KeyFrame timestamp.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.Serializable
import ru.fenrador.spine.animation.Curve
import ru.fenrador.spine.animation.KeyFrame
import ru.fenrador.spine.animation.LinearCurve
import ru.fenrador.spine.json.CurveSerializer

/**
 * A missing time becomes 0 and a missing curve becomes LinearCurve, but color is required.
 */
@Serializable
class SlotColorJson(
    override val time: Float = 0f,
    val color: String,
    @Serializable(with = CurveSerializer::class) val curve: Curve = LinearCurve,
) : KeyFrame
