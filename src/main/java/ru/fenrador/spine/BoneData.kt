/*
 * Holds a bone's setup data; Bone copies its local transform and inherit mode at construction and
 * in setToSetupPose.
 */
package ru.fenrador.spine

import ru.fenrador.math.Transform
import ru.fenrador.math.color.Color

class BoneData(
    val name: String,
    /** SetupPose */
    var local: Transform,
    val parent: BoneData?,
    var color: Color,
    var icon: String,
    val index: Int,
    var inherit: Inherit,
    var length: Float,
    var skinRequired: Boolean,
    var visible: Boolean
)
