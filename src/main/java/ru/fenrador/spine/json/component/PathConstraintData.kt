/*
 * Holds one path constraint's settings as a serializable record: a name, order, bone names, a
 * target, three modes and numeric settings.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.Serializable

/**
 * Properties without defaults must be present when decoding; absent ones fall back, with both
 * mixes at 1 and the rest at 0 or false.
 */
@Serializable
class PathConstraintData(
    val name: String,
    val order: Int,
    val skin: Boolean = false,
    val bones: List<String>,
    val target: String,
    val positionMode: ValueMode,
    val spacingMode: ValueMode,
    val rotateMode: ValueMode,
    val rotation: Float = 0f,
    val position: Float = 0f,
    val spacing: Float = 0f,
    val rotateMix: Float = 1f,
    val translateMix: Float = 1f,
)
