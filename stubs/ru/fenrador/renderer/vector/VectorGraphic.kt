// Stand-in for the engine renderer's vector graphic: the items a builder was given, drawn by nobody.
package ru.fenrador.renderer.vector

import ru.fenrador.math.color.Color
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.renderer.material.SimpleMaterial

class Vertex(var position: Vector2f = Vector2f.ZERO, var textureCoord: Vector2f? = null, var color: Color? = null)

/** A mesh, quad, contour, circle or arrow: its material or colour and its vertices. */
class VectorItem(val kind: String, val material: SimpleMaterial?, val color: Color?, val vertices: List<Vertex>)

class VectorGraphic(val items: List<VectorItem>)
