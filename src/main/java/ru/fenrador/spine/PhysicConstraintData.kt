/*
 * Holds a physics constraint's definition: its name, order and skin requirement.
 */
package ru.fenrador.spine

class PhysicConstraintData(override val name: String, override var order: Int, override var skinRequired: Boolean) : ConstraintData
