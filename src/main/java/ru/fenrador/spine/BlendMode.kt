package ru.fenrador.spine

import kotlinx.serialization.Serializable

/**
 * Constants are lowercase, so serialized names match them exactly.
 */
@Serializable
/** Determines how colors and textures are blended when rendering bones slots and meshes. */
enum class BlendMode {
    normal,

    additive,

    multiply,

    screen
}
