// Stands in for the engine's multiplatform font library: a font is only named, never loaded.
package ru.fenrador.multiplatform.font

data class FontReference(val name: String, val size: Int)
