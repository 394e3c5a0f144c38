/*
 * Enum of value modes decoded from JSON strings.
 */
package ru.fenrador.spine.json.component

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ValueMode {
    /**
     * JSON "length" maps here; the other constants use their own names.
     */
    @SerialName("length")
    Length,
    fixed,
    percent
}
