/*
 * Lists the four quarter-turn rotations a region can have, with their degrees.
 */
package ru.fenrador.atlas

enum class OrthogonalRotate(val degree:Int) {
    ZERO(0),
    ONE(90),
    TWO(180),
    THREE(270)
}
