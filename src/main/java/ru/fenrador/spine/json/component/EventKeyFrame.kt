/*
 * Holds one event keyframe decoded from JSON by kotlinx.serialization, exposing its time to
 * KeyFrame. Time defaults to 0 when absent.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.fenrador.spine.animation.KeyFrame

@Serializable
class EventKeyFrame(
    val name: String,
    override val time: Float = 0f,

    @SerialName("int")
    val int: Int? = null,
    @SerialName("float")
    val float: Float? = null,
    val string: String? = null,
    val volume: Float? = null,
    val balance: Float? = null,

    ) : KeyFrame
