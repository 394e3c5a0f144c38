/*
 * Serializable point attachment with a name, position, rotation and a color string; each field has
 * a default, so any may be omitted.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serial name "point" tags this class in polymorphic serialization.
 */
@SerialName("point")
@Serializable
class PointAttachmentJson(
    override val name: String = "",
    val x: Float = 0f,
    val y: Float = 0f,
    val rotation: Float = 0f,
    val color: String = "F1F100FF",
) : AttachmentJson
