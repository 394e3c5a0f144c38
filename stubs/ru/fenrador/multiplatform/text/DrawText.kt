// Stands in for the engine's multiplatform text library: the renderer's stand-in keeps the text.
package ru.fenrador.multiplatform.text

import ru.fenrador.math.quad_matrix.float32.Matrix3f
import ru.fenrador.multiplatform.font.FontReference
import ru.fenrador.renderer.DrawnText
import ru.fenrador.renderer.Renderer2D

fun Renderer2D.drawText(text: String, matrix: Matrix3f, font: FontReference) {
    texts += DrawnText(text, matrix, font)
}
