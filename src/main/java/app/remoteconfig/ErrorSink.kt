package app.remoteconfig

import config.module.ConfigModule
import u.b.a0.Consumer

internal object ErrorSink : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        ConfigModule.instance
            .run { /* ignore */
            }
    }
}
