// Stand-in for the engine renderer's vector graphic builder: it keeps each item as it is given.
package ru.fenrador.renderer.vector.builder

import ru.fenrador.math.color.Color
import ru.fenrador.math.geometry.builder.UniformArrowMode
import ru.fenrador.math.quad_matrix.float32.Matrix3f
import ru.fenrador.math.straight_line.float32.LineSegment2f
import ru.fenrador.math.vector.Quad2f
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.renderer.material.SimpleMaterial
import ru.fenrador.renderer.vector.VectorGraphic
import ru.fenrador.renderer.vector.VectorItem
import ru.fenrador.renderer.vector.Vertex
import ru.fenrador.renderer.vector.vertex.ColorFormat

class VectorGraphicBuilder {
    private val items = mutableListOf<VectorItem>()

    /** A mesh of the material; transparent and the colour format are not kept. */
    fun add(material: SimpleMaterial, format: ColorFormat, transparent: Boolean, build: MeshBuilder.() -> Unit) {
        items += VectorItem("mesh", material, null, MeshBuilder().apply(build).vertices)
    }

    /**
     * The width is not kept; the item holds only the quad's four corners.
     */
    fun addQuadContour(material: SimpleMaterial, quad: Quad2f, width: Float) {
        items += VectorItem("contour", material, null, quad.vertices.map { Vertex(it) })
    }

    fun addQuad(material: SimpleMaterial, quad: Quad2f, textureQuad: Quad2f, matrix: Matrix3f) {
        items += VectorItem("quad", material, null, (0..3).map { Vertex(matrix.transform(quad.getVertex(it)), textureQuad.getVertex(it)) })
    }

    /**
     * Radius, width and segment count are not kept; the item holds only the centre.
     */
    fun addCircle(color: Color, center: Vector2f, radius: Float, width: Float, segments: Int) {
        items += VectorItem("circle", null, color, listOf(Vertex(center)))
    }

    /**
     * Width and arrow mode are not kept; the item holds only the segment's two ends.
     */
    fun addArrow(color: Color, segment: LineSegment2f, width: Float, mode: UniformArrowMode) {
        items += VectorItem("arrow", null, color, listOf(Vertex(segment.start), Vertex(segment.end)))
    }

    class MeshBuilder {
        val vertices = mutableListOf<Vertex>()

        /** Calls build once for each of the quad's four vertices, with its index. */
        fun addQuad(build: VertexBuilder.(Int) -> Unit) {
            (0..3).forEach { index -> vertices += VertexBuilder().apply { build(index) }.vertex }
        }
    }

    class VertexBuilder {
        val vertex = Vertex()

        fun setPosition2(position: Vector2f) { vertex.position = position }

        fun setTextureCoord(coord: Vector2f) { vertex.textureCoord = coord }

        fun setColor(color: Color) { vertex.color = color }
    }

    companion object {
        fun build(build: VectorGraphicBuilder.() -> Unit) = VectorGraphic(VectorGraphicBuilder().apply(build).items)
    }
}
