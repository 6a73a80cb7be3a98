/*
 * Consumer of a Disposable; accept only references the ConfigModule object and ignores its
 * argument.
 */
package app.remoteconfig

import config.module.ConfigModule
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal object SubscribeLogger : Consumer<Disposable> {

    override fun accept(t: Disposable) {
        ConfigModule
    }

}
