/*
 * Keyframe with rotate and translate mix values; omitted fields default to time 0 and mixes 1.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.Serializable
import ru.fenrador.spine.animation.KeyFrame

@Serializable
class PathMixKeyFrame(
    override val time: Float = 0f,
    val rotateMix: Float = 1f,
    val translateMix: Float = 1f
) : KeyFrame {
}
