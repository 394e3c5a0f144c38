/*
 * Describes one slot's animation timelines as keyframe lists decoded from JSON, with one nullable
 * list for each kind of timeline.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.Serializable
import ru.fenrador.spine.animation.ValueKeyFrame

/**
 * Every property defaults to null, so a key missing from the input decodes as null rather than as
 * an empty list.
 */
@Serializable
class SlotTimelineJson(
    val attachment: List<SlotAttachment>? = null,
    val rgba: List<SlotColorJson>? = null,
    val rgb: List<SlotColorJson>? = null,
    val rgba2: List<SlotTwoColorJson>? = null,
    val rgb2: List<SlotTwoColorJson>? = null,
    val alpha: List<ValueKeyFrame>? = null,
) {

}
