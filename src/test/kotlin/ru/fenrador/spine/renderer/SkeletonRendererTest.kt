/*
 * Checks what the controller draws into a Renderer2D. A normal render gives one graphic under the
 * controller's worldMatrix, holding the region quads in draw order with their positions, texture
 * coordinates and tinted colors. In debug mode a second graphic holds the area, the origin and the
 * bone arrows, and one text is added per bone.
 */
package ru.fenrador.spine.renderer

import ru.fenrador.loadSample
import ru.fenrador.math.color.Color
import ru.fenrador.math.color.rgba.RgbaColor4f
import ru.fenrador.math.quad_matrix.float32.Matrix3f
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.renderer.Renderer2D
import ru.fenrador.renderer.vector.VectorItem
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertSame

class SkeletonRendererTest {
    private val controller = SpineController(loadSample())

    /**
     * Vertex positions rounded to one decimal, so float noise does not break equality.
     */
    private fun positions(item: VectorItem) = item.vertices.map { Vector2f(Math.round(it.position.x * 10) / 10f, Math.round(it.position.y * 10) / 10f) }

    @Test
    fun drawsRegionQuadsInDrawOrder() {
        // Slot 0's color tints the body's vertices.
        controller.skeleton.slots[0].color = RgbaColor4f(1f, 0.5f, 0f, 0.5f)
        val renderer = Renderer2D()
        controller.render(renderer)

        val drawn = renderer.graphics.single()
        assertSame(controller.worldMatrix, drawn.matrix)
        // body and head; the arm's mesh is a placeholder and draws nothing
        val (body, head) = drawn.graphic.items.also { assertEquals(2, it.size) }
        assertSame(loadSample().atlas.pages[0].pixelMap, body.material!!.texture!!.pixelMap)
        // 40x60 at y 30 on the body bone (at y 30, scaled 1.5 in x)
        assertEquals(listOf(Vector2f(-30f, 90f), Vector2f(30f, 90f), Vector2f(30f, 30f), Vector2f(-30f, 30f)), positions(body))
        // The texture coordinates are the page area (2, 2) to (42, 62) divided by the 128-pixel
        // page size.
        assertEquals(listOf(Vector2f(2f, 2f), Vector2f(42f, 2f), Vector2f(42f, 62f), Vector2f(2f, 62f)).map { it / 128f },
            body.vertices.map { it.textureCoord })
        // The expected color is the slot's RGB times its alpha 0.5, with alpha kept: (1, 0.5, 0) *
        // 0.5.
        body.vertices.forEach { assertEquals(RgbaColor4f(0.5f, 0.25f, 0f, 0.5f), it.color) }

        // stored rotated as 20x30 in the page, shown as 30x20 at y 95, scaled 1.5 in x by the body
        assertEquals(setOf(Vector2f(-22.5f, 85f), Vector2f(22.5f, 85f), Vector2f(22.5f, 105f), Vector2f(-22.5f, 105f)), positions(head).toSet())
        assertEquals(setOf(Vector2f(44f, 2f), Vector2f(64f, 2f), Vector2f(64f, 32f), Vector2f(44f, 32f)).map { it / 128f }.toSet(),
            head.vertices.map { it.textureCoord }.toSet())
        head.vertices.forEach { assertEquals(RgbaColor4f(1f, 0.8f, 0.6f, 1f), it.color) }
    }

    @Test
    fun debugDrawsAreaOriginAndBones() {
        controller.worldMatrix = Matrix3f.translate(Vector2f(100f, 0f))
        val renderer = Renderer2D()
        controller.render(renderer, debug = true)

        // graphics[1] is the debug graphic, after the skeleton's own.
        val debug = renderer.graphics[1].graphic.items
        assertEquals(listOf("contour", "quad", "quad", "circle", "arrow", "arrow", "arrow"), debug.map { it.kind })
        // The area contour from (-40, -10) to (60, 120), moved 100 in x by the world matrix.
        assertEquals(listOf(Vector2f(60f, -10f), Vector2f(160f, -10f), Vector2f(160f, 120f), Vector2f(60f, 120f)), positions(debug[0]))
        assertEquals(Vector2f(102f, 16f), debug[1].vertices[2].position)
        assertEquals(Color.RED, debug[3].color)
        // the body's arrow: length 60, scaled 1.5
        assertEquals(listOf(Vector2f(100f, 30f), Vector2f(190f, 30f)), positions(debug[4]))
        assertEquals(listOf("root", "body", "head", "arm"), renderer.texts.map { it.text })
        // The head's label sits at the head's world origin (0, 100), moved 100 in x.
        assertEquals(Vector2f(100f, 100f), renderer.texts[2].matrix.transform(Vector2f.ZERO).let { Vector2f(Math.round(it.x).toFloat(), Math.round(it.y).toFloat()) })
    }
}
