/*
 * Key frame that also carries the curve to its next key.
 */
package ru.fenrador.spine.animation

interface CurveKeyFrame: KeyFrame {
    val curve: Curve
}
