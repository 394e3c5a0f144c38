/*
 * Loads a skeleton's binary stream and its atlas together, and publishes the result once both have
 * arrived. The bytes are turned into the JSON model objects, and SkeletonDecoder then builds the
 * SkeletonData from them. Reader wraps the buffer, the string table and the nonessential flag. The
 * stream holds no field tags, so every section, even one the model drops, must be read in the
 * exact order of the stream. Otherwise every later value shifts.
 */
package ru.fenrador.spine.binary

import ru.fenrador.atlas.Atlas
import ru.fenrador.atlas.AtlasLoader
import ru.fenrador.file_data.FileDataLoader
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.multiplatform.loader.ResourceLoadError
import ru.fenrador.multiplatform.loader.resourceLoader
import ru.fenrador.signals.api.CustomEitherFuture
import ru.fenrador.signals.concrete.EitherSignal
import ru.fenrador.signals.concrete.Slot
import ru.fenrador.spine.BlendMode
import ru.fenrador.spine.Inherit
import ru.fenrador.spine.SkeletonData
import ru.fenrador.spine.animation.BezierCurve
import ru.fenrador.spine.animation.Curve
import ru.fenrador.spine.animation.LinearCurve
import ru.fenrador.spine.animation.RotateKeyFrame
import ru.fenrador.spine.animation.ScaleKeyFrame
import ru.fenrador.spine.animation.ScaleXKeyFrame
import ru.fenrador.spine.animation.ScaleYKeyFrame
import ru.fenrador.spine.animation.ShearKeyFrame
import ru.fenrador.spine.animation.ShearXKeyFrame
import ru.fenrador.spine.animation.ShearYKeyFrame
import ru.fenrador.spine.animation.SteppedCurve
import ru.fenrador.spine.animation.TranslateKeyFrame
import ru.fenrador.spine.animation.TranslateXKeyFrame
import ru.fenrador.spine.animation.TranslateYKeyFrame
import ru.fenrador.spine.animation.UnknownCurve
import ru.fenrador.spine.animation.ValueKeyFrame
import ru.fenrador.spine.json.SkeletonDecoder
import ru.fenrador.spine.json.SpineData
import ru.fenrador.spine.json.component.AnimationJson
import ru.fenrador.spine.json.component.AttachmentJson
import ru.fenrador.spine.json.component.BoneJson
import ru.fenrador.spine.json.component.BoneTimelineJson
import ru.fenrador.spine.json.component.BoundingBoxAttachmentJson
import ru.fenrador.spine.json.component.ClippingAttachmentJson
import ru.fenrador.spine.json.component.LinkedMeshAttachmentJson
import ru.fenrador.spine.json.component.MeshAttachmentJson
import ru.fenrador.spine.json.component.PathAttachmentJson
import ru.fenrador.spine.json.component.PointAttachmentJson
import ru.fenrador.spine.json.component.RegionAttachmentJson
import ru.fenrador.spine.json.component.SkeletonJson
import ru.fenrador.spine.json.component.SkeletonJsonAttributes
import ru.fenrador.spine.json.component.SkinJson
import ru.fenrador.spine.json.component.SlotAttachment
import ru.fenrador.spine.json.component.SlotColorJson
import ru.fenrador.spine.json.component.SlotJson
import ru.fenrador.spine.json.component.SlotTimelineJson
import ru.fenrador.spine.json.component.SlotTwoColorJson
import ru.fenrador.spine.json.component.TransformConstraintJson
import java.util.Base64

