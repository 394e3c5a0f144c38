/*
 * Loads a text resource and turns it into pages of titled blocks holding name-value pairs. load
 * asks resourceLoader for the text and maps its outcome. A successful read goes through parse and
 * comes back as Right. Any exception thrown while parsing becomes Left(InvalidFileData), and load
 * errors pass through unchanged. The future is stored per path, so later calls with the same path
 * get the stored future rather than starting a new load.
 */
package ru.fenrador.file_data

import ru.fenrador.misc.Left
import ru.fenrador.misc.Right
import ru.fenrador.multiplatform.loader.ResourceLoadError
import ru.fenrador.multiplatform.loader.resourceLoader
import ru.fenrador.signals.api.CustomEitherFuture
import ru.fenrador.signals.concrete.Slot
import ru.fenrador.signals.concrete.map

object FileDataLoader {
    /**
     * The message is empty when the thrown exception had none.
     */
    data class InvalidFileData(val path: String, val message: String) : ResourceLoadError


    /**
     * Entries are never removed, so a path's first outcome, success or failure, is what later
     * callers receive.
     */
    private val cache = mutableMapOf<String, CustomEitherFuture<(FileData) -> Unit, (ResourceLoadError) -> Unit, Slot>>()
    fun load(path: String): CustomEitherFuture<(FileData) -> Unit, (ResourceLoadError) -> Unit, Slot> {
        return cache.getOrPut(path) {
            resourceLoader.loadText(path).map ({
                try {
                    Right(parse(it))
                } catch (e: Throwable) {
                    Left(InvalidFileData(path, e.message ?: ""))
                }
            }, { it })
        }
    }


    // Pages are separated by empty lines; each block is a title line followed by "name: value" lines
    fun parse(raw: String): FileData {
        // CRLF is listed first so that it counts as one line break, not two.
        val lineSplitter = Regex("(\\r\\n|\\r|\\n)")
        // Must match the whole line; the name is word characters only, and the value needs at
        // least one character. For example, "speed : 3.5" gives the name "speed" and the value
        // "3.5".
        val nameValueTemplate = Regex("\\s*(\\w+)\\s*:\\s*(.+)")
        // Matches only a line with no colon at all, so "a b: c" fits neither pattern and makes
        // parse throw.
        val titleTemplate = Regex("^[^:]*")

        val fileData = FileData()
        var currentPage = PageData()
        var currentBlock: BlockData? = null
        // The first page exists before any line is read, so the result always has at least one
        // page.
        fileData.pageList += currentPage

        for ((index, line) in lineSplitter.split(raw).withIndex()) {
            if (line.isEmpty()) {
                // A trailing line break yields a last empty element, which does not open a page;
                // each other empty line does, so two blank lines in a row leave an empty page.
                if (index != lineSplitter.split(raw).lastIndex) {
                    currentPage = PageData()
                    fileData.pageList += currentPage
                }
                continue
            }

            nameValueTemplate.matchEntire(line)?.let {
                val name = it.groupValues[1]
                val value = it.groupValues[2]
                // A name-value line before any title throws here, and load reports it as
                // InvalidFileData. The block is not reset at a page break, so such a line after a
                // blank line lands in the previous page's last block. A repeated name overwrites
                // the earlier value.
                currentBlock!!.values[name] = value
                continue
            }

            titleTemplate.matchEntire(line)?.let {
                val title = it.value
                currentBlock = BlockData(title)
                currentPage.blockList += currentBlock!!
                continue
            }


            throw Exception("Invalid file-data")
        }

        if (fileData.pageList.contains(currentPage).not()) {
            fileData.pageList += currentPage
        }
        return fileData
    }
}
