/*
 * Turns a parsed skeleton JSON model and a texture atlas into a SkeletonData, doing all the work
 * while the decoder is being constructed. Bones are decoded first, then slots, animations, skins
 * and transform constraints. Bones and slots register themselves by name in two caches as they are
 * built, and the later stages resolve names through those caches, so this order must be kept.
 * Missing bone or slot names in slots, animations and constraints throw. Skins instead give an
 * unknown slot the index -1. Region attachments find their image by name across the atlas pages.
 */
package ru.fenrador.spine.json

import ru.fenrador.atlas.Atlas
import ru.fenrador.math.Transform
import ru.fenrador.math.axis_aligned.float32.Box2f
import ru.fenrador.math.color.Color
import ru.fenrador.math.color.misc.ColorDecoder
import ru.fenrador.math.color.rgb.RgbColor3f
import ru.fenrador.math.color.rgba.RgbaColor4f
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.spine.Attachment
import ru.fenrador.spine.BoneData
import ru.fenrador.spine.EmptyAttachment
import ru.fenrador.spine.RegionAttachment
import ru.fenrador.spine.SkeletonData
import ru.fenrador.spine.Skin
import ru.fenrador.spine.SkinAttachmentKey
import ru.fenrador.spine.SlotData
import ru.fenrador.spine.TransformConstraintData
import ru.fenrador.spine.UnknownAttachment
import ru.fenrador.spine.animation.AlphaTimeline
import ru.fenrador.spine.animation.Animation
import ru.fenrador.spine.animation.AttachmentTimeline
import ru.fenrador.spine.animation.RGBAKeyFrame
import ru.fenrador.spine.animation.RGBATimeline
import ru.fenrador.spine.animation.RGBKeyFrame
import ru.fenrador.spine.animation.RGBTimeline
import ru.fenrador.spine.animation.RotateTimeline
import ru.fenrador.spine.animation.ScaleTimeline
import ru.fenrador.spine.animation.ScaleXTimeline
import ru.fenrador.spine.animation.ScaleYTimeline
import ru.fenrador.spine.animation.ShearTimeline
import ru.fenrador.spine.animation.ShearXTimeline
import ru.fenrador.spine.animation.ShearYTimeline
import ru.fenrador.spine.animation.Timeline
import ru.fenrador.spine.animation.TranslateTimeline
import ru.fenrador.spine.animation.TranslateXTimeline
import ru.fenrador.spine.animation.TranslateYTimeline
import ru.fenrador.spine.device.PixelMapRegion
import ru.fenrador.spine.json.component.AnimationJson
import ru.fenrador.spine.json.component.AttachmentJson
import ru.fenrador.spine.json.component.RegionAttachmentJson
import ru.fenrador.spine.json.component.SkeletonJson

class SkeletonDecoder(val json: SkeletonJson, val name: String, val atlas: Atlas) {
    /**
     * Bone name to decoded bone. It is filled in json.bones order, and a repeated name overwrites
     * the earlier entry.
     */
    private val boneCache: MutableMap<String, BoneData> = mutableMapOf()
    /**
     * Slot name to decoded slot, filled in json.slots order. Animations and skins read it to turn
     * slot names into slot indices.
     */
    private val slotCache: MutableMap<String, SlotData> = mutableMapOf()
    /**
     * Fallback color for skins whose JSON gives no color.
     */
    private val defaultColor: RgbColor3f = Color.WHITE

    /**
     * Property initializers run in declaration order, so the caches and defaultColor already exist
     * when decode runs. Declaring output above them would leave them null during decoding.
     */
    val output = decode()

    private fun decode(): SkeletonData {
        // Must run first, because slots, animations and constraints all look bones up in
        // boneCache.
        val bones = decodeBones(json)
        // Must run before animations and skins, which read slotCache.
        val slots = decodeSlots(json)
        val animations = decodeAnimations(json)
        val skins = decodeSkins(json)
        val transforms = decodeTransformConstraints(json)

        // Null when no skin is named exactly "default".
        val defaultSkin = skins.find { it.name == "default" }

        val area = Box2f.byDimension(Vector2f(json.skeleton.x, json.skeleton.y), Vector2f(json.skeleton.width, json.skeleton.height))
        return SkeletonData(
            animations,
            json.skeleton.audio,
            bones,
            defaultSkin,
            listOf(),
            json.skeleton.fps,
            json.skeleton.hash,
            listOf(),
            json.skeleton.images,
            name,
            listOf(),
            listOf(),
            json.skeleton.referenceScale,
            skins,
            slots,
            transforms,
            json.skeleton.spine,
            area,
        )
    }


