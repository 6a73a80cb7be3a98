/*
 * Adapts a Kotlin function to an RxJava Consumer and discards whatever the function returns.
 */
package app.ads.adblock

import io.reactivex.functions.Consumer

internal class FunctionConsumer<T: Any?>(private val function: (T) -> Any): Consumer<T> {
    override fun accept(t: T) {
        function(t)
    }
}
