/*
 * Holds one slot's setup data decoded from JSON, naming the slot and its bone.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.Serializable
import ru.fenrador.spine.BlendMode

/**
 * Omitted fields fall back to color FFFFFFFF, no dark color or attachment, normal blend and
 * visible.
 */
@Serializable
class SlotJson(
    val name: String,
    val bone: String,
    val color: String = "FFFFFFFF",
    val dark: String? = null,
    val attachment: String? = null,
    val blend: BlendMode = BlendMode.normal,
    val visible: Boolean = true,
)
