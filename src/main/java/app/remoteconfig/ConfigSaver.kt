/*
 * Saves a loaded config response through the repository settings. It logs success with the
 * startTime given at construction, not the repository's lastFetchTime.
 */
package app.remoteconfig

import config.module.ConfigModule
import io.reactivex.functions.Consumer

internal class ConfigSaver(
    private val owner: ConfigRepository,
    private val startTime: Long
) : Consumer<String> {

    override fun accept(response: String) {
        ConfigModule.instance
            .run {
                owner.settings.saveConfig(response)
            }
        owner.logger.logConfigLoaded(startTime)
    }
}
