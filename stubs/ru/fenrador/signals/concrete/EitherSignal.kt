// Stands in for the engine's signals library: only the members this runtime calls.
package ru.fenrador.signals.concrete

import ru.fenrador.misc.Either
import ru.fenrador.misc.Left
import ru.fenrador.misc.Right
import ru.fenrador.signals.api.CustomEitherFuture

/** The connection of one handler. */
class Slot

/**
 * Settles once, by accept or reject, and remembers the outcome: a handler added before is called
 * when it settles, one added after is called at once.
 */
class EitherSignal<T, E> : CustomEitherFuture<(T) -> Unit, (E) -> Unit, Slot> {
    private var outcome: Either<E, T>? = null
    private val acceptHandlers = mutableListOf<(T) -> Unit>()
    private val rejectHandlers = mutableListOf<(E) -> Unit>()

    fun accept(value: T) {
        if (outcome != null) return
        outcome = Right(value)
        acceptHandlers.forEach { it(value) }
    }

    fun reject(error: E) {
        if (outcome != null) return
        outcome = Left(error)
        rejectHandlers.forEach { it(error) }
    }

    override fun thenAccept(handler: (T) -> Unit): Slot {
        when (val settled = outcome) {
            null -> acceptHandlers += handler
            is Right -> handler(settled.value)
            is Left -> {}
        }
        return Slot()
    }

    override fun thenReject(handler: (E) -> Unit): Slot {
        when (val settled = outcome) {
            null -> rejectHandlers += handler
            is Left -> handler(settled.value)
            is Right -> {}
        }
        return Slot()
    }

    override fun then(onAccept: (T) -> Unit, onReject: (E) -> Unit) {
        thenAccept(onAccept)
        thenReject(onReject)
    }
}

/** Converts one future into another: an accepted value may turn into an error. */
fun <A, E, B, F> CustomEitherFuture<(A) -> Unit, (E) -> Unit, Slot>.map(
    onAccept: (A) -> Either<F, B>,
    onReject: (E) -> F,
): CustomEitherFuture<(B) -> Unit, (F) -> Unit, Slot> {
    val signal = EitherSignal<B, F>()
    then({
        when (val converted = onAccept(it)) {
            is Left -> signal.reject(converted.value)
            is Right -> signal.accept(converted.value)
        }
    }, { signal.reject(onReject(it)) })
    return signal
}
