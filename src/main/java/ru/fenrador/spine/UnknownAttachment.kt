/*
 * Minimal internal attachment that carries only a name and no other data.
 */
package ru.fenrador.spine

internal class UnknownAttachment(override val name: String) : Attachment
