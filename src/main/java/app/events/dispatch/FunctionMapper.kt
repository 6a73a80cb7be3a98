/*
 * Adapts a Kotlin function to RxJava's Function by calling it directly.
 */
package app.events.dispatch

import io.reactivex.functions.Function

internal class FunctionMapper<T : Any, R>(private val function: (T) -> R) : Function<T, R> {
    override fun apply(timeStamp: T): R = function(timeStamp)
}
