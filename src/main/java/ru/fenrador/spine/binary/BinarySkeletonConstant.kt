package ru.fenrador.spine.binary

/**
 * These are the numeric IDs as they appear in the binary stream, so changing a value changes how
 * existing files are read.
 */
internal object BinarySkeletonConstant {
	// Attachment type IDs
	const val ATTACHMENT_REGION = 0
	const val ATTACHMENT_BOUNDING_BOX = 1
	const val ATTACHMENT_MESH = 2
	const val ATTACHMENT_LINKED_MESH = 3
	const val ATTACHMENT_PATH = 4
	const val ATTACHMENT_POINT = 5
	const val ATTACHMENT_CLIPPING = 6

	// Blend mode IDs
	const val BLEND_MODE_NORMAL = 0
	const val BLEND_MODE_ADDITIVE = 1
	const val BLEND_MODE_MULTIPLY = 2
	const val BLEND_MODE_SCREEN = 3

	// Curve type IDs
	const val CURVE_LINEAR = 0
	const val CURVE_STEPPED = 1
	const val CURVE_BEZIER = 2

	// Bone timeline type IDs
	const val BONE_ROTATE = 0
	const val BONE_TRANSLATE = 1
	const val BONE_TRANSLATEX = 2
	const val BONE_TRANSLATEY = 3
	const val BONE_SCALE = 4
	const val BONE_SCALEX = 5
	const val BONE_SCALEY = 6
	const val BONE_SHEAR = 7
	const val BONE_SHEARX = 8
	const val BONE_SHEARY = 9
	const val BONE_INHERIT = 10

	// Bone transform type IDs
	const val TRANSFORM_NORMAL = 0
	const val TRANSFORM_ONLY_TRANSLATION = 1
	const val TRANSFORM_NO_ROTATION_OR_REFLECTION = 2
	const val TRANSFORM_NO_SCALE = 3
	const val TRANSFORM_NO_SCALE_OR_REFLECTION = 4

	// Slot timeline type IDs
	const val SLOT_ATTACHMENT = 0
	const val SLOT_RGBA = 1
	const val SLOT_RGB = 2
	const val SLOT_RGBA2 = 3
	const val SLOT_RGB2 = 4
	const val SLOT_ALPHA = 5

	// Attachment timeline type IDs
	const val ATTACHMENT_DEFORM = 0
	const val ATTACHMENT_SEQUENCE = 1

	// Path timeline type IDs
	const val PATH_POSITION = 0
	const val PATH_SPACING = 1
	const val PATH_MIX = 2

	// Physics timeline type IDs; reset keys times alone
	const val PHYSICS_RESET = 8

	// Path support
	const val PATH_POSITION_FIXED = 0
	const val PATH_POSITION_PERCENT = 1
	const val PATH_SPACING_LENGTH = 0
	const val PATH_SPACING_FIXED = 1
	const val PATH_SPACING_PERCENT = 2
	const val PATH_ROTATE_TANGENT = 0
	const val PATH_ROTATE_CHAIN = 1
	const val PATH_ROTATE_CHAIN_SCALE = 2
}
