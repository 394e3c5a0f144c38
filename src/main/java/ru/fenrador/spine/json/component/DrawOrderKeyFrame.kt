/*
 * Serializable keyframe holding a time, zero by default, and its draw-order offset entries.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.Serializable
import ru.fenrador.spine.animation.KeyFrame

@Serializable
class DrawOrderKeyFrame(override val time: Float = 0f, val offsets: List<DrawOrderInfo>) : KeyFrame
