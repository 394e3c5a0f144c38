/*
 * Serializable keyframe with four mix values that default to 1, while time defaults to 0 when
 * absent.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.Serializable
import ru.fenrador.spine.animation.KeyFrame

@Serializable
class TransformKeyFrame(override val time: Float =0f, val rotateMix: Float =1f, val translateMix: Float =1f, val scaleMix: Float =1f, val shearMix: Float =1f):
    KeyFrame
