/*
 * A class with no members; each Event refers to one through its data field.
 */
package ru.fenrador.spine

class EventData
