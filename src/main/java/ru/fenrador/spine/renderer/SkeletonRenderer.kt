/*
 * Builds drawable geometry from a Skeleton. assemble walks the slots in draw order and emits one
 * textured, alpha-premultiplied quad for each region attachment, and drawSkeleton hands that
 * graphic to the renderer with a world matrix. drawSkeletonDebug draws the skeleton area outline,
 * a red cross at the origin, and for each bone an arrow or circle plus its name. When no custom
 * Config is passed, both read the shared mutable defaultConfig at call time.
 */
package ru.fenrador.spine.renderer

import ru.fenrador.math.angle.float32.RadianFloat
import ru.fenrador.math.axis_aligned.float32.Box2f
import ru.fenrador.math.color.Color
import ru.fenrador.math.color.rgb.toRGBColor
import ru.fenrador.math.geometry.builder.UniformArrowMode
import ru.fenrador.math.geometry.toSegment
import ru.fenrador.math.quad_matrix.float32.Matrix3f
import ru.fenrador.math.straight_line.float32.LineSegment2f
import ru.fenrador.math.vector.toQuad
import ru.fenrador.math.vector.vectorOf
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.multiplatform.font.FontReference
import ru.fenrador.multiplatform.text.drawText
import ru.fenrador.renderer.Renderer2D
import ru.fenrador.renderer.material.SimpleMaterial
import ru.fenrador.renderer.material.Texture2D
import ru.fenrador.renderer.material.TextureConfig
import ru.fenrador.renderer.material.TextureFilter
import ru.fenrador.renderer.vector.VectorGraphic
import ru.fenrador.renderer.vector.builder.VectorGraphicBuilder
import ru.fenrador.renderer.vector.vertex.ColorFormat
import ru.fenrador.spine.RegionAttachment
import ru.fenrador.spine.Skeleton

object SkeletonRenderer {
	/**
	 * Mutable and read on every call, so reassigning it changes all later renders that pass no
	 * custom Config.
	 */
	var defaultConfig = Config()

	data class Config(
		val debugFont: FontReference = FontReference("Serif", 24),
		val debugFontScale:Float = 0.5f,
		val textureConfig: TextureConfig = TextureConfig(TextureFilter.LINEAR, TextureFilter.LINEAR),
	)

	fun Renderer2D.drawSkeleton(skeleton: Skeleton, worldMatrix: Matrix3f, custom: Config? = null) {
		val graphic = assemble(skeleton, custom)
		drawGraphic(graphic, worldMatrix)
	}

	fun assemble(skeleton: Skeleton, custom: Config? = null): VectorGraphic {
		return VectorGraphicBuilder.build {
			skeleton.drawOrder.forEach { slot ->
				val config = custom ?: defaultConfig


				val bone = slot.bone

				val boneSummaryMatrix = bone.world

				val attachment = slot.attachment
				if (attachment is RegionAttachment) {
					// Uses the same left-to-right order as scale * rotate * translate further
					// down, so the attachment's own transform comes before the bone's world
					// transform.
					val summaryMatrix = (attachment.transform.value) * boneSummaryMatrix.toMatrix()

					val pixels = attachment.region.bounds.toBox2f()

					// Minus half the region size: a 64x32 region gives (-32,-16), so the quad
					// spans -32..32 by -16..16 around the attachment origin.
					val halfSize = (-pixels.dimension.toVector2f()) / 2f

					val quad = Box2f.byDimension(halfSize, pixels.dimension.toVector2f()).toQuad().convert { summaryMatrix.transform(it) }
					// UVs are normalised by the full page size: region x 64..128 on a 256-wide
					// page becomes 0.25..0.5.
					val textureQuad = Box2f(pixels.min / attachment.region.pixels.dimension.toVector2f(), pixels.max / attachment.region.pixels.dimension.toVector2f()).toQuad()

					// A new Texture2D and material are created for every region attachment on
					// every assemble call.
					add(SimpleMaterial(Texture2D(attachment.region.pixels, config.textureConfig)), ColorFormat.RGB, true) {
						addQuad { index ->
							val colorFactor = slot.color.toRGB()
							// For example, RGB (1, 0.5, 0) with alpha 0.5 becomes (0.5, 0.25, 0)
							// with alpha 0.5.
							val alphaFactor = slot.color.toAlpha()

							// color is premultiplied by alpha
							val finalColor = toRGBColor(colorFactor.toVector3f() * alphaFactor).toRGBA(alphaFactor)

							setPosition2(quad.getVertex(index))
							setTextureCoord(textureQuad.getVertex(index))
							setColor(finalColor)
						}
					}
				}
			}
		}
	}

	fun Renderer2D.drawSkeletonDebug(skeleton: Skeleton, worldMatrix: Matrix3f, custom: Config? = null) {
		drawGraphic {
			val config = custom ?: defaultConfig

			addQuadContour(SimpleMaterial(Color.BLACK), skeleton.data.area.toQuad().convert { mat -> worldMatrix.transform(mat) }, 2f)

			// This bar and the next one are a 4x32 and a 32x4 box that form a cross marking the
			// world origin.
			addQuad(
				SimpleMaterial(Color.RED),
				Box2f.byRadius(Vector2f.ZERO, vectorOf(2f, 16f)).toQuad(),
				Box2f.ONE.toQuad(),
				worldMatrix
			)

			addQuad(
				SimpleMaterial(Color.RED),
				Box2f.byRadius(Vector2f.ZERO, vectorOf(16f, 2f)).toQuad(),
				Box2f.ONE.toQuad(),
				worldMatrix
			)

			skeleton.bones.forEach { bone ->
				val boneSummaryMatrix = bone.world.toMatrix() * worldMatrix
				val length = bone.data.length


				val point = boneSummaryMatrix.transform(Vector2f.ZERO)
				// Near-zero bones get a circle because an arrow of that length would collapse to a
				// point.
				if (length <= 0.1f) {
					addCircle(Color.RED, point, 10f, 12f, 64)
				} else {
					// Runs from the bone origin along its local X axis for the bone's length, then
					// maps into world space.
					val line = LineSegment2f.byDelta(Vector2f.ZERO, vectorOf(bone.data.length, 0f)).toLine().convert { boneSummaryMatrix.transform(it) }
					addArrow(Color.RED, line.toSegment(), 2f, UniformArrowMode(0.5f, 20f, 10f))
				}

				drawText(
					bone.data.name,
					createUniformTransform(boneSummaryMatrix, config),
					config.debugFont
				)
			}
		}
	}

	/**
	 * Takes only the position and X-axis angle of the matrix and drops the bone's scale and skew,
	 * so labels keep the size set by debugFontScale. The negative Y scale flips the text
	 * vertically.
	 */
	private fun createUniformTransform(matrix: Matrix3f, config: Config): Matrix3f {
		val start = matrix.transform(Vector2f.ZERO)
		val direction = (matrix.transform(Vector2f.X) - start)
		return Matrix3f.scale(vectorOf(config.debugFontScale, -config.debugFontScale)) * Matrix3f.rotate(-RadianFloat.byDirection(direction)) * Matrix3f.translate(start)
	}


}
