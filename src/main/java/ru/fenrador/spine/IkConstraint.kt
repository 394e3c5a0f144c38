/*
 * Pairs a skeleton with IkConstraintData and holds no other state or behavior.
 */
package ru.fenrador.spine

class IkConstraint(
    val skeleton: Skeleton,
    val data: IkConstraintData,
)
