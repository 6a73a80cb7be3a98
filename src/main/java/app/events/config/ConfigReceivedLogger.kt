/*
 * RxJava Consumer that logs every item it receives, prefixed with "Config received".
 */
package app.events.config

import app.logging.AbstractLogger
import io.reactivex.functions.Consumer

internal class ConfigReceivedLogger<T>(private val logger: AbstractLogger) : Consumer<T> {

    override fun accept(t: T) = logger { "Config received: $t" }

}
