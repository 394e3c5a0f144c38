/*
 * Serializable clipping attachment with serial name "clipping"; end, vertexCount and vertices must
 * be present, while a missing name or color takes its default.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("clipping")
class ClippingAttachmentJson(
    override val name: String = "",
    val end: String,
    val vertexCount: Int,
    val vertices: List<Float>,
    val color: String = "CE3A3AFF"
) : AttachmentJson
