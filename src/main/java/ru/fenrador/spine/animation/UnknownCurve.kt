/*
 * A stateless serializable curve singleton, so every use refers to the same instance.
 */
package ru.fenrador.spine.animation

import kotlinx.serialization.Serializable

@Serializable
object UnknownCurve : Curve
