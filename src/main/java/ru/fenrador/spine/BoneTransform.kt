/*
 * Serializable enum whose five constants have the same names as Inherit's.
 */
package ru.fenrador.spine

import kotlinx.serialization.Serializable

@Serializable
enum class BoneTransform {
    normal,
    onlyTranslation,
    noRotationOrReflection,
    noScale,
    noScaleOrReflection
}
