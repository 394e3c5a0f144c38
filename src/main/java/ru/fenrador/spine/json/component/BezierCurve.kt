/*
 * Curve variant holding two control points, v1 and v2, that shape the curve.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.Serializable
import ru.fenrador.math.vector.float32.Vector2f

@Serializable
class BezierCurve(val v1: Vector2f, val v2: Vector2f) : Curve