object BinarySkeletonLoader {
	/**
	 * Returns the signal at once; it accepts only after both loads succeed, and each failure of
	 * either load rejects it.
	 */
	fun load(skeletonFile: String, atlasFile: String): CustomEitherFuture<(SpineData) -> Unit, (ResourceLoadError) -> Unit, Slot> {
		val atlasLoader = AtlasLoader.load(atlasFile)
		val spineLoader = resourceLoader.loadBytes(skeletonFile)
		val signal = EitherSignal<SpineData, ResourceLoadError>()

		// Nesting the atlas callback inside the bytes callback makes parsing wait for both inputs.
		spineLoader.thenAccept { bytes ->
			atlasLoader.thenAccept { atlas ->
				// A truncated or malformed stream rejects the load.
				val data = try {
					loadBytes(bytes.asUByteArray(), skeletonFile, atlas)
				} catch (e: Exception) {
					// A null exception message becomes an empty text.
					signal.reject(FileDataLoader.InvalidFileData(skeletonFile, e.message ?: ""))
					return@thenAccept
				}
				signal.accept(SpineData(data, atlas))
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

	/**
	 * Reads the stream into the JSON model, so SkeletonDecoder builds the same data as for the JSON
	 * export; what the decoder doesn't use is read and dropped.
	 */
	private fun loadBytes(bytes: UByteArray, skeletonName: String, atlas: Atlas): SkeletonData {
		val buffer = BinarySkeletonBuffer(bytes)
		val scale = 1

		// Header
		val hash = Base64.getEncoder().withoutPadding().encodeToString(buffer.readBytes(8).asByteArray())
		val version = buffer.readString() ?: ""

		val x = buffer.readFloat()
		val y = buffer.readFloat()
		val width = buffer.readFloat()
		val height = buffer.readFloat()
		val referenceScale = buffer.readFloat() * scale
		// This flag decides whether editor-only fields follow, here and in bones, slots, skins and
		// attachments.
		val nonessential = buffer.readBoolean()
		var fps = 30f
		var imagesPath: String? = null
		var audioPath: String? = null
		if (nonessential) {
			fps = buffer.readFloat()
			imagesPath = buffer.readString()
			audioPath = buffer.readString()
		}

		//  Strings
		val stringsAmount = buffer.readVarint(true)
		// readRef indices point into this table, so it must be read before any reference is.
		val stringList = (0L until stringsAmount).map {
			buffer.readString()
		}
		// Reader needs the string table, so it is created only after the table has been read.
		val reader = Reader(buffer, stringList, nonessential)

		// Bones
		val bonesAmount = buffer.readVarint(true).toInt()
		val bones = mutableListOf<BoneJson>()
		for (boneIndex in 0 until bonesAmount) {
			val name = buffer.readString() ?: ""
			// The root bone has no parent field. A parent index must point to a bone already read,
			// because it is looked up in the list as it is built.
			val parent = if (boneIndex == 0) null else buffer.readVarint(true)
			val rotation = buffer.readFloat()
			val x = buffer.readFloat() * scale
			val y = buffer.readFloat() * scale
			val scaleX = buffer.readFloat()
			val scaleY = buffer.readFloat()
			val shearX = buffer.readFloat()
			val shearY = buffer.readFloat()
			val length = buffer.readFloat() * scale
			val inherit = buffer.readVarint(true)
			val skinRequired = buffer.readBoolean()
			var color = "989898FF"
			var visible = true
			if (nonessential) {
				color = reader.readHexColor()
				buffer.readString() // icon
				visible = buffer.readBoolean()
			}
			// inherit indexes Inherit.entries, so a value outside the range throws.
			bones += BoneJson(
				name, length, inherit = Inherit.entries[inherit.toInt()], skin = skinRequired, x = x, y = y,
				rotation = rotation, scaleX = scaleX, scaleY = scaleY, shearX = shearX, shearY = shearY,
				color = color, parent = parent?.let { bones[it.toInt()].name }, visible = visible,
			)
		}

		// Slots
		val slots = reader.list {
			val name = buffer.readString() ?: ""
			val bone = bones[reader.index()].name
			val color = reader.readHexColor()
			// -1 when the slot has no dark color, else RGB888
			val dark = buffer.readInt().takeIf { it != -1 }?.let { "%06x".format(it) }
			val attachment = reader.readRef()
			// The blend index selects from BlendMode.entries.
			val blend = BlendMode.entries[reader.index()]
			// The visibility byte exists only in nonessential data; the short-circuit skips the
			// read and gives true otherwise.
			SlotJson(name, bone, color, dark, attachment, blend, !nonessential || buffer.readBoolean())
		}

		// IK constraints: dropped, as the JSON path drops them
		val ikNames = reader.list {
			val name = buffer.readString()
			reader.index() // order
			reader.list { reader.index() } // bones
			reader.index() // target
			val flags = buffer.readByte()
			// Mix is stored only when both bit 32 and bit 64 are set.
			if (flags and 32 != 0 && flags and 64 != 0) buffer.readFloat() // mix
			if (flags and 128 != 0) buffer.readFloat() // softness
			name
		}

		// Transform constraints: each offset and mix is written only when it isn't 0
		val transforms = reader.list {
			val name = buffer.readString() ?: ""
			val order = reader.index()
			val constrained = reader.list { bones[reader.index()].name }
			val target = bones[reader.index()].name
			val flags = buffer.readByte()
			// For example, flags 24 sets bits 8 and 16, so rotation and x are read and the other
			// offsets are 0.
			fun offset(bit: Int) = if (flags and bit != 0) buffer.readFloat() else 0f
			val rotation = offset(8)
			val x = offset(16)
			val y = offset(32)
			val scaleX = offset(64)
			val scaleY = offset(128)
			val mixFlags = buffer.readByte()
			fun mix(bit: Int) = if (mixFlags and bit != 0) buffer.readFloat() else 0f
			val shearY = mix(1)
			val mixRotate = mix(2)
			val mixX = mix(4)
			val mixY = mix(8)
			val mixScaleX = mix(16)
			val mixScaleY = mix(32)
			// Arguments are evaluated left to right and the boolean flags read nothing, so mix(64)
			// is the last float read for the constraint.
			TransformConstraintJson(
				name, order, flags and 1 != 0, constrained, target, flags and 2 != 0, flags and 4 != 0,
				rotation, x, y, scaleX, scaleY, shearY, mixRotate, mixX, mixY, mixScaleX, mixScaleY, mix(64),
			)
		}

		// Path constraints: dropped
		val pathNames = reader.list {
			val name = buffer.readString()
			reader.index() // order
			buffer.readBoolean() // skin required
			reader.list { reader.index() } // bones
			reader.index() // target slot
			// The float is read only when bit 128 is set.
			if (buffer.readByte() and 128 != 0) buffer.readFloat() // offset rotation
			repeat(5) { buffer.readFloat() } // position, spacing, mixRotate, mixX, mixY
			name
		}

		// Physics constraints: dropped
		val physicsNames = reader.list {
			val name = buffer.readString()
			reader.index() // order
			reader.index() // bone
			val flags = buffer.readByte()
			// Each set bit adds one float; flags 6 reads x and y only.
			listOf(2, 4, 8, 16, 32, 64).forEach { if (flags and it != 0) buffer.readFloat() } // x, y, rotate, scaleX, shearX, limit
			buffer.readByte() // steps per second
			repeat(3) { buffer.readFloat() } // inertia, strength, damping
			if (flags and 128 != 0) buffer.readFloat() // mass inverse
			repeat(2) { buffer.readFloat() } // wind, gravity
			if (buffer.readByte() and 128 != 0) buffer.readFloat() // mix
			name
		}

		// Skins: the default one first, which has no header and none when it holds no slot
		val skins = mutableListOf<SkinJson>()
		// The default skin has no name or header, and it is skipped when its slot count is 0.
		reader.readSkinAttachments(slots)?.let { skins += SkinJson("default", attachments = it) }
		// This is the count of named skins that follow.
		repeat(reader.index()) {
			val name = buffer.readString() ?: ""
			val color = if (nonessential) reader.readHexColor() else null
			val skinBones = reader.list { bones[reader.index()].name }
			// Skins refer to constraints by index into the lists read above.
			val ik = reader.list { ikNames[reader.index()] ?: "" }
			val transform = reader.list { transforms[reader.index()].name }
			val path = reader.list { pathNames[reader.index()] ?: "" }
			// Physics references are read only to keep the stream aligned.
			reader.list { physicsNames[reader.index()] }
			// With named set, an empty skin gives an empty map rather than null.
			skins += SkinJson(name, skinBones, ik, transform, path, reader.readSkinAttachments(slots, true) ?: mapOf(), color)
		}

		// Events: dropped, but for each one's audio path, which tells what its keys hold
		val eventAudio = reader.list {
			buffer.readString()
			// The int is zigzag-encoded, so a signed varint is read.
			buffer.readVarint() // int
			buffer.readFloat()
			buffer.readString()
			buffer.readString()?.also { repeat(2) { buffer.readFloat() } } // audio, then volume and balance
		}

		// If two animations share a name, toMap keeps the later one.
		val animations = reader.list { (buffer.readString() ?: "") to reader.readAnimation(bones, slots, eventAudio) }.toMap()

		val json = SkeletonJson(
			SkeletonJsonAttributes(hash, version, x, y, width, height, fps, imagesPath ?: "", audioPath ?: "", referenceScale),
			animations, bones, transforms, null, skins, slots,
		)
		return SkeletonDecoder(json, skeletonName, atlas).output
	}

	private class Reader(val buffer: BinarySkeletonBuffer, val strings: List<String?>, val nonessential: Boolean) {
		/**
		 * A count or index is stored as an unsigned varint.
		 */
		fun index() = buffer.readVarint(true).toInt()

		/**
		 * Reads a count, then calls read that many times in stream order.
		 */
		fun <T> list(read: () -> T) = (0 until index()).map { read() }

		fun readRef() = buffer.readRefString()?.let { strings[it] }

		/**
		 * An Int formats as eight lowercase hex digits in two's complement, so -1 gives
		 * "ffffffff".
		 */
		fun readHexColor() = "%08x".format(buffer.readInt())

		fun readFloats(count: Int) = (0 until count).map { buffer.readFloat() }

		/** Bytes as hex digits: 3 for RGB, 4 for RGBA. */
		fun readByteColor(count: Int) = (0 until count).joinToString("") { "%02x".format(buffer.readByte()) }

		/** Slot name to attachment name to attachment; null for a default skin that holds no slot. */
		fun readSkinAttachments(slots: List<SlotJson>, named: Boolean = false): Map<String, Map<String, AttachmentJson>>? {
			// The result maps each slot to its attachments; a repeated slot or name keeps the
			// later entry.
			val slotCount = index()
			if (slotCount == 0 && !named) return null
			return (0 until slotCount).associate {
				val slot = slots[index()]
				slot.name to (0 until index()).associate {
					val name = readRef() ?: ""
					name to readAttachment(slots)
				}
			}
		}

		/** A name is written only when it differs from the key, as JSON leaves it out. */
		private fun readAttachment(slots: List<SlotJson>): AttachmentJson {
			// The low three bits give the type, and bit 8 says a name follows; the higher bits
			// mean different things for each type.
			val flags = buffer.readByte()
			val name = if (flags and 8 != 0) readRef() ?: "" else ""
			fun nonessentialColor(default: String) = if (nonessential) readHexColor() else default
			// Values 0 to 6 are known types, and 7 throws.
			return when (flags and 7) {
				BinarySkeletonConstant.ATTACHMENT_REGION -> {
					val path = if (flags and 16 != 0) readRef() else null
					val color = if (flags and 32 != 0) readHexColor() else "FFFFFFFF"
					if (flags and 64 != 0) readSequence()
					val rotation = if (flags and 128 != 0) buffer.readFloat() else 0f
					// Height is read after these five floats, as the last argument.
					val (x, y, scaleX, scaleY, width) = readFloats(5)
					RegionAttachmentJson(name, path, color, x, y, scaleX, scaleY, rotation, width, buffer.readFloat())
				}
				BinarySkeletonConstant.ATTACHMENT_BOUNDING_BOX -> {
					val (vertexCount, vertices) = readVertices(flags and 16 != 0)
					BoundingBoxAttachmentJson(name, vertexCount, vertices, nonessentialColor("60F000FF"))
				}
				BinarySkeletonConstant.ATTACHMENT_MESH -> {
					val path = if (flags and 16 != 0) readRef() else null
					val color = if (flags and 32 != 0) readHexColor() else "FFFFFFFF"
					if (flags and 64 != 0) readSequence()
					val hull = index()
					val (vertexCount, vertices) = readVertices(flags and 128 != 0)
					// There are two UVs per vertex, whatever the weighting.
					val uvs = readFloats(vertexCount * 2)
					// Triangle indices have no count in front: a mesh of V vertices and hull H has 2V - H - 2 triangles.
					val triangles = readIndices((2 * vertexCount - hull - 2) * 3)
					// Edges carry their own count, unlike the triangles.
					val edges = if (nonessential) readIndices() else null
					val size = if (nonessential) readFloats(2) else listOf(null, null)
					MeshAttachmentJson(name, path, uvs, triangles, vertices, hull, edges, color, size[0], size[1])
				}
				BinarySkeletonConstant.ATTACHMENT_LINKED_MESH -> {
					val path = if (flags and 16 != 0) readRef() else null
					val color = if (flags and 32 != 0) readHexColor() else "FFFFFFFF"
					if (flags and 64 != 0) readSequence()
					// The skin index is read and dropped.
					index() // skin
					val parent = readRef() ?: ""
					val size = if (nonessential) readFloats(2) else listOf(null, null)
					// Bit 128 becomes the boolean argument, and the parent's own data is resolved
					// later by the decoder.
					LinkedMeshAttachmentJson(name, path, null, parent, flags and 128 != 0, color, size[0], size[1])
				}
				BinarySkeletonConstant.ATTACHMENT_PATH -> {
					val (vertexCount, vertices) = readVertices(flags and 64 != 0)
					// Three vertex entries give one length; a vertex count of 12 gives 4 lengths.
					val lengths = readFloats(vertexCount / 3)
					PathAttachmentJson(name, flags and 16 != 0, flags and 32 != 0, lengths, vertexCount, vertices, nonessentialColor("FF7F00FF"))
				}
				BinarySkeletonConstant.ATTACHMENT_POINT -> {
					// Rotation comes first in the stream, then x and y.
					val (rotation, x, y) = readFloats(3)
					PointAttachmentJson(name, x, y, rotation, nonessentialColor("F1F100FF"))
				}
				BinarySkeletonConstant.ATTACHMENT_CLIPPING -> {
					// The end slot is stored as a slot index.
					val end = slots[index()].name
					val (vertexCount, vertices) = readVertices(flags and 16 != 0)
					ClippingAttachmentJson(name, end, vertexCount, vertices, nonessentialColor("CE3A3AFF"))
				}
				else -> throw Exception("Unknown attachment type: ${flags and 7}")
			}
		}

		/** count, start, digits, setup index: dropped, as the JSON path drops them. */
		private fun readSequence() = repeat(4) { index() }

		/**
		 * Without an explicit count, the count is read from the stream; each index is stored as a
		 * float for the JSON form.
		 */
		private fun readIndices(count: Int = index()) = (0 until count).map { index().toFloat() }

		/** Vertex count and the vertices in the JSON form: x, y pairs, or for each vertex its bone count, then bone, x, y, weight. */
		private fun readVertices(weighted: Boolean): Pair<Int, List<Float>> {
			val vertexCount = index()
			// Unweighted vertices are plain pairs: 3 vertices give 6 floats.
			if (!weighted) return vertexCount to readFloats(vertexCount * 2)
			// A vertex bound to 2 bones becomes 9 floats: 2, then bone, x, y and weight twice.
			return vertexCount to (0 until vertexCount).flatMap {
				val boneCount = index()
				listOf(boneCount.toFloat()) + (0 until boneCount).flatMap { listOf(index().toFloat()) + readFloats(3) }
			}
		}

		/**
		 * Key frames of valueCount values: each after the first is followed by the curve of the
		 * segment that ends on it. A Bezier gives four numbers a value, kept as a BezierCurve for
		 * one value and, as the JSON path does, as UnknownCurve for more.
		 */
		fun <T> readCurveFrames(valueCount: Int, readValues: () -> List<T>): List<Triple<Float, List<T>, Curve>> {
			// The stream gives each curve after the key that ends its segment. Appending
			// LinearCurve and pairing by index moves each curve onto the key that starts the
			// segment. With keys k0, k1 c01, k2 c12, the result is (k0, c01), (k1, c12), (k2,
			// Linear). Zero keys give an empty list.
			val frameCount = index()
			index() // bezier count
			val times = mutableListOf<Float>()
			val values = mutableListOf<List<T>>()
			val curves = mutableListOf<Curve>()
			repeat(frameCount) { frame ->
				times += buffer.readFloat()
				values += readValues()
				if (frame > 0) curves += readCurve(valueCount)
			}
			curves += LinearCurve
			return times.indices.map { Triple(times[it], values[it], curves[it]) }
		}

		/**
		 * Any byte other than stepped or Bezier counts as linear, and only Bezier reads floats: 4
		 * per value, so 16 for RGBA.
		 */
		fun readCurve(valueCount: Int): Curve = when (buffer.readByte()) {
			BinarySkeletonConstant.CURVE_STEPPED -> SteppedCurve
			BinarySkeletonConstant.CURVE_BEZIER -> readFloats(4 * valueCount).let {
				if (valueCount == 1) BezierCurve(Vector2f(it[0], it[1]), Vector2f(it[2], it[3])) else UnknownCurve
			}
			else -> LinearCurve
		}

		fun readAnimation(bones: List<BoneJson>, slots: List<SlotJson>, eventAudio: List<String?>): AnimationJson {
			// Timelines are grouped by kind below, so the total count is not needed.
			index() // timeline count

			val slotTimelines = list {
				val slot = slots[index()].name
				var attachment: List<SlotAttachment>? = null
				var rgba: List<SlotColorJson>? = null
				var rgb: List<SlotColorJson>? = null
				var rgba2: List<SlotTwoColorJson>? = null
				var rgb2: List<SlotTwoColorJson>? = null
				var alpha: List<ValueKeyFrame>? = null
				// Each timeline of the slot starts with a type byte; a repeated type replaces the
				// earlier one.
				repeat(index()) {
					when (buffer.readByte()) {
						BinarySkeletonConstant.SLOT_ATTACHMENT -> attachment = list { SlotAttachment(buffer.readFloat(), readRef()) }
						BinarySkeletonConstant.SLOT_RGBA -> rgba = readCurveFrames(4) { listOf(readByteColor(4)) }.map { (time, color, curve) -> SlotColorJson(time, color[0], curve) }
						BinarySkeletonConstant.SLOT_RGB -> rgb = readCurveFrames(3) { listOf(readByteColor(3)) }.map { (time, color, curve) -> SlotColorJson(time, color[0], curve) }
						BinarySkeletonConstant.SLOT_RGBA2 -> rgba2 = readCurveFrames(7) { listOf(readByteColor(4), readByteColor(3)) }.map { (time, colors, curve) -> SlotTwoColorJson(time, colors[0], colors[1], curve) }
						BinarySkeletonConstant.SLOT_RGB2 -> rgb2 = readCurveFrames(6) { listOf(readByteColor(3), readByteColor(3)) }.map { (time, colors, curve) -> SlotTwoColorJson(time, colors[0], colors[1], curve) }
						// Alpha is stored as a byte, so 255 gives 1.0 and 128 gives about 0.502.
						BinarySkeletonConstant.SLOT_ALPHA -> alpha = readCurveFrames(1) { listOf(buffer.readByte() / 255f) }.map { (time, value, curve) -> ValueKeyFrame(time, curve, value[0]) }
						else -> throw Exception("Unknown slot timeline type")
					}
				}
				slot to SlotTimelineJson(attachment, rgba, rgb, rgba2, rgb2, alpha)
			}.toMap()

			val boneTimelines = list {
				val bone = bones[index()].name
				// The key is the type byte, and a repeated type overwrites the earlier frames.
				val timelines = mutableMapOf<Int, List<Triple<Float, List<Float>, Curve>>>()
				repeat(index()) {
					val type = buffer.readByte()
					when (type) {
						// inherit: dropped, as the JSON path drops it
						BinarySkeletonConstant.BONE_INHERIT -> repeat(index()) { buffer.readFloat(); buffer.readByte() }
						BinarySkeletonConstant.BONE_TRANSLATE, BinarySkeletonConstant.BONE_SCALE, BinarySkeletonConstant.BONE_SHEAR ->
							timelines[type] = readCurveFrames(2) { readFloats(2) }
						else -> timelines[type] = readCurveFrames(1) { readFloats(1) }
					}
				}
				// An absent type gives null, so the matching field of BoneTimelineJson stays
				// empty.
				fun <K> frames(type: Int, create: (Float, Curve, List<Float>) -> K) = timelines[type]?.map { (time, values, curve) -> create(time, curve, values) }
				bone to BoneTimelineJson(
					frames(BinarySkeletonConstant.BONE_ROTATE) { time, curve, v -> RotateKeyFrame(time, curve, v[0]) },
					frames(BinarySkeletonConstant.BONE_TRANSLATE) { time, curve, v -> TranslateKeyFrame(time, curve, v[0], v[1]) },
					frames(BinarySkeletonConstant.BONE_TRANSLATEX) { time, curve, v -> TranslateXKeyFrame(time, curve, v[0]) },
					frames(BinarySkeletonConstant.BONE_TRANSLATEY) { time, curve, v -> TranslateYKeyFrame(time, curve, v[0]) },
					frames(BinarySkeletonConstant.BONE_SCALE) { time, curve, v -> ScaleKeyFrame(time, curve, v[0], v[1]) },
					frames(BinarySkeletonConstant.BONE_SCALEX) { time, curve, v -> ScaleXKeyFrame(time, curve, v[0]) },
					frames(BinarySkeletonConstant.BONE_SCALEY) { time, curve, v -> ScaleYKeyFrame(time, curve, v[0]) },
					frames(BinarySkeletonConstant.BONE_SHEAR) { time, curve, v -> ShearKeyFrame(time, curve, v[0], v[1]) },
					frames(BinarySkeletonConstant.BONE_SHEARX) { time, curve, v -> ShearXKeyFrame(time, curve, v[0]) },
					frames(BinarySkeletonConstant.BONE_SHEARY) { time, curve, v -> ShearYKeyFrame(time, curve, v[0]) },
				)
			}.toMap()

			// IK: each key's flags tell which values follow and the curve of the segment it ends
			repeat(index()) {
				// This is the constraint index, dropped with the whole timeline.
				index()
				val frameCount = index()
				index() // bezier count
				repeat(frameCount) { frame ->
					val flags = buffer.readByte()
					buffer.readFloat() // time
					// Mix follows only when bits 1 and 2 are both set.
					if (flags and 1 != 0 && flags and 2 != 0) buffer.readFloat() // mix
					if (flags and 4 != 0) buffer.readFloat() // softness
					// A key after the first, with bit 128 set and bit 64 clear, carries a Bezier
					// of two values: 8 floats.
					if (frame > 0 && flags and 64 == 0 && flags and 128 != 0) readFloats(8)
				}
			}
			// transform: time and six mixes a key
			repeat(index()) {
				index()
				// Transform timelines are read only to advance past them.
				readCurveFrames(6) { readFloats(6) }
				Unit
			}
			// path: position, spacing and mix timelines
			repeat(index()) {
				index()
				repeat(index()) {
					// A mix timeline has three values a key, so a Bezier there takes 12 floats;
					// position and spacing have one value.
					val valueCount = if (buffer.readByte() == BinarySkeletonConstant.PATH_MIX) 3 else 1
					readCurveFrames(valueCount) { readFloats(valueCount) }
				}
			}
			// physics: reset keys times alone
			repeat(index()) {
				index()
				repeat(index()) {
					// A reset timeline holds a count of times and no values or curves.
					if (buffer.readByte() == BinarySkeletonConstant.PHYSICS_RESET) readFloats(index())
					else readCurveFrames(1) { readFloats(1) }
				}
			}
			// deform and sequence, by skin, slot and attachment: each attachment entry holds one timeline
			repeat(index()) {
				// The skin index is dropped, and the loop below reads the slot index and then each
				// attachment name.
				index()
				repeat(index()) {
					index()
					repeat(index()) {
						readRef()
						val type = buffer.readByte()
						val frameCount = index()
						if (type == BinarySkeletonConstant.ATTACHMENT_SEQUENCE) {
							// Each sequence key is a time, an int and a float, with no curves.
							repeat(frameCount) { buffer.readFloat(); buffer.readInt(); buffer.readFloat() }
						} else {
							index() // bezier count
							// each key after the first has the curve of the segment that ends on it before its vertices
							repeat(frameCount) { frame ->
								buffer.readFloat() // time
								if (frame > 0) readCurve(1)
								// end is the number of floats stored; 0 means the key has no start
								// and no vertices.
								val end = index()
								if (end != 0) {
									index() // start
									readFloats(end)
								}
							}
						}
					}
				}
			}
			// draw order: slot index and offset pairs a key
			repeat(index()) {
				// A draw-order key is its time, then a count of slot and offset pairs.
				buffer.readFloat()
				repeat(index()) { index(); index() }
			}
			// events
			repeat(index()) {
				buffer.readFloat()
				// The event's audio path decides whether this key also stores a volume and a
				// balance.
				val audio = eventAudio[index()]
				// The int is zigzag-encoded, as in the event definitions.
				buffer.readVarint()
				buffer.readFloat()
				buffer.readString() // null when the key keeps the event's own
				if (audio != null) repeat(2) { buffer.readFloat() } // volume, balance
			}

			// Only bone and slot timelines reach the model; everything else was read to keep the
			// stream aligned.
			return AnimationJson(boneTimelines, slotTimelines)
		}
	}


}
