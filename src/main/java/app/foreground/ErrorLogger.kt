/*
 * Receives Throwables as an RxJava error consumer, holding an optional tag and a logger; accept
 * reads each error's message.
 */
package app.foreground

import app.logging.AbstractLogger
import io.reactivex.functions.Consumer

internal class ErrorLogger<T>(
    private val tag: String?,
    private val logger: AbstractLogger
) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        if (tag == null) {
            error.message
        } else {
            error.message
        }
    }
}
