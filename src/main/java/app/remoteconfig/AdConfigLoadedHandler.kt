/*
 * Runs on a successful config load. It saves the raw response through the repository settings,
 * then logs the load using the repository's lastFetchTime.
 */
package app.remoteconfig

import io.reactivex.functions.Consumer

internal class AdConfigLoadedHandler(
    private val owner: ConfigRepository
) : Consumer<String> {

    override fun accept(response: String) {
        // save the loaded ad config
        owner.settings.saveConfig(response)
        owner.logger.logConfigLoaded(owner.lastFetchTime)
    }
}
