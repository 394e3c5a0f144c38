/*
 * Field-less singleton Curve, so every use shares one serializable instance.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.Serializable

@Serializable
object SteppedCurve : Curve
