/*
 * Checks the sample's walk animation played through the controller: rotation, translation, scale,
 * attachment and color keys, looping and PLAY_AND_STOP. It also tests the frame calculator for
 * added and scale values, Bezier height past the curve's end, and Animation.apply with and without
 * loop. Property ids and the JSON form of key frame curves are checked too. Field initialisers
 * load a fresh skeleton for each test method.
 */
package ru.fenrador.spine.animation

import kotlinx.serialization.json.Json
import org.junit.jupiter.api.Assertions.assertTimeoutPreemptively
import ru.fenrador.loadSample
import ru.fenrador.math.BezierCalculation
import ru.fenrador.math.curve.float32.BezierCubic2f
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.spine.AnimationMode
import ru.fenrador.spine.MixBlend
import ru.fenrador.spine.MixDirection
import ru.fenrador.spine.RegionAttachment
import ru.fenrador.spine.renderer.SpineController
import java.time.Duration
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFails
import kotlin.test.assertFalse
import kotlin.test.assertIs
import kotlin.test.assertSame
import kotlin.test.assertTrue
import kotlin.time.Duration.Companion.milliseconds

class AnimationPlaybackTest {
    private val controller = SpineController(loadSample())
    private val skeleton = controller.skeleton
    private val body = skeleton.bones[1]
    private val head = skeleton.bones[2]
    private val arm = skeleton.bones[3]

    /**
     * Name of the region shown in the head slot, slots[2]; fails the test if that attachment is
     * not a region.
     */
    private fun headRegion() = assertIs<RegionAttachment>(skeleton.slots[2].attachment).region.attributes.name

    @Test
    fun playsWalkKeys() {
        // The returned state is kept so that its time can be read later; !! fails the test if walk
        // is missing.
        val state = controller.addAnimationIfExist("walk")!!
        // a single key at time 0 applies at once, on top of the setup 45
        assertEquals(60f, arm.local.rotation)
        // and the world follows before the next frame: cos 60
        assertEquals(0.5f, arm.world.a, 1e-5f)

        // At 0.25 s body x is 5, a quarter of its 0 to 20 run over the second, the scale key at 0
        // still holds, and the head is unchanged.
        controller.nextFrame(250.milliseconds)
        // stepped: the first scale key holds until the next one
        assertEquals(1f, head.local.scaleX)
        assertEquals(5f, body.local.x, 1e-4f)
        assertEquals("head", headRegion())

        // At 0.5 s the rotation's Bezier segment ends and the head-closed key applies.
        controller.nextFrame(250.milliseconds)
        // the Bezier segment ends exactly on its end key
        assertEquals(30f, body.local.rotation, 2e-3f)
        assertEquals(1.5f, head.local.scaleX)
        assertEquals("head-closed", headRegion())
        // Slot 0's interpolated green and alpha are compared within tolerances.
        val color = skeleton.slots[0].color
        assertEquals(0.5f, color.green, 1e-4f)
        assertEquals(0.751f, color.alpha, 1e-3f)

        // At 0.8 s a later attachment key shows head again.
        controller.nextFrame(300.milliseconds)
        assertEquals("head", headRegion())

        // In the default looping mode, 1.2 s reads the keys at 0.2, where body x is 20 * 0.2 = 4.
        controller.nextFrame(400.milliseconds)
        // looped: 1.2 wraps to 0.2
        assertEquals(0.2f, state.time, 1e-4f)
        assertEquals(4f, body.local.x, 1e-4f)
    }

    @Test
    fun playAndStopHoldsTheEndOrDrops() {
        // PLAY_AND_STOP clamps the 1.5 s frame to the 1 s duration and holds the end pose, with
        // body x at 20; the state stays in the list.
        val state = controller.addAnimationIfExist("walk", AnimationMode.PLAY_AND_STOP)!!
        controller.nextFrame(1500.milliseconds)
        assertEquals(1f, state.time)
        assertEquals(20f, body.local.x)
        assertEquals(listOf(state), controller.animationList)

        // removeAnimation takes the state out by its animation name.
        controller.removeAnimation("walk")
        assertTrue(controller.animationList.isEmpty())

        // With dropAfterStop, the frame that reaches the end also removes the state.
        controller.addAnimationIfExist("walk", AnimationMode.PLAY_AND_STOP, dropAfterStop = true)
        controller.nextFrame(1500.milliseconds)
        assertTrue(controller.animationList.isEmpty())
    }

