/*
 * Constraint setup data: a fixed name, plus a mutable order and skin-required flag.
 */
package ru.fenrador.spine

interface ConstraintData {
    val name: String

    var order:Int
    var skinRequired:Boolean

}
