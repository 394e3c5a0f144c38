/*
 * Serializable pair of a slot name and an offset, both required.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.Serializable

@Serializable
class DrawOrderInfo(
    val slot: String,
    val offset: Int,
)
