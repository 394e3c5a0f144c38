/*
 * Blends a bone's transform toward a target transform channel by channel, each channel weighted by
 * its own mix value. Position, rotation and shear share one formula, while scale uses a separate
 * one that multiplies in relative mode.
 */
package ru.fenrador.spine

import ru.fenrador.math.Transform

object TransformMixer {
    fun mix(bone: Transform, target: Transform, offset: Transform, mix: Transform, isLocal: Boolean, isRelative: Boolean): Transform {
        return Transform(
            x = mixValue(mix.x, target.x, offset.x, bone.x, isLocal, isRelative),
            y = mixValue(mix.y, target.y, offset.y, bone.y, isLocal, isRelative),
            rotation = mixValue(mix.rotation, target.rotation, offset.rotation, bone.rotation, isLocal, isRelative),
            scaleX = mixScale(mix.scaleX, target.scaleX, offset.scaleX, bone.scaleX, isRelative),
            scaleY = mixScale(mix.scaleY, target.scaleY, offset.scaleY, bone.scaleY, isRelative),
            shearX = mixValue(mix.shearX, target.shearX, offset.shearX, bone.shearX, isLocal, isRelative),
            shearY = mixValue(mix.shearY, target.shearY, offset.shearY, bone.shearY, isLocal, isRelative),
        )
    }

    private fun mixValue(mix: Float, target: Float, offset: Float, bone: Float, isLocal: Boolean, isRelative: Boolean): Float {
        // With bone 10, target 20, offset 0 and mix 0.5, the result is 15; relative adds the
        // target instead, giving 20.
        return if (isRelative) bone + (target + offset) * mix else bone + (target - bone + offset) * mix
    }

    private fun mixScale(mix: Float, target: Float, offset: Float, bone: Float, relative: Boolean): Float {

        // Relative mode scales the bone: bone 2, target 1.5, offset 0 and mix 1 give 2 * ((1.5 -
        // 1) * 1 + 1) = 3.
        return if (relative) {
            bone * ((target - 1 + offset) * mix + 1);
        } else if (mix != 0f && bone != 0f) {
            // With bone 2, target 3, offset 0 and mix 1, the result is 3.
            return bone + (target - bone + offset) * mix;
        } else {
            // A zero mix or a zero bone scale returns the bone value untouched.
            return bone
        }
    }

}
