/*
 * Describes one atlas region as parsed from its block: its bounds, its rotation, and the optional
 * offset, split and pad number lists.
 */
package ru.fenrador.atlas

import ru.fenrador.math.axis_aligned.int32.Box2i
import ru.fenrador.math.vector.int32.Vector2i

class RegionAttributes(
	val name: String,
	val index: Int,
	val bounds: Box2i,
	val offsets: List<Int>,
	val rotate: OrthogonalRotate,
	val split: List<Int>,
	val pad: List<Int>
) {
	/**
	 * For 90 and 270 degrees, the width and height of bounds are swapped while the min corner is
	 * kept, so 10×20 becomes 20×10.
	 */
	val inAtlasBounds: Box2i get() {

		return if (rotate == OrthogonalRotate.ZERO || rotate == OrthogonalRotate.TWO) {
			bounds
		} else {
			Box2i.byDimension(
				bounds.min,
				Vector2i(bounds.dimension.y, bounds.dimension.x),
			)
		}
	}

}
