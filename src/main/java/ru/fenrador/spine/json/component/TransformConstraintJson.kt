package ru.fenrador.spine.json.component

import kotlinx.serialization.Serializable

/**
 * Absent JSON keys take these defaults (offsets 0, mixes 1, but mixY takes mixX and mixScaleY
 * takes mixScaleX); name, bones and target have none, so decoding fails without them.
 */
@Serializable
class TransformConstraintJson(
    val name: String,
    val order: Int = 0,
    val skin: Boolean = false,
    val bones: List<String>,
    val target: String,
    val local: Boolean = false,
    val relative: Boolean = false,
    val rotation: Float = 0f,
    val x: Float = 0f,
    val y: Float = 0f,
    val scaleX: Float = 0f,
    val scaleY: Float = 0f,
    val shearY: Float = 0f,
    val mixRotate: Float = 1f,
    val mixX: Float = 1f,
    val mixY: Float = mixX,
    val mixScaleX: Float = 1f,
    val mixScaleY: Float = mixScaleX,
    val mixShearY: Float = 1f
)