    /**
     * One Animation per map entry, named by its key, in the map's iteration order.
     */
    private fun decodeAnimations(json: SkeletonJson): List<Animation> {
        return json.animations.map {
            decodeAnimation(json, it.key, it.value)
        }
    }

    /**
     * Collects slot timelines first, then bone timelines. Each refers to its slot or bone by index
     * rather than by object.
     */
    private fun decodeAnimation(json: SkeletonJson, animationName: String, raw: AnimationJson): Animation {
        val timelines = mutableListOf<Timeline>()

        // An unknown slot name throws and aborts the whole decode, not just this animation.
        raw.slots?.forEach { (slotName, slotTimeline) ->
            val slot = slotCache[slotName] ?: throw Exception("Slot not found: $slotName")

            slotTimeline.attachment?.let {
                timelines += AttachmentTimeline(slot.index, it)
            }

            slotTimeline.alpha?.let {
                timelines += AlphaTimeline(slot.index, it)
            }

            // Keyframe colors are hex strings. decodeColor3f parses each one and drops its alpha.
            slotTimeline.rgb?.let { keyframes ->
                val frames = keyframes.map {
                    RGBKeyFrame(
                        time = it.time,
                        curve = it.curve,
                        color = decodeColor3f(it.color)
                    )
                }
                timelines += RGBTimeline(slot.index, frames)
            }

            slotTimeline.rgba?.let { keyframes ->
                val frames = keyframes.map {
                    RGBAKeyFrame(
                        time = it.time,
                        curve = it.curve,
                        color = decodeColor4f(it.color)
                    )
                }
                timelines += RGBATimeline(slot.index, frames)
            }

        }

        // Each channel present on a bone adds its own timeline. A bone with both translate and
        // translatex therefore gets two timelines.
        raw.bones?.forEach { (boneName, boneTimeline) ->
            val bone = boneCache[boneName] ?: throw Exception("Bone not found: $boneName")
            boneTimeline.rotate?.let {
                timelines += RotateTimeline(bone.index, it)
            }
            boneTimeline.translate?.let {
                timelines += TranslateTimeline(bone.index, it)
            }
            boneTimeline.translatex?.let {
                timelines += TranslateXTimeline(bone.index, it)
            }
            boneTimeline.translatey?.let {
                timelines += TranslateYTimeline(bone.index, it)
            }
            boneTimeline.scale?.let {
                timelines += ScaleTimeline(bone.index, it)
            }
            boneTimeline.scalex?.let {
                timelines += ScaleXTimeline(bone.index, it)
            }
            boneTimeline.scaley?.let {
                timelines += ScaleYTimeline(bone.index, it)
            }
            boneTimeline.shear?.let {
                timelines += ShearTimeline(bone.index, it)
            }
            boneTimeline.shearx?.let {
                timelines += ShearXTimeline(bone.index, it)
            }
            boneTimeline.sheary?.let {
                timelines += ShearYTimeline(bone.index, it)
            }
        }

        return Animation(
            name = animationName,
            timelines = timelines
        )
    }

    /**
     * Flattens each skin's slot name → attachment name → attachment map into one map keyed by
     * attachment name and slot index. For example, attachment "eyes" under slot "head" at index 2
     * becomes key ("eyes", 2). All unknown slots share index -1, so one attachment name under two
     * unknown slots gives equal keys, and toMap keeps the later one.
     */
    private fun decodeSkins(json: SkeletonJson): List<Skin> {
        return json.skins.map { skin ->
            val skinAttachment = (skin.attachments ?: mapOf()).flatMap { (slotName, slotRecord) ->
                slotRecord.map {
                    // unknown slots get index -1
                    val slotIndex = slotCache[slotName]?.index ?: -1
                    SkinAttachmentKey(it.key, slotIndex) to decodeAttachment(it.value, it.key)
                }
            }.toMap()
            // decodeColorOrNull returns null only for a missing color, so any present string is
            // parsed.
            Skin(skin.name, decodeColorOrNull(skin.color) ?: defaultColor, skinAttachment, listOf(), listOf())
        }
    }

