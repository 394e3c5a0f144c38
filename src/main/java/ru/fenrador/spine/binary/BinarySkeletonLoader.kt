package ru.fenrador.spine.binary

import ru.fenrador.atlas.AtlasLoader
import ru.fenrador.multiplatform.loader.ResourceLoadError
import ru.fenrador.multiplatform.loader.resourceLoader
import ru.fenrador.signals.api.CustomEitherFuture
import ru.fenrador.signals.concrete.EitherSignal
import ru.fenrador.signals.concrete.Slot
import ru.fenrador.spine.SkeletonData
import ru.fenrador.spine.json.SpineData

object BinarySkeletonLoader {
	/**
	 * Both files are requested at once; parsing waits for both, and a failure of either rejects
	 * the returned signal.
	 */
	fun load(skeletonFile: String, atlasFile: String): CustomEitherFuture<(SpineData) -> Unit, (ResourceLoadError) -> Unit, Slot> {
		val atlasLoader = AtlasLoader.load(atlasFile)
		val spineLoader = resourceLoader.loadBytes(skeletonFile)
		val signal = EitherSignal<SpineData, ResourceLoadError>()

		spineLoader.thenAccept { bytes ->
			atlasLoader.thenAccept { atlas ->

				loadBytes(bytes.asUByteArray())
				TODO()
			}
		}

		spineLoader.thenReject { error ->
			signal.reject(error)
		}

		atlasLoader.thenReject { error ->
			signal.reject(error)
		}

		return signal
	}

	private fun loadBytes(bytes: UByteArray): SkeletonData {
		// Fields carry no tags, so reads must stay in stream order; skipping one shifts every
		// later value.
		val buffer = BinarySkeletonBuffer(bytes)
		// Multiplies positions and lengths; 1 keeps them as stored.
		val scale = 1

		// Header
		buffer.readBytes(8)
		buffer.readString()

		val x = buffer.readFloat()
		val y = buffer.readFloat()
		val width = buffer.readFloat()
		val height = buffer.readFloat()
		val referenceScale = buffer.readFloat() * scale
		val nonessential = buffer.readBoolean()
		// The same flag gates extra per-bone fields below.
		if (nonessential) {
			val fps = buffer.readFloat()
			val imagesPath = buffer.readString()
			val audioPath = buffer.readString()
			println(audioPath)
		}

		//  Strings
		val stringsAmount = buffer.readVarint()
		val stringList = (0L until stringsAmount).map {
			buffer.readString()
		}

		// Bones
		val bonesAmount = buffer.readVarint().toInt()
		for (boneIndex in 0 until bonesAmount) {
			val name = buffer.readString()
			// The first bone has no parent index in the stream.
			val parent = if (boneIndex == 0) null else buffer.readVarint(true)
			val rotation = buffer.readFloat()
			val x = buffer.readFloat() * scale
			val y = buffer.readFloat() * scale
			val scaleX = buffer.readFloat()
			val scaleY = buffer.readFloat()
			val shearX = buffer.readFloat()
			val shearY = buffer.readFloat()
			val length = buffer.readFloat() * scale
			val size = buffer.readVarint(true)
			val inherit = buffer.readBoolean()
			if (nonessential) {
				val color = buffer.readColor()
				val icon = buffer.readString()
				val visible = buffer.readBoolean()
			}
		}

		TODO()
	}


}
