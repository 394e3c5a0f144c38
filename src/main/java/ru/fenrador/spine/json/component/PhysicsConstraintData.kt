/*
 * Declares an empty class with no properties, constructor parameters or serialization annotations.
 */
package ru.fenrador.spine.json.component

class PhysicsConstraintData
