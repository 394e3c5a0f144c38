// Stand-in for the engine renderer's vertex formats.
package ru.fenrador.renderer.vector.vertex

enum class ColorFormat { RGB }
