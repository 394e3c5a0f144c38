/*
 * Holds the loaded pages of one texture atlas, each with its image.
 */
package ru.fenrador.atlas

class Atlas(val pages: List<Page>) {
}
