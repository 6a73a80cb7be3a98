package serverevents.web

import io.reactivex.functions.Function

/**
 * Adapts a Kotlin lambda to RxJava's Function by calling it directly.
 */
internal class ApplyFunction<T : Any, R>(private val function: (T) -> R) : Function<T, R> {
    override fun apply(t: T): R {
        return function(t)
    }
}
