/*
 * Parameterless Curve singleton, which SlotColor uses as its default curve.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.Serializable

@Serializable
object LinearCurve : Curve
