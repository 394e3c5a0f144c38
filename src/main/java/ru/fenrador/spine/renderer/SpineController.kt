/*
 * Wraps one Skeleton so it can be animated and drawn. The init block picks a skin and resets the
 * skeleton to its setup pose at time zero. Callers add animations, and each one becomes an
 * AnimationState in the shared animationList. nextFrame advances the skeleton's time, scaled by
 * speed, and steps every state in the list. render draws the skeleton through worldMatrix and
 * renderConfig. Adding an animation that is already in the list returns its existing state rather
 * than creating a duplicate.
 */
package ru.fenrador.spine.renderer

import kotlin.time.Duration
import kotlin.time.DurationUnit

import ru.fenrador.math.quad_matrix.float32.Matrix3f
import ru.fenrador.misc.toFloat
import ru.fenrador.renderer.Renderer2D
import ru.fenrador.spine.AnimationMode
import ru.fenrador.spine.AnimationState
import ru.fenrador.spine.Skeleton
import ru.fenrador.spine.SkeletonData
import ru.fenrador.spine.animation.Animation
import ru.fenrador.spine.json.SpineData

class SpineController(val skeleton: Skeleton) {
    val animationList = mutableListOf<AnimationState>()
    var worldMatrix = Matrix3f.IDENTITY
    var speed = 1f
    var renderConfig: SkeletonRenderer.Config? = null

    constructor(spineData: SpineData) : this(spineData.skeletonData)
    constructor(skeletonData: SkeletonData) : this(Skeleton(skeletonData))

    init {
        // Uses the default skin, or else the first listed skin; when the data has neither, the
        // skin set is empty.
        skeleton.skins = setOfNotNull(skeleton.data.defaultSkin ?: skeleton.data.skins.firstOrNull())
        skeleton.setToSetupPose()
        skeleton.time = 0f
    }

    fun nextFrame(tick: Duration) {
        // The tick is scaled by speed, so a 0.5 s tick at speed 2 advances time by 1 s, and a
        // speed of 0 freezes time.
        val tickInSec = tick.toFloat(DurationUnit.SECONDS) * speed
        skeleton.time += tickInSec
        // states whose nextFrame returns true are dropped from the list
        animationList.removeAll {
            it.nextFrame(skeleton, tickInSec)
        }
    }

    fun render(renderer: Renderer2D, debug: Boolean = false) {
        with(SkeletonRenderer) { renderer.drawSkeleton(skeleton, worldMatrix, renderConfig) }
        if (debug) {
            // The debug drawing is issued after the normal skeleton draw, using the same matrix
            // and config.
            with(SkeletonRenderer) { renderer.drawSkeletonDebug(skeleton, worldMatrix, renderConfig) }
        }
    }

    fun addAnimationIfExist(
        animationName: String,
        mode: AnimationMode = AnimationMode.PLAY_LOOP,
        dropAfterStop: Boolean = false,
    ): AnimationState? {
        // Returns null when no animation has that name; if names repeat, the first match is used.
        val animation = skeleton.data.animations.firstOrNull({ it.name == animationName }) ?: return null
        return addAnimation(animation, mode, dropAfterStop)
    }

    fun addAnimationIfExist(
        animation: Animation?,
        mode: AnimationMode = AnimationMode.PLAY_LOOP,
        dropAfterStop: Boolean = false,
    ): AnimationState? {
        if (animation == null) return null
        return addAnimation(animation, mode, dropAfterStop)
    }

    fun addAnimation(
        animation: Animation,
        mode: AnimationMode = AnimationMode.PLAY_LOOP,
        dropAfterStop: Boolean = false,
    ): AnimationState {
        // an already running state for this animation is returned unchanged
        val last = animationList.firstOrNull { it.animation == animation }
        if (last != null) return last

        val animationState = AnimationState(animation, mode, dropAfterStop)
        animationList.add(animationState)
        // Poses the skeleton at time 0 and recomputes world transforms, so the new animation shows
        // before the next nextFrame call.
        animationState.applyAnimation(skeleton, animation, 0f)
        skeleton.updateWorldTransform()
        return animationState
    }

    fun removeAnimation(animationName: String) {
        // Removes every state whose animation has this name; states with a null animation never
        // match.
        animationList.removeAll { it.animation?.name == animationName }
    }

    fun removeAnimationIfExist(animation: Animation?) {
        if (animation == null) return
        removeAnimation(animation)
    }

    fun removeAnimation(animation: Animation) {
        animationList.removeAll { it.animation == animation }
    }

}
