/*
 * Adapts a Kotlin function into an RxJava Consumer that calls it for each item.
 */
package app.events.config

import io.reactivex.functions.Consumer

internal class FunctionConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {

    override fun accept(t: T) = function(t)

}
