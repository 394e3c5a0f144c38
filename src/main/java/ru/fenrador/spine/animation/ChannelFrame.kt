/*
 * One key of a channel: time, value and the curve that leaves it.
 */
package ru.fenrador.spine.animation

data class ChannelFrame(val time: Float, val value:Float, val curve: Curve)
