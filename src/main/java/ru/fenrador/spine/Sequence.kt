/*
 * Declares an empty Sequence type that attachments may optionally reference.
 */
package ru.fenrador.spine

class Sequence {}
