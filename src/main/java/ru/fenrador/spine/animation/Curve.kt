/*
 * Marker type for segment curves, serialized through CurveSerializer.
 */
package ru.fenrador.spine.animation

import kotlinx.serialization.Serializable
import ru.fenrador.spine.json.CurveSerializer

@Serializable(CurveSerializer::class)
interface Curve
