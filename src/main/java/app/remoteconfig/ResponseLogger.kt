/*
 * ConfigResponse consumer; accept references ConfigModule and reads nothing from the response.
 */
package app.remoteconfig

import config.module.ConfigModule
import io.reactivex.functions.Consumer

internal object ResponseLogger : Consumer<ConfigResponse> {

    override fun accept(t: ConfigResponse) {
        ConfigModule
    }

}
