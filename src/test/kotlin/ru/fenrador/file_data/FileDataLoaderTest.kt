/*
 * Checks the block parser used under the atlas loader. A blank line starts a new page, a name line
 * starts a block, and key: value lines fill that block's map. Malformed text throws from parse but
 * becomes an InvalidFileData rejection from load.
 */
package ru.fenrador.file_data

import ru.fenrador.error
import ru.fenrador.multiplatform.loader.FileLoadError
import ru.fenrador.value
import java.io.File
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertIs

class FileDataLoaderTest {
    @Test
    fun parsesPagesBlocksAndValues() {
        val data = FileDataLoader.parse("page.png\nsize: 4, 4\nregion\nbounds: 1, 2, 3, 4\n\nsecond.png\n")

        assertEquals(2, data.pageList.size)
        val (page, region) = data.pageList[0].blockList
        assertEquals("page.png", page.name)
        assertEquals("4, 4", page.values["size"])
        assertEquals("region", region.name)
        assertEquals("1, 2, 3, 4", region.values["bounds"])
        // The lone name after the blank line makes a second page holding one block.
        assertEquals("second.png", data.pageList[1].blockList.single().name)
    }

    @Test
    fun badLinesFail() {
        // A key containing a space throws. A file that opens with a key: value pair before any
        // block name is rejected, and the rejection names the file's path.
        assertFailsWith<Exception> { FileDataLoader.parse("title\na b: c") }
        val file = File.createTempFile("bad", ".atlas").apply { writeText("size: 1, 1\n"); deleteOnExit() }
        val error = assertIs<FileDataLoader.InvalidFileData>(FileDataLoader.load(file.path).error())
        assertEquals(file.path, error.path)
    }

    @Test
    fun loadsFromDiskOrRejectsMissingFile() {
        assertEquals("sample.png", FileDataLoader.load("example/sample.atlas").value().pageList[0].blockList[0].name)
        assertIs<FileLoadError>(FileDataLoader.load("example/missing.atlas").error())
    }
}
