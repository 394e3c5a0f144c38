/*
 * Checks how the sample skeleton is posed: setup world positions through the parent chain and the
 * skeleton transform, and switching skins by name. It also covers the slot's dark color, resetting
 * the sequence index, and keeping deform only between attachments that share a timeline
 * attachment. The last tests cover the transform constraint mixer and its effect on the head. The
 * controller is a field initialiser, so each test method, on its own instance, starts from a fresh
 * load.
 */
package ru.fenrador.spine

import ru.fenrador.loadSample
import ru.fenrador.math.Transform
import ru.fenrador.math.color.Color
import ru.fenrador.spine.renderer.SpineController
import kotlin.math.cos
import kotlin.math.sin
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNotNull
import kotlin.test.assertNull
import kotlin.time.Duration.Companion.milliseconds

class SkeletonPoseTest {
    private val controller = SpineController(loadSample())
    private val skeleton = controller.skeleton

    @Test
    fun setupPoseFollowsParents() {
        assertEquals(setOf("default"), skeleton.skins.map { it.name }.toSet())
        val (root, body, head) = skeleton.bones
        assertEquals(0f, root.world.y)
        assertEquals(30f, body.world.y)
        // 100 is the body's world y of 30 plus the head's local y of 70.
        assertEquals(100f, head.world.y)

        skeleton.transform = skeleton.transform.copy(x = 5f)
        skeleton.setToSetupPose()
        // Moving the skeleton by x = 5 moves the head's world x from 0 to 5 and leaves y at 100.
        assertEquals(5f, head.world.x, 1e-4f)
        assertEquals(100f, head.world.y, 1e-4f)
    }

    @Test
    fun skinsSwitchSlotAttachments() {
        val (bodySlot, _, headSlot) = skeleton.slots
        assertEquals("head", assertIs<RegionAttachment>(headSlot.attachment).region.attributes.name)

        // With only alt chosen, the head shows head-alt, and the body slot, which alt does not
        // fill, is left empty.
        skeleton.setSkinByNames(listOf("alt"))
        assertEquals("head-alt", assertIs<RegionAttachment>(headSlot.attachment).region.attributes.name)
        assertNull(bodySlot.attachment)

        // The unknown name is skipped, and default puts the body back.
        skeleton.setSkinByNames(listOf("nothing", "default"))
        assertEquals("body", assertIs<RegionAttachment>(bodySlot.attachment).region.attributes.name)
    }

    @Test
    fun slotKeepsDarkColorSequenceIndexAndSharedDeform() {
        val (_, _, headSlot, armSlot) = skeleton.slots
        assertNotNull(headSlot.data.darkColor)
        assertEquals(headSlot.data.darkColor, headSlot.darkColor)

        // before walk's first attachment key the setup attachment is set again each frame
        controller.addAnimationIfExist("walk")
        // At 0.1 s the head keeps index 2. By 0.5 s walk has switched the head to head-closed, and
        // that change resets the index to -1.
        headSlot.sequenceIndex = 2
        controller.nextFrame(100.milliseconds)
        assertEquals(2, headSlot.sequenceIndex)
        controller.nextFrame(400.milliseconds)
        assertEquals(-1, headSlot.sequenceIndex)

        // a and b share one TimelineAttachment and c has its own.
        val shared = TimelineAttachment("shared")
        val vertices = mapOf("a" to shared, "b" to shared, "c" to TimelineAttachment("own")).map { (name, timeline) ->
            SkinAttachmentKey(name, armSlot.data.index) to VertexAttachment(name, intArrayOf(), 0, timeline, floatArrayOf(), 0)
        }
        skeleton.skins = setOf(Skin("vertices", Color.WHITE, vertices.toMap(), listOf(), listOf()))
        armSlot.setupAttachment("a")
        armSlot.deform = floatArrayOf(1f)
        armSlot.setupAttachment("b")
        // Moving between attachments with the same timeline attachment keeps the deform values.
        assertEquals(listOf(1f), armSlot.deform.toList())
        armSlot.setupAttachment("c")
        // Moving to an attachment with another timeline attachment clears deform to empty.
        assertEquals(listOf(), armSlot.deform.toList())
    }

    @Test
    fun relativeConstraintAddsTheTargetAndAbsoluteScaleMixesToIt() {
        val bone = Transform(x = 10f, scaleX = 2f)
        val target = Transform(x = 20f, scaleX = 3f)
        // Relative with an x mix of 0.5 adds half the target's x: 10 + 0.5 * 20 = 20.
        assertEquals(20f, TransformMixer.mix(bone, target, Transform.ZERO, Transform(x = 0.5f), false, true).x)
        // Absolute with a full scaleX mix gives the target's 3 in place of the bone's 2.
        assertEquals(3f, TransformMixer.mix(bone, target, Transform.ZERO, Transform(scaleX = 1f), false, false).scaleX)
    }

    @Test
    fun transformConstraintMixesTargetRotationAndPosition() {
        skeleton.updateWorldTransform()
        val head = skeleton.bones[2]
        // half of the arm's 45 degrees
        val angle = Math.toRadians(22.5).toFloat()
        // a is 1.5 cos 22.5 degrees because the body's x scale of 1.5 multiplies the head's mixed
        // rotation; c has no x factor and stays sin 22.5 degrees.
        assertEquals(1.5f * cos(angle), head.world.a, 1e-5f)
        assertEquals(sin(angle), head.world.c, 1e-5f)
        // 0.4 of the way from (0, 70) to the arm's (25, 40) in both x and y, then the body's scale and offset
        assertEquals(1.5f * 10f, head.world.x, 1e-4f)
        // 0.4 of the way from y 70 to 40 is 70 - 12 = 58, plus the body's 30. In x, 0.4 * 25 = 10,
        // times the body's 1.5.
        assertEquals(30f + 58f, head.world.y, 1e-4f)
    }
}
