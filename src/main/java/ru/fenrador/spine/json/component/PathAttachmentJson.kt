package ru.fenrador.spine.json.component

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents a path attachment in the skeleton JSON data.
 */
@SerialName("path")
@Serializable
public class PathAttachmentJson(
    public override val name: String = "",
    public val closed: Boolean = false,
    public val constantSpeed: Boolean = true,
    public val lengths: List<Float>,
    public val vertexCount: Int,
    public val vertices: List<Float>,
    public val color: String = "FF7F00FF"
) : AttachmentJson
