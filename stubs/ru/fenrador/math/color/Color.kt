// Stands in for the engine's math library (colours): only the members this runtime calls.
package ru.fenrador.math.color

import ru.fenrador.math.color.rgb.RgbColor3f
import ru.fenrador.math.color.rgba.RgbaColor4f

interface Color {
    fun toRGBA(): RgbaColor4f

    companion object {
        val WHITE = RgbColor3f(1f, 1f, 1f)
        val BLACK = RgbColor3f(0f, 0f, 0f)
        val RED = RgbColor3f(1f, 0f, 0f)
    }
}
