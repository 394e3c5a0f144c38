/*
 * Loads a Spine skeleton from a JSON text file together with its texture atlas and returns a
 * future that yields both. load shares one future per pair of paths through the cache. loadDirect
 * starts both reads at once and decodes only after both have arrived. Decoding uses a Json
 * instance whose module maps each attachment type to its serializer. A failure in either read or
 * in decoding rejects the returned signal.
 */
package ru.fenrador.spine.json

import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import ru.fenrador.atlas.AtlasLoader
import ru.fenrador.file_data.FileDataLoader
import ru.fenrador.multiplatform.loader.ResourceLoadError
import ru.fenrador.multiplatform.loader.resourceLoader
import ru.fenrador.signals.api.CustomEitherFuture
import ru.fenrador.signals.concrete.EitherSignal
import ru.fenrador.signals.concrete.Slot
import ru.fenrador.spine.json.component.AttachmentJson
import ru.fenrador.spine.json.component.BoundingBoxAttachmentJson
import ru.fenrador.spine.json.component.ClippingAttachmentJson
import ru.fenrador.spine.json.component.LinkedMeshAttachmentJson
import ru.fenrador.spine.json.component.MeshAttachmentJson
import ru.fenrador.spine.json.component.PathAttachmentJson
import ru.fenrador.spine.json.component.PointAttachmentJson
import ru.fenrador.spine.json.component.RegionAttachmentJson
import ru.fenrador.spine.json.component.SkeletonJson

object JsonSkeletonLoader {

    /**
     * Repeated calls with the same two paths return the same future, even one already rejected,
     * because nothing in this object removes cache entries.
     */
    fun load(skeletonFile: String, atlasFile: String): CustomEitherFuture<(SpineData) -> Unit, (ResourceLoadError) -> Unit, Slot> {
        val link = SkeletonLink(skeletonFile, atlasFile)
        return cache.getOrPut(link) {
            loadDirect(link)
        }
    }

    /**
     * Skips the cache, so each call starts new reads of both files.
     */
    fun loadDirect(link: SkeletonLink): CustomEitherFuture<(SpineData) -> Unit, (ResourceLoadError) -> Unit, Slot> {
        val atlasLoader = AtlasLoader.load(link.atlasFile)
        val spineLoader = resourceLoader.loadText(link.skeletonFile)

        val signal = EitherSignal<SpineData, ResourceLoadError>()
        // The nesting makes decoding wait for the text first and then for the atlas, since the
        // JSON is resolved against atlas regions.
        spineLoader.thenAccept { rawSpine ->
            atlasLoader.thenAccept { atlas ->
                // Malformed text, or a missing bone or slot, rejects the load.
                val data = try {
                    val json = JSON.decodeFromString(SkeletonJson.serializer(), rawSpine)
                    // SkeletonDecoder takes the parsed JSON, the file name and the atlas, and its
                    // output is the SkeletonData stored in SpineData.
                    SkeletonDecoder(json, link.skeletonFile, atlas).output
                } catch (e: Exception) {
                    signal.reject(FileDataLoader.InvalidFileData(link.skeletonFile, e.message ?: ""))
                    return@thenAccept
                }

                signal.accept(SpineData(data, atlas))
            }
        }
        // Either read failing rejects the signal directly, without reaching the decode step.
        spineLoader.thenReject {
            signal.reject(it)
        }
        atlasLoader.thenReject {
            signal.reject(it)
        }
        return signal
    }

    /**
     * Keys compare by value, since SkeletonLink is a data class holding both paths.
     */
    private val cache = mutableMapOf<SkeletonLink, CustomEitherFuture<(SpineData) -> Unit, (ResourceLoadError) -> Unit, Slot>>()

    data class SkeletonLink(val skeletonFile: String, val atlasFile: String)

    private val JSON = Json {
        // Fields the JSON classes do not declare are skipped rather than failing the decode.
        ignoreUnknownKeys = true
        serializersModule = SerializersModule {
            // Each registered subclass lets a field typed AttachmentJson decode into the concrete
            // class its type discriminator names.
            polymorphic(AttachmentJson::class) {
                subclass(RegionAttachmentJson::class, RegionAttachmentJson.serializer())
                subclass(MeshAttachmentJson::class, MeshAttachmentJson.serializer())
                subclass(LinkedMeshAttachmentJson::class, LinkedMeshAttachmentJson.serializer())
                subclass(BoundingBoxAttachmentJson::class, BoundingBoxAttachmentJson.serializer())
                subclass(PathAttachmentJson::class, PathAttachmentJson.serializer())
                subclass(PointAttachmentJson::class, PointAttachmentJson.serializer())
                subclass(ClippingAttachmentJson::class, ClippingAttachmentJson.serializer())

                // Attachments of unknown type are read as region attachments
                defaultDeserializer { RegionAttachmentJson.serializer() }
            }
        }
    }
}
