// Stands in for the engine's math library (interpolation): only the members this runtime calls.
package ru.fenrador.math.interpolation.float32

fun linearInterpolatef(from: Float, to: Float, factor: Float) = from + (to - from) * factor
