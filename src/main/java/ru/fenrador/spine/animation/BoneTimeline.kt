/*
 * Timeline that targets one bone, identified by its index.
 */
package ru.fenrador.spine.animation

interface BoneTimeline {
    val boneIndex: Int
}
