/*
 * Calls manager.syncConfig() for every emitted value, ignoring the value itself.
 */
package app.config

import io.reactivex.functions.Consumer

class ConfigSaveConsumer(private val manager: ConfigManager) : Consumer<Boolean> {
    override fun accept(isConnected: Boolean?) {
        manager.syncConfig()
    }
}
