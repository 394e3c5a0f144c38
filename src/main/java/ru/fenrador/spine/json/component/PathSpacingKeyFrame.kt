/*
 * Serializable keyframe of a time and a spacing; absent fields decode to 0 and 1.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.Serializable
import ru.fenrador.spine.animation.KeyFrame

@Serializable
class PathSpacingKeyFrame(
    override val time: Float = 0f,
    val spacing: Float = 1f,
) : KeyFrame
