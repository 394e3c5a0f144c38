// Stands in for the engine's math library (intersections): only the members this runtime calls.
package ru.fenrador.math.intersection.float32

import ru.fenrador.math.vector.Quad2f
import ru.fenrador.math.vector.float32.Vector2f

object Intersection2Float {
    /** Even-odd rule: a ray from the point crosses the polygon's edges an odd number of times. */
    fun hasPointWithPolygon(point: Vector2f, polygon: Quad2f): Boolean {
        val vertices = polygon.vertices
        var inside = false
        vertices.indices.forEach { index ->
            val a = vertices[index]
            val b = vertices[(index + 1) % vertices.size]
            if ((a.y > point.y) != (b.y > point.y) && point.x < (b.x - a.x) * (point.y - a.y) / (b.y - a.y) + a.x) {
                inside = !inside
            }
        }
        return inside
    }
}
