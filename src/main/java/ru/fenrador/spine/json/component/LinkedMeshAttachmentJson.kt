/*
 * Holds a linked-mesh attachment decoded from JSON with kotlinx.serialization, as one
 * AttachmentJson subtype.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Chosen when the type discriminator is "linkedmesh"; parent has no default, so input without it
 * fails to decode.
 */
@SerialName("linkedmesh")
@Serializable
internal class LinkedMeshAttachmentJson(
    override val name: String = "",
    val path: String? = null,
    val skin: String? = null,
    val parent: String,
    val deform: Boolean = true,
    val color: String = "FFFFFFFF",
    val width: Float? = null,
    val height: Float? = null,
) : AttachmentJson
