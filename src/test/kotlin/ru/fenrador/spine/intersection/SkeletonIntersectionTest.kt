/*
 * Checks hit tests on the sample skeleton: which slot and bone lie under a point, the list of all
 * hits in draw order, and misses. It also checks that a rotated atlas region is tested in its
 * shown shape and that the controller's worldMatrix moves every hit.
 */
package ru.fenrador.spine.intersection

import ru.fenrador.loadSample
import ru.fenrador.math.quad_matrix.float32.Matrix3f
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.spine.renderer.SpineController
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

class SkeletonIntersectionTest {
    private val controller = SpineController(loadSample())
    private val skeleton = controller.skeleton

    /**
     * Slot names of all hits at (x, y), in the order getAll yields them.
     */
    private fun hits(x: Float, y: Float) = SkeletonIntersection.getAll(controller, Vector2f(x, y)).map { it.slot.data.name }.toList()

    @Test
    fun hitsRegionSlotsAndBones() {
        val point = Vector2f(0f, 60f)
        assertTrue(SkeletonIntersection.hasSlot(controller, point, "body"))
        assertTrue(SkeletonIntersection.hasBone(controller, point, "body"))
        assertFalse(SkeletonIntersection.hasSlot(controller, point, "head"))
        // firstBone takes the skeleton and a matrix rather than the controller.
        assertEquals("body", SkeletonIntersection.firstBone(skeleton, controller.worldMatrix, point, "body")?.data?.name)

        // body and head overlap from 85 to 90: both, in draw order
        assertEquals(listOf("body", "head"), hits(0f, 87f))
        assertEquals(emptyList(), hits(200f, 200f))
        assertNull(SkeletonIntersection.firstSlot(skeleton, controller.worldMatrix, Vector2f(200f, 200f), "body"))
    }

    @Test
    fun rotatedRegionIsHitWhereItShows() {
        // shown 30x20 around (0, 95), scaled 1.5 in x by the body, though stored 20x30 in the page
        assertEquals(listOf("head"), hits(20f, 100f))
        assertEquals(emptyList(), hits(0f, 108f))
    }

    @Test
    fun worldMatrixMovesTheHits() {
        controller.worldMatrix = Matrix3f.translate(Vector2f(100f, 0f))
        // After a move of 100 in x, the body is found at x 100 and no longer at 0.
        assertEquals(listOf("body"), hits(100f, 60f))
        assertEquals(emptyList(), hits(0f, 60f))
    }
}
