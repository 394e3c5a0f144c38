/*
 * Checks the JSON loader on the sample: the bone tree and the arm's setup, slot order and bones,
 * and skins with region, unknown and empty attachments. It also covers the transform constraint's
 * mix defaults and the order of walk's timelines. A name in an animation matching no bone or slot
 * must reject the load, and deform keys must not stop the load.
 */
package ru.fenrador.spine.json

import ru.fenrador.error
import ru.fenrador.file_data.FileDataLoader
import ru.fenrador.loadSample
import ru.fenrador.math.Transform
import ru.fenrador.math.color.rgba.RgbaColor4f
import ru.fenrador.spine.EmptyAttachment
import ru.fenrador.spine.Inherit
import ru.fenrador.spine.RegionAttachment
import ru.fenrador.spine.UnknownAttachment
import ru.fenrador.spine.animation.AttachmentTimeline
import ru.fenrador.spine.animation.RGBATimeline
import ru.fenrador.spine.animation.RotateTimeline
import ru.fenrador.spine.animation.ScaleTimeline
import ru.fenrador.spine.animation.ShearTimeline
import ru.fenrador.spine.animation.TranslateTimeline
import ru.fenrador.value
import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs

class JsonSkeletonLoaderTest {
    private val data = loadSample().skeletonData

    @Test
    fun loadsSampleModel() {
        assertEquals(listOf("root", "body", "head", "arm"), data.bones.map { it.name })
        assertEquals(listOf(null, "root", "body", "body"), data.bones.map { it.parent?.name })
        val arm = data.bones[3]
        // The arguments are x, y and rotation, with the rest left at their defaults.
        assertEquals(Transform(25f, 40f, 45f), arm.local)
        assertEquals(Inherit.noScale, arm.inherit)
        assertEquals(40f, arm.length)

        // Slot order is draw order and differs from bone order: the arm slot comes before the
        // head, and extras hangs on root.
        assertEquals(listOf("body", "arm", "head", "extras"), data.slots.map { it.name })
        assertEquals(listOf("body", "arm", "head", "root"), data.slots.map { it.boneData.name })
        assertEquals(RgbaColor4f(1f, 0.8f, 0.6f, 1f), data.slots[2].color)
        assertEquals("4.2.43", data.version)

        assertEquals(listOf("default", "alt"), data.skins.map { it.name })
        assertEquals(data.skins[0], data.defaultSkin)
        // getAttachment is keyed by slot index and then by attachment name.
        val body = assertIs<RegionAttachment>(data.defaultSkin!!.getAttachment(0, "body"))
        assertEquals("body", body.region.attributes.name)
        assertEquals(30f, body.y)
        // The arm's attachment loads as UnknownAttachment and ghost as EmptyAttachment, so neither
        // fails the load.
        assertIs<UnknownAttachment>(data.defaultSkin!!.getAttachment(1, "arm"))
        assertIs<EmptyAttachment>(data.defaultSkin!!.getAttachment(0, "ghost"))
        val altHead = assertIs<RegionAttachment>(data.skins[1].getAttachment(2, "head"))
        assertEquals("head-alt", altHead.region.attributes.name)

        val constraint = data.transformConstraints.single()
        assertEquals("arm", constraint.target.name)
        assertEquals(listOf("head"), constraint.bones.map { it.name })
        // mixY and mixScaleY are left out: they take mixX and mixScaleX
        assertEquals(Transform(0.4f, 0.4f, 0.5f, 0f, 0f, 0f, 0f), constraint.mix)

        val walk = data.getAnimation("walk")!!
        assertEquals(1f, walk.duration)
        // Slot timelines come before bone timelines, and two separate RotateTimelines appear.
        assertEquals(
            listOf(RGBATimeline::class, AttachmentTimeline::class, RotateTimeline::class, TranslateTimeline::class,
                ScaleTimeline::class, ShearTimeline::class, RotateTimeline::class),
            walk.timelines.map { it::class })
    }

    @Test
    fun unknownSlotOrBoneInAnimationFailsTheLoad() {
        val sample = File("example/sample.json").readText()
        // Each pair renames the first key of the animation's bones or slots map in the sample
        // text, so the animation names a bone or slot that does not exist.
        listOf("\"bones\": {\n\t\t\t\"body\"" to "\"bones\": {\n\t\t\t\"nobody\"", "\"slots\": {\n\t\t\t\"body\"" to "\"slots\": {\n\t\t\t\"noslot\"").forEach { (from, to) ->
            val file = File.createTempFile("broken", ".json").apply { writeText(sample.replace(from, to)); deleteOnExit() }
            // The failure comes back as an InvalidFileData rejection rather than a throw.
            assertIs<FileDataLoader.InvalidFileData>(JsonSkeletonLoader.load(file.path, "example/sample.atlas").error())
        }
    }

    @Test
    fun deformKeysDecodeAsAListPerAttachment() {
        // One list of deform keys for attachment arm of slot arm in skin default; the first key
        // has no time.
        val deform = "\"deform\": { \"default\": { \"arm\": { \"arm\": [ { \"vertices\": [ 1 ] }, { \"time\": 1, \"vertices\": [ 2 ] } ] } } },"
        val file = File.createTempFile("deform", ".json").apply {
            // Inserted after the text "all": { in the sample; if that text is absent, replace
            // changes nothing.
            writeText(File("example/sample.json").readText().replace("\"all\": {", "\"all\": { $deform")); deleteOnExit()
        }
        // The load must succeed and give the same animation names as the unchanged sample.
        assertEquals(data.animations.map { it.name }, JsonSkeletonLoader.load(file.path, "example/sample.atlas").value().skeletonData.animations.map { it.name })
    }
}
