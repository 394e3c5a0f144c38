// Stands in for the engine renderer's pixel map: an image's size and its pixels.
package ru.fenrador.renderer.pixel_map

import ru.fenrador.math.axis_aligned.int32.Dimension2i

class PixelMap(val dimension: Dimension2i, val pixels: IntArray)
