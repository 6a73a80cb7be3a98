/*
 * Takes any Throwable and does nothing with it. Passing it as onError stops RxJava from routing
 * the error to its global handler.
 */
package app.remoteconfig

import config.module.ConfigModule
import io.reactivex.functions.Consumer

internal object ErrorIgnorer : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        ConfigModule.instance
            .run { }
    }
}
