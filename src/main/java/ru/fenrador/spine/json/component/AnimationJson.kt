/*
 * Models one animation's timelines for kotlinx.serialization, grouped by kind and keyed by string,
 * some grouped under nested maps.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so a group missing from the input stays null, not empty.
 */
@Serializable
class AnimationJson(
	val bones: Map<String, BoneTimelineJson>? = null,
	val slots: Map<String, SlotTimelineJson>? = null,
	val ik: Map<String, List<IKConstraintKeyFrame>>? = null,
	val transform: Map<String, List<TransformKeyFrame>>? = null,
	val path: Map<String, PathConstraintTimeline>? = null,
	val deform: Map<String, Map<String, Map<String, List<DeformKeyFrame>>>>? = null,
	val events: List<EventKeyFrame>? = null,
	val draworder: Map<String, List<DrawOrderKeyFrame>>? = null
)
