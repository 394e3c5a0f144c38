/*
 * Pairs a loaded page image with its parsed properties and regions.
 */
package ru.fenrador.atlas

import ru.fenrador.renderer.pixel_map.PixelMap

class Page(val pixelMap: PixelMap, val info: PageProperties, val regions: List<RegionAttributes>) {
}
