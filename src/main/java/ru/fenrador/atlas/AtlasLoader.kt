/*
 * Loads a texture atlas asynchronously. FileDataLoader reads the description file. Each page's
 * first block is parsed as page properties and its later blocks as regions. Every page image is
 * then requested from the resource loader, relative to the atlas's directory. Image callbacks fill
 * a shared map, and checkAccept emits the Atlas once that map holds an image for every page. Parse
 * errors, description load failures and image failures all reject the returned signal instead.
 */
package ru.fenrador.atlas

import ru.fenrador.file_data.BlockData
import ru.fenrador.file_data.FileData
import ru.fenrador.file_data.FileDataLoader
import ru.fenrador.math.axis_aligned.int32.Box2i
import ru.fenrador.math.axis_aligned.int32.Dimension2i
import ru.fenrador.math.vector.int32.Vector2i
import ru.fenrador.misc.sliceSafe
import ru.fenrador.multiplatform.loader.ResourceLoadError
import ru.fenrador.multiplatform.loader.getResourceLoader
import ru.fenrador.renderer.pixel_map.PixelMap
import ru.fenrador.signals.api.CustomEitherFuture
import ru.fenrador.signals.concrete.EitherSignal
import ru.fenrador.signals.concrete.Slot

object AtlasLoader {
	/**
	 * Keyed by the path string exactly as given, so each later load of the same string gets the
	 * same future rather than a new read.
	 */
	private val cache = mutableMapOf<String, CustomEitherFuture<(Atlas) -> Unit, (ResourceLoadError) -> Unit, Slot>>()

	fun load(path: String): CustomEitherFuture<(Atlas) -> Unit, (ResourceLoadError) -> Unit, Slot> {
		return cache.getOrPut(path) { loadDirect(path) }
	}

	/**
	 * Starts a fresh load on every call and bypasses the cache; load wraps it with caching.
	 */
	fun loadDirect(path: String): CustomEitherFuture<(Atlas) -> Unit, (ResourceLoadError) -> Unit, Slot> {
		val parentPath = PathUtil.pathParent(path)

		val atlasLoader = FileDataLoader.load(path)
		val signal = EitherSignal<Atlas, ResourceLoadError>()

		atlasLoader.thenAccept { atlasFile ->
			// A malformed header or region rejects the load instead of escaping the callback.
			val previewList = try {
				parse(atlasFile)
			} catch (e: Exception) {
				signal.reject(FileDataLoader.InvalidFileData(path, e.message ?: ""))
				return@thenAccept
			}
			val map = mutableMapOf<PagePreview, PixelMap>()
			// With no pages no image arrives to accept the atlas, so it is accepted empty here.
			if (previewList.isEmpty()) checkAccept(map, previewList, signal)

			previewList.forEach { preview ->
				val imagePath = listOfNotNull(parentPath, preview.info.name).joinToString(PathUtil.separator.toString())
				getResourceLoader().loadImage(imagePath)
					.then({ image ->
						map[preview] = image
						// Called after each image, but it only accepts once every page has one,
						// because images may arrive in any order.
						checkAccept(map, previewList, signal)
					}, { pageError ->
						signal.reject(AtlasPageError(preview.info.name, pageError))
					})
			}
		}

		atlasLoader.thenReject {
			signal.reject(it)
		}

		return signal
	}

	/**
	 * Not a data class, so as a map key each preview matches by identity, which keeps pages with
	 * equal content apart.
	 */
	class PagePreview(val info: PageProperties, val regions: List<RegionAttributes>)
	private fun parse(file: FileData): List<PagePreview> {
		/**
		 * Pages with no blocks are dropped by mapNotNull, and blocks from index 1 on become the
		 * page's regions.
		 */
		return file.pageList.mapNotNull { page ->
			page.blockList.firstOrNull()?.let { firstSection ->
				val pageProperties = parseAsPageProperties(firstSection)
				PagePreview(pageProperties, page.blockList.sliceSafe(1..page.blockList.size).map {
					parseAsRegion(it)
				})
			}
		}
	}

	private fun parseAsRegion(data: BlockData): RegionAttributes {
		// A missing index reads as 0, while a non-numeric value throws and rejects the whole load.
		return RegionAttributes(
			data.name,
			data.values["index"]?.toInt() ?: 0,
			parseBounds(data.values["bounds"]),
			parseInts(data.values["offsets"]),
			parseRotate(data.values["rotate"]),
			parseInts(data.values["split"]),
			parseInts(data.values["pads"])
		)
	}

	private fun parseRotate(rawRotate: String?): OrthogonalRotate {
		if (rawRotate == null || rawRotate == "false") return OrthogonalRotate.ZERO
		if (rawRotate == "true") return OrthogonalRotate.ONE

		// Numeric degrees are normalized into 0..359 before mapping: "-90" gives 270, index 3,
		// THREE. "45" gives index 0, which fails the multiple-of-90 check and throws.
		val raw = rawRotate.toInt().mod(360)
		val rawIndex = raw / 90
		if (rawIndex * 90 != raw) throw Exception("Invalid rotate: $rawRotate")

		return OrthogonalRotate.entries.getOrNull(rawIndex) ?: throw Exception("Invalid rotate: $rawRotate")
	}

	private fun parseInts(value: String?): List<Int> {
		if (value == null) return listOf()

		// Splits on a comma or semicolon plus any whitespace after it, so "1, 2;3" gives [1, 2,
		// 3].
		return Regex("[,;]\\s*").split(value).map { it.toInt() }
	}

	private fun parseSize(value: String?): Dimension2i {
		parseInts(value).let {
			// Requires exactly two numbers.
			if (it.size != 2) throw Exception("Can't parse size from: $value")
			return Dimension2i(it[0], it[1])
		}
	}

	private fun parseBounds(value: String?): Box2i {
		parseInts(value).let {
			// Takes four numbers: the first pair is the corner and the second pair is the extent
			// passed to byDimension.
			if (it.size != 4) throw Exception("Can't parse bounds from: $value")
			return Box2i.byDimension(Vector2i(it[0], it[1]), Vector2i(it[2], it[3]))
		}
	}

	private fun parseAsPageProperties(data: BlockData): PageProperties {
		// The filter pair must be separated by exactly ", ". A lone "Linear" sets the min filter
		// and leaves the mag filter at "Nearest".
		val filters = data.values["filter"]?.split(", ") ?: listOf()
		return PageProperties(
			data.name,
			parseSize(data.values["size"]),
			data.values["format"] ?: "",
			filters.getOrNull(0) ?: "Nearest",
			filters.getOrNull(1) ?: "Nearest",
			data.values["repeat"] ?: "",
			data.values["pma"]?.toBoolean() ?: false
		)
	}

	private fun checkAccept(map: Map<PagePreview, PixelMap>, previewList: List<PagePreview>, signal: EitherSignal<Atlas, ResourceLoadError>) {
		if (map.size == previewList.size) {
			// mutableMapOf keeps insertion order, so pages come out in the order their images
			// finished loading, not in file order.
			val pageList = map.map { (key, image) ->
				Page(image, key.info, key.regions)
			}

			signal.accept(Atlas(pageList))
		}
	}


	/**
	 * Carries the page name, not the full image path, alongside the loader's error.
	 */
	class AtlasPageError(val path: String, val error: ResourceLoadError) : ResourceLoadError
}
