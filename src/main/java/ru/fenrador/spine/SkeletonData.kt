/*
 * Holds a skeleton's parsed definition (bones, slots, skins, constraints, animations and
 * metadata), which Skeleton instances are built from, and looks up animations by name.
 */
package ru.fenrador.spine

import ru.fenrador.math.axis_aligned.float32.Box2f
import ru.fenrador.spine.animation.Animation

class SkeletonData(
    val animations: List<Animation>,
    val audioPath: String,
    val bones: List<BoneData>,
    val defaultSkin: Skin?,
    val events: List<EventData>,
    val fps: Float,
    val hash: String,
    val ikConstraints: List<IkConstraintData>,
    val imagesPath: String,
    val name: String,
    val pathConstraints: List<PathConstraintData>,
    val physicConstraints: List<PhysicConstraintData>,
    val referenceScale: Float,
    val skins: List<Skin>,
    val slots: List<SlotData>,
    val transformConstraints: List<TransformConstraintData>,
    val version: String,
    val area: Box2f,
) {

    fun getAnimation(animationName: String): Animation? {
        // A linear scan: with duplicate names the earliest wins, and null means no match.
        return animations.firstOrNull { it.name == animationName }
    }
}
