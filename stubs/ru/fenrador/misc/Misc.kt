// Stands in for the engine's misc library: only the members this runtime calls.
package ru.fenrador.misc

import kotlin.math.ceil
import kotlin.time.Duration
import kotlin.time.DurationUnit

sealed class Either<out L, out R>

class Left<out L>(val value: L) : Either<L, Nothing>()

class Right<out R>(val value: R) : Either<Nothing, R>()

/** A slice clamped to the list: indices outside it are left out. */
fun <T> List<T>.sliceSafe(range: IntRange): List<T> = slice(range.first.coerceAtLeast(0)..range.last.coerceAtMost(lastIndex))

fun Float.ceilToInt() = ceil(this).toInt()

fun Duration.toFloat(unit: DurationUnit) = toDouble(unit).toFloat()
