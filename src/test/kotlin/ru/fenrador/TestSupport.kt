/*
 * Test helpers that read a loader's future at once, by registering both callbacks and returning
 * what they stored. A shortcut loads the sample JSON skeleton with its atlas.
 */
package ru.fenrador

import ru.fenrador.multiplatform.loader.ResourceLoadError
import ru.fenrador.spine.json.JsonSkeletonLoader
import ru.fenrador.signals.api.CustomEitherFuture
import ru.fenrador.signals.concrete.Slot
import kotlin.test.fail

/** The loaders here settle at once: the accepted value, or the rejection as a failure. */
fun <T> CustomEitherFuture<(T) -> Unit, (ResourceLoadError) -> Unit, Slot>.value(): T {
    var result: Result<T>? = null
    then({ result = Result.success(it) }, { result = Result.failure(AssertionError("rejected: $it")) })
    // If neither callback has run by the time then returns, result is still null and the test
    // fails with "not settled".
    return result?.getOrThrow() ?: fail("not settled")
}

fun <T> CustomEitherFuture<(T) -> Unit, (ResourceLoadError) -> Unit, Slot>.error(): ResourceLoadError {
    var error: ResourceLoadError? = null
    then({ fail("accepted: $it") }, { error = it })
    return error ?: fail("not settled")
}

fun loadSample() = JsonSkeletonLoader.load("example/sample.json", "example/sample.atlas").value()
