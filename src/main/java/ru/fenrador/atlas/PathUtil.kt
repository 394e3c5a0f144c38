/*
 * Finds the directory part of a path and accepts either slash style.
 */
package ru.fenrador.atlas

object PathUtil {
	val separator = '/'

	/**
	 * Backslashes become '/', so "a\\b/c.atlas" gives "a/b", while a bare name gives null.
	 */
	fun pathParent(value: String): String? {
		val sep = value.replace('\\', separator)
		val index = sep.lastIndexOf(separator)
		if (index == -1) return null

		return sep.slice(0..<index)
	}
}
