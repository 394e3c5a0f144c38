/*
 * Pairs a bone with the animation context it is posed in.
 */
package ru.fenrador.spine.animation

import ru.fenrador.spine.Bone

class BoneAnimationContext(val bone: Bone, val context: AnimationContext)
