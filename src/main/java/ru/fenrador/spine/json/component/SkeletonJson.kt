/*
 * Mirrors a skeleton document's top-level JSON object for kotlinx.serialization, with each section
 * held as a nested serializable type.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.Serializable

/**
 * Only transform and events have defaults, so decoding fails when any other property is absent.
 */
@Serializable
class SkeletonJson(
    val skeleton: SkeletonJsonAttributes,
    val animations: Map<String, AnimationJson>,
    val bones: List<BoneJson>,
    val transform: List<TransformConstraintJson>? = null,
    val events: Map<String, EventJson>? = null,
    val skins: List<SkinJson>,
    val slots: List<SlotJson>
)
