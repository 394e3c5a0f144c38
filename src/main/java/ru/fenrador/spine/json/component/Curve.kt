/*
 * Sealed curve type whose encoding and decoding go through CurveSerializer instead of default
 * polymorphism.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.Serializable
import ru.fenrador.spine.json.CurveSerializer

@Serializable(with = CurveSerializer::class)
sealed interface Curve
