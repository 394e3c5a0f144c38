/*
 * Hit-tests a world-space point against the region attachments of a skeleton's slots. getAll walks
 * the slots in draw order and maps each region's centred rectangle through the attachment, bone
 * and skeleton matrices into a quad. It keeps the slots whose quad contains the point. The other
 * methods filter that lazy sequence by slot or bone name and take the first match.
 */
package ru.fenrador.spine.intersection

import ru.fenrador.math.axis_aligned.float32.Box2f
import ru.fenrador.math.intersection.float32.Intersection2Float
import ru.fenrador.math.quad_matrix.float32.Matrix3f
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.math.vector.toQuad
import ru.fenrador.spine.Bone
import ru.fenrador.spine.RegionAttachment
import ru.fenrador.spine.Skeleton
import ru.fenrador.spine.Slot
import ru.fenrador.spine.renderer.SpineController

object SkeletonIntersection {

	class Intersection(
		val slot: Slot, val point: Vector2f
	)

	fun hasSlot(controller: SpineController, worldPosition: Vector2f, slotName: String) =
		firstSlot(controller.skeleton, controller.worldMatrix, worldPosition, slotName) != null

	fun hasBone(controller: SpineController, worldPosition: Vector2f, boneName: String) =
		firstBone(controller.skeleton, controller.worldMatrix, worldPosition, boneName) != null

	/**
	 * Returns the first hit in draw order whose slot name matches, or null when none does; since
	 * the sequence is lazy, later slots are not tested once a match is found.
	 */
	fun firstSlot(skeleton: Skeleton, skeletonWorldMatrix: Matrix3f, worldPosition: Vector2f, slotName: String): Slot? {
		val list = getAll(skeleton, skeletonWorldMatrix, worldPosition)
		return list.find { it.slot.data.name == slotName }?.slot
	}

	/**
	 * Compares the name of the bone each hit slot is attached to, so several slots on one bone can
	 * match and the first in draw order wins.
	 */
	fun firstBone(skeleton: Skeleton, skeletonWorldMatrix: Matrix3f, worldPosition: Vector2f, boneName: String): Bone? {
		val list = getAll(skeleton, skeletonWorldMatrix, worldPosition)
		return list.find { it.slot.bone.data.name == boneName }?.slot?.bone
	}

	fun getAll(controller: SpineController, worldPosition: Vector2f): Sequence<Intersection> {
		return getAll(controller.skeleton, controller.worldMatrix, worldPosition)
	}

	/**
	 * 	Points are transformed by: [localMatrix] * [bone] * [skeletonWorldMatrix]
	 */
	fun getAll(skeleton: Skeleton, skeletonWorldMatrix: Matrix3f, worldPosition: Vector2f): Sequence<Intersection> {
		// Slots without a region attachment, and slots whose quad misses the point, yield null and
		// are dropped by mapNotNull.
		return skeleton.drawOrder.asSequence().mapNotNull { slot ->
			val bone = slot.bone

			val boneSummaryMatrix = bone.world.toMatrix() * skeletonWorldMatrix

			val attachment = slot.attachment

			if (attachment is RegionAttachment) {

				val attachmentMatrix = attachment.transform.value

				val summaryMatrix = attachmentMatrix * boneSummaryMatrix

				//	TODO: consider not using quad when rotated 90 deg.
				val pixels = attachment.region.bounds.toBox2f()
				val dimension = pixels.dimension
				// The rectangle has the region's pixel size and is centred on the origin: for
				// 40x20 bounds it spans (-20,-10) to (20,10) before the combined matrix moves it
				// into world space.
				val positions = Box2f.byDimension(
					-Vector2f(dimension.x, dimension.y) / 2f, Vector2f(dimension.x, dimension.y)
				).toQuad().convert { summaryMatrix.transform(it) }

				val intersectionPoint = Intersection2Float.hasPointWithPolygon(worldPosition, positions)

				if (intersectionPoint) {
					// The reported point is the query position itself, not converted into slot or
					// bone space.
					Intersection(slot, worldPosition)
				} else null
			} else null
		}
	}

}
