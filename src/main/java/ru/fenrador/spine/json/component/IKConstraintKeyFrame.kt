/*
 * Holds one IK constraint keyframe decoded from JSON, exposing its time to KeyFrame.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.Serializable
import ru.fenrador.spine.animation.KeyFrame

@Serializable
class IKConstraintKeyFrame(
    override val time: Float = 0f,

    val mix: Float = 1f,

    val softness: Float = 0f,
    val bendPositive: Boolean = false,
    val compress: Boolean = false,
    val stretch: Boolean = false,
) : KeyFrame
