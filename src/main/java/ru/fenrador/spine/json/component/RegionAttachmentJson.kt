package ru.fenrador.spine.json.component

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Chosen by discriminator "region" and for attachments with no type; width and height are
 * required.
 */
@Serializable
@SerialName("region")
class RegionAttachmentJson(
    override val name: String = "",
    val path: String? = null,
    val color: String = "FFFFFFFF",
    val x: Float = 0f,
    val y: Float = 0f,
    val scaleX: Float = 1f,
    val scaleY: Float = 1f,
    val rotation: Float = 0f,
    val width: Float,
    val height: Float,
) : AttachmentJson
