/*
 * Holds a decoded skeleton together with the atlas it was decoded against.
 */
package ru.fenrador.spine.json

import ru.fenrador.atlas.Atlas
import ru.fenrador.spine.SkeletonData

data class SpineData(
    val skeletonData: SkeletonData,
    val atlas: Atlas
)
