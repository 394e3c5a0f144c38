/*
 * ConstraintData that stores only the name, order and skin flag it is given.
 */
package ru.fenrador.spine

class IkConstraintData(override val name: String, override var order:Int, override var skinRequired:Boolean) : ConstraintData {
}
