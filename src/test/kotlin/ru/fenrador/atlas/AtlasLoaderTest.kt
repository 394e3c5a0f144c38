/*
 * Checks that the atlas loader turns a text atlas into pages, each with its image, filters and
 * named regions. It also checks the rotate, index, offsets, split and pads attributes. A missing
 * page image, a missing atlas file and a page header with no size are each rejected. An empty file
 * loads with no pages rather than failing.
 */
package ru.fenrador.atlas

import ru.fenrador.error
import ru.fenrador.file_data.FileDataLoader
import ru.fenrador.math.axis_aligned.int32.Box2i
import ru.fenrador.math.axis_aligned.int32.Dimension2i
import ru.fenrador.math.vector.int32.Vector2i
import ru.fenrador.multiplatform.loader.FileLoadError
import ru.fenrador.value
import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs

class AtlasLoaderTest {
    @Test
    fun loadsSampleAtlasWithItsPage() {
        val page = AtlasLoader.load("example/sample.atlas").value().pages.single()

        assertEquals("sample.png", page.info.name)
        assertEquals(Dimension2i(128, 128), page.info.size)
        assertEquals(Dimension2i(128, 128), page.pixelMap.dimension)
        assertEquals("Linear", page.info.minFilter)
        assertEquals(listOf("body", "head", "head-closed", "head-alt", "arm"), page.regions.map { it.name })

        val body = page.regions[0]
        assertEquals(OrthogonalRotate.ZERO, body.rotate)
        // body is unrotated, so its area in the page runs from (2, 2) to (2 + 40, 2 + 60) = (42,
        // 62).
        assertEquals(Box2i(Vector2i(2, 2), Vector2i(42, 62)), body.inAtlasBounds)
        val head = page.regions[1]
        assertEquals(OrthogonalRotate.ONE, head.rotate)
        // head's bounds are 30x20 from (44, 2), but the ONE rotation swaps them in the page to
        // 20x30, ending at (64, 32).
        assertEquals(Box2i(Vector2i(44, 2), Vector2i(74, 22)), head.bounds)
        assertEquals(Box2i(Vector2i(44, 2), Vector2i(64, 32)), head.inAtlasBounds)
    }

    @Test
    fun regionAttributesAndRotations() {
        val dir = File.createTempFile("atlas", "").apply { delete(); mkdir(); deleteOnExit() }
        File("example/sample.png").copyTo(File(dir, "sample.png"))
        val file = File(dir, "a.atlas").apply {
            // Region a uses the forms rotate -90 and pads with a semicolon; region b uses rotate:
            // true.
            writeText("sample.png\nsize: 128, 128\na\nbounds: 0, 0, 10, 20\nrotate: -90\nindex: 3\noffsets: 1, 2, 12, 22\nsplit: 1, 2, 3, 4\npads: 5;6, 7, 8\nb\nbounds: 0, 0, 10, 20\nrotate: true\n")
        }
        val (a, b) = AtlasLoader.load(file.path).value().pages.single().regions

        // -90 maps to THREE, and true, further down, to ONE.
        assertEquals(OrthogonalRotate.THREE, a.rotate)
        assertEquals(3, a.index)
        assertEquals(listOf(1, 2, 12, 22), a.offsets)
        assertEquals(listOf(1, 2, 3, 4), a.split)
        // The pads value "5;6, 7, 8" gives four numbers, so ; is accepted as a separator as well
        // as the comma.
        assertEquals(listOf(5, 6, 7, 8), a.pad)
        // The quarter turn swaps the 10x20 bounds into a 20x10 area in the page.
        assertEquals(Box2i(Vector2i(0, 0), Vector2i(20, 10)), a.inAtlasBounds)
        assertEquals(OrthogonalRotate.ONE, b.rotate)
    }

    @Test
    fun missingPageImageOrFileRejects() {
        val file = File.createTempFile("missing-page", ".atlas").apply { writeText("nowhere.png\nsize: 4, 4\n"); deleteOnExit() }
        // A page whose image cannot be read is reported as AtlasPageError, which carries the image
        // name and the underlying file error.
        val pageError = assertIs<AtlasLoader.AtlasPageError>(AtlasLoader.load(file.path).error())
        assertEquals("nowhere.png", pageError.path)
        assertIs<FileLoadError>(pageError.error)

        assertIs<FileLoadError>(AtlasLoader.load("example/none.atlas").error())
    }

    @Test
    fun headerWithoutSizeRejectsAndEmptyFileHasNoPages() {
        val noSize = File.createTempFile("no-size", ".atlas").apply { writeText("sample.png\nformat: RGBA8888\n"); deleteOnExit() }
        // A header without size is invalid file data rather than a page with a default size.
        assertIs<FileDataLoader.InvalidFileData>(AtlasLoader.load(noSize.path).error())

        val empty = File.createTempFile("empty", ".atlas").apply { writeText(""); deleteOnExit() }
        assertEquals(listOf(), AtlasLoader.load(empty.path).value().pages)
    }
}
