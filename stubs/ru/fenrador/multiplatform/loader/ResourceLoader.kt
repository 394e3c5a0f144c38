// Stands in for the engine's multiplatform loader: reads files from disk, relative to the working directory.
package ru.fenrador.multiplatform.loader

import ru.fenrador.math.axis_aligned.int32.Dimension2i
import ru.fenrador.renderer.pixel_map.PixelMap
import ru.fenrador.signals.api.CustomEitherFuture
import ru.fenrador.signals.concrete.EitherSignal
import ru.fenrador.signals.concrete.Slot
import java.io.File
import javax.imageio.ImageIO

interface ResourceLoadError

/** The file at path is missing or can't be read. */
data class FileLoadError(val path: String, val message: String) : ResourceLoadError

/** Settles each load at once. */
class ResourceLoader {
    fun loadText(path: String) = load(path) { it.readText(Charsets.UTF_8) }

    fun loadBytes(path: String) = load(path) { it.readBytes() }

    /** Pixels are ARGB, row by row from the top. */
    fun loadImage(path: String) = load(path) { file ->
        val image = ImageIO.read(file) ?: throw IllegalArgumentException("Not an image")
        PixelMap(Dimension2i(image.width, image.height), image.getRGB(0, 0, image.width, image.height, null, 0, image.width))
    }

    private fun <T> load(path: String, read: (File) -> T): CustomEitherFuture<(T) -> Unit, (ResourceLoadError) -> Unit, Slot> {
        val signal = EitherSignal<T, ResourceLoadError>()
        try {
            signal.accept(read(File(path)))
        } catch (e: Exception) {
            signal.reject(FileLoadError(path, e.message ?: e.toString()))
        }
        return signal
    }
}

@JvmField
val resourceLoader = ResourceLoader()

fun getResourceLoader() = resourceLoader
