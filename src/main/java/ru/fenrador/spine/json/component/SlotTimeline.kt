/*
 * Groups a slot's attachment, color and two-color keyframe lists; any list whose JSON key is
 * absent stays null.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.Serializable

@Serializable
class SlotTimeline(
    val attachment: List<SlotAttachment>? = null,
    val color: List<SlotColor>? = null,
    val twoColor: List<SlotTwoColor>? = null,
)
