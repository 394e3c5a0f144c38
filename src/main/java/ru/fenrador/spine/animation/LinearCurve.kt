/*
 * Stateless serializable singleton Curve that key frames use when no curve is given.
 */
package ru.fenrador.spine.animation

import kotlinx.serialization.Serializable

@Serializable
object LinearCurve : Curve
