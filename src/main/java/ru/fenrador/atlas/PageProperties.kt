/*
 * Holds a page's header values; filters default to "Nearest" and pma to false when absent.
 */
package ru.fenrador.atlas

import ru.fenrador.math.axis_aligned.int32.Dimension2i

class PageProperties(
	val name: String,
	val size: Dimension2i,
	val format: String,
	val minFilter: String,
	val magFilter: String,
	val repeat: String,
	val pma: Boolean
) {
}
