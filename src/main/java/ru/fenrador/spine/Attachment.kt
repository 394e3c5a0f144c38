/*
 * Declares the one property, a name, that every attachment exposes.
 */
package ru.fenrador.spine

interface Attachment {
    val name:String
}
