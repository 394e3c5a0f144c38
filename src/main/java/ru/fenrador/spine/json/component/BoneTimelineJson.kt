/*
 * Holds one bone's animation timelines for reading from or writing to JSON with
 * kotlinx.serialization, with one optional keyframe list for each transform channel, both combined
 * and per-axis.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.Serializable
import ru.fenrador.spine.animation.RotateKeyFrame
import ru.fenrador.spine.animation.ScaleKeyFrame
import ru.fenrador.spine.animation.ScaleXKeyFrame
import ru.fenrador.spine.animation.ScaleYKeyFrame
import ru.fenrador.spine.animation.ShearKeyFrame
import ru.fenrador.spine.animation.ShearXKeyFrame
import ru.fenrador.spine.animation.ShearYKeyFrame
import ru.fenrador.spine.animation.TranslateKeyFrame
import ru.fenrador.spine.animation.TranslateXKeyFrame
import ru.fenrador.spine.animation.TranslateYKeyFrame

/**
 * Property names serve as the JSON keys, so translatex, scaley and the rest must match the input's
 * spelling and case exactly; each list defaults to null, so a channel absent from the input
 * decodes as null rather than an empty list, and callers must null-check every one.
 */
@Serializable
class BoneTimelineJson(
    val rotate: List<RotateKeyFrame>? = null,
    val translate: List<TranslateKeyFrame>? = null,
    val translatex: List<TranslateXKeyFrame>? = null,
    val translatey: List<TranslateYKeyFrame>? = null,
    val scale: List<ScaleKeyFrame>? = null,
    val scalex: List<ScaleXKeyFrame>? = null,
    val scaley: List<ScaleYKeyFrame>? = null,
    val shear: List<ShearKeyFrame>? = null,
    val shearx: List<ShearXKeyFrame>? = null,
    val sheary: List<ShearYKeyFrame>? = null,
)
