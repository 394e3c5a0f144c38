/*
 * ConstraintData that stores only the name, order and skin-required flag it is given.
 */
package ru.fenrador.spine

class PathConstraintData (
    override val name: String,
    override var order: Int,
    override var skinRequired: Boolean
) : ConstraintData {
}
