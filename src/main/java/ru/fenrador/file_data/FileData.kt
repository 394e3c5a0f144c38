/*
 * Root of a parsed file, keeping its pages in file order.
 */
package ru.fenrador.file_data

class FileData {
    val pageList = mutableListOf<PageData>()
}
