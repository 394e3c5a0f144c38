/*
 * Describes one skin for kotlinx.serialization; name is required, and every other field, including
 * the two-level attachments map, decodes as null when absent.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.Serializable

@Serializable
class SkinJson(
    val name:String,
    val bones:List<String>? = null,
    val ik:List<String>? = null,
    val transform:List<String>? = null,
    val path:List<String>? = null,
    val attachments:Map<String, Map<String, AttachmentJson>>? = null,
    val color:String? = null,
)
