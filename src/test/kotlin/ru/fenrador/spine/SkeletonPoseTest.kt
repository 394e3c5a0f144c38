package ru.fenrador.spine

import ru.fenrador.loadSample
import ru.fenrador.spine.renderer.SpineController
import kotlin.math.cos
import kotlin.math.sin
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNull

class SkeletonPoseTest {
    private val controller = SpineController(loadSample())
    private val skeleton = controller.skeleton

    @Test
    fun setupPoseFollowsParents() {
        assertEquals(setOf("default"), skeleton.skins.map { it.name }.toSet())
        val (root, body, head) = skeleton.bones
        assertEquals(0f, root.world.y)
        assertEquals(30f, body.world.y)
        assertEquals(100f, head.world.y)

        skeleton.transform = skeleton.transform.copy(x = 5f)
        skeleton.setToSetupPose()
        assertEquals(5f, head.world.x, 1e-4f)
        assertEquals(100f, head.world.y, 1e-4f)
    }

    @Test
    fun skinsSwitchSlotAttachments() {
        val (bodySlot, _, headSlot) = skeleton.slots
        assertEquals("head", assertIs<RegionAttachment>(headSlot.attachment).region.attributes.name)

        skeleton.setSkinByNames(listOf("alt"))
        assertEquals("head-alt", assertIs<RegionAttachment>(headSlot.attachment).region.attributes.name)
        assertNull(bodySlot.attachment)

        skeleton.setSkinByNames(listOf("nothing", "default"))
        assertEquals("body", assertIs<RegionAttachment>(bodySlot.attachment).region.attributes.name)
    }

    @Test
    fun transformConstraintMixesTargetRotationAndPosition() {
        skeleton.updateWorldTransform()
        val head = skeleton.bones[2]
        // half of the arm's 45 degrees
        val angle = Math.toRadians(22.5).toFloat()
        assertEquals(1.5f * cos(angle), head.world.a, 1e-5f)
        assertEquals(sin(angle), head.world.c, 1e-5f)
        // 0.4 of the way from (0, 70) to the arm's (25, 40) in both x and y, then the body's scale and offset
        assertEquals(1.5f * 10f, head.world.x, 1e-4f)
        assertEquals(30f + 58f, head.world.y, 1e-4f)
    }
}