    /**
     * Only region attachments become RegionAttachment. Every other attachment type becomes an
     * UnknownAttachment carrying just its name.
     */
    private fun decodeAttachment(attachmentJson: AttachmentJson, defaultName: String): Attachment {
        if (attachmentJson is RegionAttachmentJson) {

            // Region lookup prefers a non-blank path, then a non-blank name, then the map key. For
            // example, path "" and name "arm" give "arm"; both blank with key "leg" gives "leg".
            val regionName = if (attachmentJson.path?.isNotBlank() == true) {
                attachmentJson.path
            } else if (attachmentJson.name.isNotBlank()) {
                attachmentJson.name
            } else {
                defaultName
            }

            // When no atlas page has the region, the result is an EmptyAttachment named from the
            // JSON name, not from the map key.
            val region: PixelMapRegion = getRegion(regionName) ?: return EmptyAttachment(attachmentJson.name)

            // The attachment is named by its map key even when path or name chose a different
            // region.
            return RegionAttachment(
                name = defaultName,
                color = decodeColor(attachmentJson.color),
                path = attachmentJson.path,
                sequence = null,
                region = region,
                x = attachmentJson.x,
                y = attachmentJson.y,
                scaleX = attachmentJson.scaleX,
                scaleY = attachmentJson.scaleY,
                rotation = attachmentJson.rotation,
                width = attachmentJson.width,
                height = attachmentJson.height,
                offset = floatArrayOf(),
                uvs = floatArrayOf(),
            )
        }
        return UnknownAttachment(attachmentJson.name)
    }

    /**
     * Searches pages in order and returns the first exact name match, paired with that page's
     * pixel map. Returns null when no page matches.
     */
    private fun getRegion(regionName: String): PixelMapRegion? {
        return atlas.pages.firstNotNullOfOrNull { page ->
            page.regions.find { it.name == regionName }?.let {
                PixelMapRegion(page.pixelMap, it)
            }
        }
    }


    /**
     * Parses as RGBA and then keeps only the red, green and blue components.
     */
    private fun decodeColor3f(rawColor: String): RgbColor3f {
        val color = decodeColor4f(rawColor)
        return RgbColor3f(color.red, color.green, color.blue)
    }

    private fun decodeColor4f(rawColor: String): RgbaColor4f {
        return decodeColor(rawColor).toRGBA()
    }

    private fun decodeColor(rawColor: String): Color {
        //	remove prefix if exist ("0xRRGGBB" => "RRGGBB")
        val cleanRawColor = rawColor.removePrefix("0x")
        return ColorDecoder.parseHex(cleanRawColor)
    }

    private fun decodeColorOrNull(color: String?): Color? {
        return if (color == null) {
            null
        } else {
            decodeColor(color)
        }
    }

    /**
     * The index is the bone's position in json.bones. The parent is found only if it was decoded
     * earlier in the list. A parent listed after its child, or a bone with no parent, gets a null
     * parent without an error.
     */
    private fun decodeBones(json: SkeletonJson): List<BoneData> {
        return json.bones.mapIndexed { index, bone ->
            val parent = boneCache[bone.parent]
            BoneData(
                name = bone.name,
                local = Transform(bone.x, bone.y, bone.rotation, bone.scaleX, bone.scaleY, bone.shearX, bone.shearY),
                parent = parent,
                color = decodeColor(bone.color),
                icon = "",
                index = index,
                inherit = bone.inherit,
                length = bone.length,
                skinRequired = bone.skin,
                visible = bone.visible
            ).apply {
                // Registered right after construction so bones later in the list can name this one
                // as their parent.
                boneCache[name] = this
            }
        }
    }

    /**
     * The index is the slot's position in json.slots, and timelines and skin keys refer to slots
     * by this number.
     */
    private fun decodeSlots(json: SkeletonJson): List<SlotData> {
        return json.slots.mapIndexed { index, slot ->
            val bone = boneCache[slot.bone] ?: throw Exception("Slot bone not found for name: ${slot.bone}")
            // The dark color is optional and stays null when the JSON omits it.
            val dark = slot.dark?.let { decodeColor4f(it) }
            val rgba = decodeColor4f(slot.color)
            SlotData(
                attachmentName = slot.attachment,
                blendMode = slot.blend,
                boneData = bone,
                color = rgba,
                darkColor = dark,
                index = index,
                name = slot.name,
                path = "",
                visible = slot.visible,
            ).apply {
                // Registered so animations and skins can resolve this slot by name.
                slotCache[name] = this
            }
        }
    }

    /**
     * A missing transform list yields no constraints. Every constrained bone and the target must
     * already be decoded, or decoding throws.
     */
    private fun decodeTransformConstraints(json: SkeletonJson): List<TransformConstraintData> {
        return (json.transform ?: listOf()).map { item ->
            val bones = item.bones.map {
                boneCache[it] ?: throw Exception("Can't found bone with name: \"$it\"")
            }

            TransformConstraintData(
                name = item.name,
                order = item.order,
                skinRequired = item.skin,
                target = boneCache[item.target] ?: throw Exception("Can't found target bone"),
                bones = bones,
                local = item.local,
                relative = item.relative,
                offset = Transform(item.x, item.y, item.rotation, item.scaleX, item.scaleY, shearY = item.shearY),
                mix = Transform(item.mixX, item.mixY, item.mixRotate, item.mixScaleX, item.mixScaleY, shearY = item.mixShearY),
            )
        }
    }
}
