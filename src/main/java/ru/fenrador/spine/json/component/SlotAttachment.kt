/*
 * Serializable KeyFrame carrying an optional name; an absent time decodes as 0 and an absent name
 * as null.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.Serializable
import ru.fenrador.spine.animation.KeyFrame

@Serializable
class SlotAttachment(
    override val time: Float = 0f,
    val name: String? = null
): KeyFrame
