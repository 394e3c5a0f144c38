/*
 * Holds optional position, spacing and mix keyframe lists, each null when the JSON omits it.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.Serializable

@Serializable
class PathConstraintTimeline(
    val position: List<PathPositionKeyFrame>? = null,
    val spacing: List<PathSpacingKeyFrame>? = null,
    val mix: List<PathMixKeyFrame>? = null
) {
}
