/*
 * Checks that the binary loader builds the same model as the JSON loader from the sample pair, by
 * comparing text descriptions of every part. A truncated file and a missing file must each be
 * rejected. A string read cut to a maximum length must still move past all of that string's bytes.
 */
package ru.fenrador.spine.binary

import ru.fenrador.error
import ru.fenrador.file_data.FileDataLoader
import ru.fenrador.loadSample
import ru.fenrador.multiplatform.loader.FileLoadError
import ru.fenrador.spine.Attachment
import ru.fenrador.spine.RegionAttachment
import ru.fenrador.spine.SkeletonData
import ru.fenrador.spine.animation.BezierCurve
import ru.fenrador.spine.animation.KeyFrame
import ru.fenrador.value
import java.io.File
import java.lang.reflect.Modifier
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs

class BinarySkeletonLoaderTest {
    /**
     * Region attachments are described by their values; other kinds only by class and name.
     */
    private fun describe(attachment: Attachment): List<Any?> = when (attachment) {
        is RegionAttachment -> attachment.run {
            listOf(name, color, path, region.attributes.name, x, y, scaleX, scaleY, rotation, width, height)
        }
        else -> listOf(attachment::class, attachment.name)
    }

    /**
     * Reads every instance field of a key frame by reflection, so new fields are compared without
     * editing this; a Bezier curve is replaced by its two control points.
     */
    private fun describe(frame: KeyFrame) = frame::class.java.declaredFields.filter { !Modifier.isStatic(it.modifiers) }.map { field ->
        field.isAccessible = true
        field.get(frame).let { if (it is BezierCurve) listOf(it.v1, it.v2) else it }
    }

    /** Everything the two formats must agree on, but the name, which is the file's path. */
    private fun describe(data: SkeletonData) = listOf(
        data.bones.map { listOf(it.name, it.parent?.name, it.local, it.color, it.index, it.inherit, it.length, it.skinRequired, it.visible) },
        data.slots.map { listOf(it.name, it.boneData.name, it.attachmentName, it.blendMode, it.color, it.darkColor, it.index, it.path, it.visible) },
        data.skins.map { skin -> listOf(skin.name, skin.color, skin.attachments.mapValues { describe(it.value) }) },
        data.defaultSkin?.name,
        data.animations.map { animation ->
            listOf(animation.name, animation.duration, animation.timelines.map { listOf(it::class, it.propertyIds, it.frames.map(::describe)) })
        },
        data.transformConstraints.map { listOf(it.name, it.order, it.skinRequired, it.target.name, it.bones.map { bone -> bone.name }, it.local, it.relative, it.offset, it.mix) },
        listOf(data.area, data.version, data.fps, data.imagesPath, data.audioPath, data.referenceScale, data.hash),
    )

    @Test
    fun binaryGivesTheSameModelAsJson() {
        val binary = BinarySkeletonLoader.load("example/sample.skel", "example/sample.atlas").value()
        val json = loadSample()

        // Comparing joined lines lets a failure message show the part that differs.
        assertEquals(describe(json.skeletonData).joinToString("\n"), describe(binary.skeletonData).joinToString("\n"))
    }

    @Test
    fun truncatedOrMissingFileFails() {
        val bytes = File("example/sample.skel").readBytes()
        // Keeping only the first half of the bytes makes the reader run out of data, which is
        // reported as invalid file data rather than thrown.
        val file = File.createTempFile("truncated", ".skel").apply { writeBytes(bytes.copyOf(bytes.size / 2)); deleteOnExit() }
        assertIs<FileDataLoader.InvalidFileData>(BinarySkeletonLoader.load(file.path, "example/sample.atlas").error())

        assertIs<FileLoadError>(BinarySkeletonLoader.load("example/none.skel", "example/sample.atlas").error())
    }

    @Test
    fun stringCutToMaxLengthSkipsAllItsBytes() {
        // The bytes before the final 5 form one string; readString(2) returns only "a" but must
        // leave the reader on the 5.
        val buffer = BinarySkeletonBuffer(ubyteArrayOf(4u, 97u, 98u, 99u, 5u))
        assertEquals("a", buffer.readString(2))
        assertEquals(5, buffer.readByte())
    }
}
