/*
 * Wraps a Kotlin lambda as an RxJava Function, as EtsEventSender does with Session::asObservable.
 */
package app.events.dispatch

import io.reactivex.functions.Function

internal class FunctionWrapper<T : Any, R>(private val function: (T) -> R) : Function<T, R> {
    override fun apply(t: T): R = function(t)

}
