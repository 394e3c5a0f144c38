/*
 * Curve with no state, shared as a single object instance.
 */
package ru.fenrador.spine.animation

import kotlinx.serialization.Serializable

@Serializable
object SteppedCurve : Curve
