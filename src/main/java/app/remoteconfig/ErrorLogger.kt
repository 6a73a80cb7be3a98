/*
 * Throwable consumer whose accept only references the ConfigModule object and reads nothing from
 * the error.
 */
package app.remoteconfig

import config.module.ConfigModule
import io.reactivex.functions.Consumer

internal object ErrorLogger : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        ConfigModule
    }

}
