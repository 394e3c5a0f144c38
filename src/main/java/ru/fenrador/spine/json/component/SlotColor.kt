/*
 * Color keyframe with a required color string; a missing time becomes 0 and a missing curve
 * becomes LinearCurve.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.Serializable
import ru.fenrador.spine.animation.KeyFrame

@Serializable
class SlotColor(
    override val time: Float = 0f,
    val color: String,
    val curve: Curve = LinearCurve,
) : KeyFrame
