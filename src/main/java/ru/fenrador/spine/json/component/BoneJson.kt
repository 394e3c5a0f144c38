/*
 * Maps one bone entry of the skeleton JSON to and from Kotlin with kotlinx.serialization; any key
 * missing from the input takes the default declared here.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.Serializable
import ru.fenrador.spine.BoneTransform
import ru.fenrador.spine.Inherit

/**
 * Only name has no default, so decoding fails when it is absent.
 */
@Serializable
class BoneJson(
	val name: String,
	val length: Float = 0f,
	val transform: BoneTransform = BoneTransform.normal,
	val inherit: Inherit = Inherit.normal,
	val skin: Boolean = false,
	val x: Float = 0f,
	val y: Float = 0f,
	val rotation: Float = 0f,
	val scaleX: Float = 1f,
	val scaleY: Float = 1f,
	val shearX: Float = 0f,
	val shearY: Float = 0f,
	val color: String = "0x989898FF",
	val parent: String? = null,
	val visible: Boolean = true,
)
