/*
 * Setup for a transform constraint; TransformMixer reads its offset, mix and flags for each
 * constrained bone.
 */
package ru.fenrador.spine

import ru.fenrador.math.Transform

class TransformConstraintData(
    override val name: String,
    override var order: Int,
    override var skinRequired: Boolean,
    val target: BoneData,
    val bones: List<BoneData>,
    val local: Boolean,
    val relative: Boolean,
    val offset: Transform,
    val mix: Transform
) : ConstraintData {


}
