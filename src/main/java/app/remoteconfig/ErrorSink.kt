/*
 * Absorbs any error without logging it. Used as an onError consumer, it keeps RxJava from treating
 * the error as unhandled.
 */
package app.remoteconfig

import config.module.ConfigModule
import io.reactivex.functions.Consumer

internal object ErrorSink : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        ConfigModule.instance
            .run { /* ignore */
            }
    }
}
