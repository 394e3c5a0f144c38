/*
 * Holds a skeleton's top-level attributes for kotlinx.serialization.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.Serializable

/**
 * Decoding needs every field except fps and referenceScale, which default to 30 and 100.
 */
@Serializable
class SkeletonJsonAttributes(
    val hash: String,
    val spine: String,
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float,
    val fps: Float = 30.0f,
    val images: String,
    val audio: String,
    val referenceScale: Float = 100.0f,
)
