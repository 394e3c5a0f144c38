/*
 * Holds one IK constraint entry decoded by kotlinx.serialization; any property without a default
 * must appear in the input.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.Serializable

/**
 * Parameters with defaults may be omitted from input; missing name, order, bones or target fails
 * decoding.
 */
@Serializable
class IkConstraintJson(
    val name: String,
    val order: Int,
    val skin: Boolean = false,
    val bones: List<String>,
    val target: String,
    val mix: Float = 1f,
    val softness: Float = 0f,
    val bendPositive: Boolean = true,
    val compress: Boolean = false,
    val stretch: Boolean = false,
    val uniform: Boolean = false,

    )
