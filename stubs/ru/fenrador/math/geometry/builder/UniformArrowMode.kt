// Stands in for the engine's math library (geometry builder): only the members this runtime calls.
package ru.fenrador.math.geometry.builder

/** How an arrow's head is shaped; the renderer's stand-in only keeps it. */
data class UniformArrowMode(val headRatio: Float, val headLength: Float, val headWidth: Float)
