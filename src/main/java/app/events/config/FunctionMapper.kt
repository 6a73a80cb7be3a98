/*
 * Adapts a Kotlin (T) -> R function into an RxJava Function for operators such as map.
 */
package app.events.config

import io.reactivex.functions.Function

internal class FunctionMapper<T : Any, R : Any>(private val function: (T) -> R) : Function<T, R> {

    override fun apply(t: T): R = function(t)

}
