/*
 * Serializable bounding-box attachment with serial name "boundingbox"; vertexCount and vertices
 * must be present, while a missing name or color takes its default.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("boundingbox")
class BoundingBoxAttachmentJson(
    override val name: String = "",
    val vertexCount: Int,
    val vertices: List<Float>,
    val color: String = "60F000FF"
) : AttachmentJson
