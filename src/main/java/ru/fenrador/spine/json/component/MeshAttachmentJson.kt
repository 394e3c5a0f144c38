/*
 * Holds one mesh attachment decoded by kotlinx.serialization, picked as the AttachmentJson subtype
 * when the type name reads "mesh".
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * uvs, triangles, vertices and hull have no defaults, so decoding fails when any is missing.
 */
@Serializable
@SerialName("mesh")
class MeshAttachmentJson(
    override val name: String = "",
    val path: String? = null,
    val uvs: List<Float>,
    val triangles: List<Float>,
    val vertices: List<Float>,
    val hull: Int,
    val edges: List<Float>? = null,
    val color: String = "FFFFFFFF",
    val width: Float? = null,
    val height: Float? = null,
) : AttachmentJson
