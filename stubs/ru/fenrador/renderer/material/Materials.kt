// Stand-in for the engine renderer's materials and textures: they only keep what they are given.
package ru.fenrador.renderer.material

import ru.fenrador.math.color.Color
import ru.fenrador.renderer.pixel_map.PixelMap

enum class TextureFilter { LINEAR }

data class TextureConfig(val minFilter: TextureFilter, val magFilter: TextureFilter)

class Texture2D(val pixelMap: PixelMap, val config: TextureConfig)

/** A plain colour or a texture. */
class SimpleMaterial private constructor(val color: Color?, val texture: Texture2D?) {
    constructor(color: Color) : this(color, null)
    constructor(texture: Texture2D) : this(null, texture)
}
