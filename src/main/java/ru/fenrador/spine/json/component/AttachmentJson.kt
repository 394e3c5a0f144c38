/*
 * Shared contract by which every attachment exposes its name.
 */
package ru.fenrador.spine.json.component

interface AttachmentJson {
	val name: String
}
