package ru.fenrador.file_data

/**
 * Blocks in the order their titles appear.
 */
class PageData {
    val blockList = mutableListOf<BlockData>()
}
