/*
 * Base for timelines whose duration is the time of their latest keyframe.
 */
package ru.fenrador.spine.animation

abstract class AbstractTimeline<CustomFrame : KeyFrame>(frames: List<CustomFrame>) : Timeline {


    /**
     * maxOf throws NoSuchElementException when the frame list is empty.
     */
    override val duration: Float = frames.maxOf { it.time }

    companion object {
        fun createFrame(time: Float, value: Float, curve: Curve, channelIndex: Int = 0): ChannelFrame {
            return ChannelFrame(time, value, curve)
        }
    }
}
