// Stands in for the engine's signals library: only the members this runtime calls.
package ru.fenrador.signals.api

/** A result that settles once, as accepted or rejected; handlers are called with the outcome. */
interface CustomEitherFuture<AcceptHandler, RejectHandler, Connection> {
    fun thenAccept(handler: AcceptHandler): Connection

    fun thenReject(handler: RejectHandler): Connection

    fun then(onAccept: AcceptHandler, onReject: RejectHandler)
}
