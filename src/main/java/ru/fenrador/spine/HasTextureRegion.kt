package ru.fenrador.spine

import ru.fenrador.math.color.Color
import ru.fenrador.spine.device.PixelMapRegion

/**
 * path and sequence may be null; color and region are always present.
 */
interface HasTextureRegion {
    /** The color tinting the attachment. */
    val color: Color

    /** The name the attachment has in Spine. */
    val path: String?

    /** The texture region of the attachment. */
    val region: PixelMapRegion

    /** The sequence contains the texture regions for all the frames.  */
    val sequence: Sequence?
}
