// Stands in for the engine's math library (vector helpers and quads): only the members this runtime calls.
package ru.fenrador.math.vector

import ru.fenrador.math.axis_aligned.float32.Box2f
import ru.fenrador.math.vector.float32.Vector2f

fun vectorOf(x: Float, y: Float) = Vector2f(x, y)

/** Four corners in order: min, (max.x, min.y), max, (min.x, max.y). */
class Quad2f(val vertices: List<Vector2f>) {
    fun getVertex(index: Int) = vertices[index]

    fun convert(transform: (Vector2f) -> Vector2f) = Quad2f(vertices.map(transform))
}

fun Box2f.toQuad() = Quad2f(listOf(min, Vector2f(max.x, min.y), max, Vector2f(min.x, max.y)))
