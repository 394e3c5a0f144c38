/*
 * Keyframe holding a position value; omitted fields default to time 0 and position 1.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.Serializable
import ru.fenrador.spine.animation.KeyFrame

@Serializable
class PathPositionKeyFrame(
    override val time: Float = 0f,
    val position: Float = 1f
) : KeyFrame {
}
