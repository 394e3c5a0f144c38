/*
 * An attachment that carries nothing but its name.
 */
package ru.fenrador.spine

class EmptyAttachment(override val name: String) : Attachment
