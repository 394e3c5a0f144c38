package ru.fenrador.spine.json.component

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a path attachment in the skeleton JSON data.
 */
@SerialName("path")
@Serializable
class PathAttachmentJson(
    override val name: String = "",
    val closed: Boolean = false,
    val constantSpeed: Boolean = true,
    val lengths: List<Float>,
    val vertexCount: Int,
    val vertices: List<Float>,
    val color: String = "FF7F00FF"
) : AttachmentJson
