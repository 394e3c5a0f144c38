/*
 * Converts Spine animation curve values between JSON and Curve objects, and works only with JSON
 * encoders and decoders. On reading, a four-number array becomes a Bezier curve with two control
 * points. An array of any other length becomes UnknownCurve, the string "stepped" becomes
 * SteppedCurve, and anything else throws.
 */
package ru.fenrador.spine.json

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import ru.fenrador.math.vector.float32.Vector2f
import ru.fenrador.spine.animation.BezierCurve
import ru.fenrador.spine.animation.Curve
import ru.fenrador.spine.animation.SteppedCurve
import ru.fenrador.spine.animation.UnknownCurve

internal class CurveSerializer : KSerializer<Curve> {
	/**
	 * The descriptor declares no elements because both directions read and write a raw JSON
	 * element instead of structured fields.
	 */
	override val descriptor: SerialDescriptor = buildClassSerialDescriptor("Curve")

	override fun deserialize(decoder: Decoder): Curve {
		// Throws IllegalArgumentException under non-JSON formats, because the curve kind is chosen
		// by inspecting the JSON element type.
		require(decoder is JsonDecoder)
		val jsonElement = decoder.decodeJsonElement()

		return when {
			jsonElement is JsonArray -> {
				// Each entry's text is parsed as a float, so a non-numeric entry throws
				// NumberFormatException and a nested array or object fails in jsonPrimitive.
				val floats = jsonElement.jsonArray.map { it.jsonPrimitive.content.toFloat() }
				when (floats.size) {
					4 -> {
						// Example: [0.25, 0, 0.75, 1] gives control points (0.25, 0) and (0.75,
						// 1).
						val left = Vector2f(floats[0], floats[1])
						val right = Vector2f(floats[2], floats[3])
						BezierCurve(left, right)
					}

					else -> {
						UnknownCurve
					}
				}
			}

			jsonElement is JsonPrimitive -> {
				val primitive = jsonElement.content
				when (primitive) {
					"stepped" -> {
						SteppedCurve
					}

					else -> throw Exception("Unsupported or invalid format")
				}
			}

			else -> {
				throw Exception("Unsupported or invalid format")
			}
		}
	}

	override fun serialize(encoder: Encoder, value: Curve) {
		// Writes the form deserialize reads; linear is written by leaving the curve out.
		require(encoder is JsonEncoder)
		val jsonElement = when (value) {
			is SteppedCurve -> JsonPrimitive("stepped")
			is BezierCurve -> JsonArray(listOf(value.v1.x, value.v1.y, value.v2.x, value.v2.y).map { JsonPrimitive(it) })
			else -> throw Exception("Unsupported or invalid format")
		}
		encoder.encodeJsonElement(jsonElement)
	}
}
