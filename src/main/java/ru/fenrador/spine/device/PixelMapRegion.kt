/*
 * Pairs a pixel map with its atlas region attributes, copying out the in-atlas bounds and the
 * rotation as a degree value.
 */
package ru.fenrador.spine.device

import ru.fenrador.atlas.RegionAttributes
import ru.fenrador.math.angle.float32.DegreeFloat
import ru.fenrador.math.axis_aligned.int32.Box2i
import ru.fenrador.renderer.pixel_map.PixelMap

class PixelMapRegion(
	val pixels: PixelMap,
	val attributes: RegionAttributes,
) {
	val bounds: Box2i = attributes.inAtlasBounds
	val rotate = DegreeFloat(attributes.rotate.degree)
}
