// Stands in for the engine's math library (straight_line): only the members this runtime calls.
package ru.fenrador.math.straight_line.float32

import ru.fenrador.math.vector.float32.Vector2f

data class LineSegment2f(val start: Vector2f, val end: Vector2f) {
    fun toLine() = Line2f(start, end)

    companion object {
        fun byDelta(start: Vector2f, delta: Vector2f) = LineSegment2f(start, start + delta)
    }
}

/** The line through two points. */
data class Line2f(val start: Vector2f, val end: Vector2f) {
    fun convert(transform: (Vector2f) -> Vector2f) = Line2f(transform(start), transform(end))
}
