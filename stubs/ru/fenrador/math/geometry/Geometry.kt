// Stands in for the engine's math library (geometry): only the members this runtime calls.
package ru.fenrador.math.geometry

import ru.fenrador.math.straight_line.float32.Line2f
import ru.fenrador.math.straight_line.float32.LineSegment2f

const val FDEGREE_TO_RADIAN: Float = (Math.PI / 180.0).toFloat()

fun Line2f.toSegment() = LineSegment2f(start, end)
