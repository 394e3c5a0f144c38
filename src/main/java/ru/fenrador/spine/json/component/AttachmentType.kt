/*
 * Attachment kinds; the constants are lowercase, so their serialized names match them exactly.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.Serializable

@Serializable
enum class AttachmentType {
	region,
	mesh,
	linkedmesh,
	boundingbox,
	path,
	point,
	clipping,
}
