/*
 * Holds one titled block's name-to-value string pairs, filled while parsing.
 */
package ru.fenrador.file_data

class BlockData(val name: String) {
    val values = mutableMapOf<String, String>()
}