    @Test
    fun firstKeyValueHoldsFromItsTime() {
        // Two linear keys, 5 at time 1 and 7 at time 2; at() passes alpha 1, the setup blend,
        // current 0 and setup 10.
        val frames = listOf(ChannelFrame(1f, 5f, LinearCurve), ChannelFrame(2f, 7f, LinearCurve))
        fun at(time: Float, frames: List<ChannelFrame>) = FrameCalculator.getRelativeValue(frames, time, 1f, MixBlend.setup, 0f, 10f, false)

        // Before the first key the setup 10 is returned as is. From time 1 the key is added: 10 +
        // 5 = 15, halfway 10 + 6 = 16, past the last key 10 + 7 = 17, and a single key holds 15 at
        // any later time.
        assertEquals(10f, at(0.5f, frames))
        assertEquals(15f, at(1f, frames))
        assertEquals(16f, at(1.5f, frames))
        assertEquals(17f, at(3f, frames))
        assertEquals(15f, at(4f, frames.take(1)))
    }

    @Test
    fun scaleAddsOnlyItsOffsetFromThePose() {
        val key = listOf(ChannelFrame(0f, 1.5f, LinearCurve))
        // For scale the key acts as a factor: the add blend with current 2.5 and setup 1 gives 2.5
        // + (1.5 * 1 - 1) = 3.
        assertEquals(3f, FrameCalculator.getRelativeValue(key, 0f, 1f, MixBlend.add, 2.5f, 1f, true))
    }

    @Test
    fun bezierHeightEndsForXBeyondTheCurve() {
        val curve = BezierCubic2f(Vector2f(0f, 0f), Vector2f(0.25f, 0f), Vector2f(0.75f, 1f), Vector2f(1f, 1f))
        // x = 2 lies past the curve's end. The preemptive 5 s timeout turns a search that does not
        // end into a failure, and the height is expected to settle at the end's y of 1.
        val y = assertTimeoutPreemptively<Float>(Duration.ofSeconds(5)) { BezierCalculation.getApproximateErrorHeight(curve, 2f, 1e-3f) }
        assertEquals(1f, y, 1e-3f)
    }

    @Test
    fun applyWrapsWithLoopAndNamesItsProperties() {
        val walk = skeleton.data.getAnimation("walk")!!
        // With loop, 1.5 wraps to 0.5, where body rotation is 30; without loop, 1.5 is past the
        // end and the rotation reads 0.
        walk.apply(skeleton, 0f, 1.5f, true, emptyList(), 1f, MixBlend.setup, MixDirection.`in`)
        assertEquals(30f, body.local.rotation, 2e-3f)
        walk.apply(skeleton, 0f, 1.5f, false, emptyList(), 1f, MixBlend.setup, MixDirection.`in`)
        assertEquals(0f, body.local.rotation, 1e-4f)

        // hasTimeline takes a set of "name|index" ids: rotate of bone 1 is in walk, and rotate and
        // alpha of index 2 are not.
        assertTrue(walk.hasTimeline(setOf(Property.rotate.id(1))))
        assertTrue(walk.hasTimeline(setOf(Property.alpha.id(0), Property.y.id(3))))
        assertFalse(walk.hasTimeline(setOf(Property.rotate.id(2), Property.alpha.id(2))))
    }

    @Test
    fun curvesEncodeAndDecode() {
        // A Bezier curve keeps its two inner control points through a JSON round trip.
        val bezier = RotateKeyFrame(0.5f, BezierCurve(Vector2f(0.6f, 1f), Vector2f(0.9f, 2f)), 30f)
        val text = Json.encodeToString(RotateKeyFrame.serializer(), bezier)
        val curve = assertIs<BezierCurve>(Json.decodeFromString(RotateKeyFrame.serializer(), text).curve)
        assertEquals(listOf(Vector2f(0.6f, 1f), Vector2f(0.9f, 2f)), listOf(curve.v1, curve.v2))

        // SteppedCurve decodes to the very same object; UnknownCurve cannot be encoded.
        val stepped = Json.encodeToString(RotateKeyFrame.serializer(), RotateKeyFrame(curve = SteppedCurve))
        assertSame(SteppedCurve, Json.decodeFromString(RotateKeyFrame.serializer(), stepped).curve)
        assertFails { Json.encodeToString(RotateKeyFrame.serializer(), RotateKeyFrame(curve = UnknownCurve)) }
    }
}
