/*
 * Pairs one skeleton instance with the physics constraint definition it uses.
 */
package ru.fenrador.spine

class PhysicsConstraint(val skeleton: Skeleton, val data: PhysicConstraintData) {

}
