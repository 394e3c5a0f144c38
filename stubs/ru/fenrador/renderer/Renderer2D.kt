// Stand-in for the engine's 2D renderer: it draws nothing and keeps what it is given, so a caller
// can read back what a frame drew.
package ru.fenrador.renderer

import ru.fenrador.math.quad_matrix.float32.Matrix3f
import ru.fenrador.multiplatform.font.FontReference
import ru.fenrador.renderer.vector.VectorGraphic
import ru.fenrador.renderer.vector.builder.VectorGraphicBuilder

class DrawnGraphic(val graphic: VectorGraphic, val matrix: Matrix3f)

class DrawnText(val text: String, val matrix: Matrix3f, val font: FontReference)

class Renderer2D {
    val graphics = mutableListOf<DrawnGraphic>()
    val texts = mutableListOf<DrawnText>()

    fun drawGraphic(graphic: VectorGraphic, matrix: Matrix3f) {
        graphics += DrawnGraphic(graphic, matrix)
    }

    fun drawGraphic(build: VectorGraphicBuilder.() -> Unit) = drawGraphic(VectorGraphicBuilder.build(build), Matrix3f.IDENTITY)
}
