/*
 * Places a textured pixel map region on a slot. Per-axis scale factors turn the region's pixel
 * size into the requested width and height, and they feed a lazily built placement matrix.
 */
package ru.fenrador.spine

import ru.fenrador.math.Transform
import ru.fenrador.math.color.Color
import ru.fenrador.math.quad_matrix.float32.Matrix3f
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.spine.device.PixelMapRegion

class RegionAttachment(
    override val name: String,
    override val color: Color,
    override val path: String?,
    override val sequence: Sequence?,
    override val region: PixelMapRegion,

    val x: Float,
    val y: Float,
    val scaleX: Float,
    val scaleY: Float,
    val rotation: Float,
    val width: Float,
    val height: Float,
    val offset: FloatArray,
    val uvs: FloatArray,


    ) : Attachment, HasTextureRegion {

    /**
     * Width 100 over a 50-pixel region gives 2; the pixel size is truncated to an Int before the
     * division.
     */
    val regionScaleX = width / region.attributes.bounds.dimension.x.toInt()
    val regionScaleY = height / region.attributes.bounds.dimension.y.toInt()

    // Y flip, then the region's own rotation, then the attachment's local transform
    val transform = lazy {
        // Computed on the first read of transform.value and reused after that.
        Matrix3f.scale(Vector2f(1f, -1f)) * (Matrix3f.rotate(region.rotate)) *
                Transform(x, y, rotation, scaleX * regionScaleX, scaleY * regionScaleY, 0f, 0f).toLHSMatrix()
    }
}
