/*
 * Pairs a skeleton with PathConstraintData and holds nothing else.
 */
package ru.fenrador.spine

class PathConstraint(
    val skeleton: Skeleton,
    val data: PathConstraintData,
)
