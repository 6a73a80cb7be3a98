package app.remoteconfig

import u.b.a0.Consumer

internal class AdConfigLoadedHandler(
    private val owner: ConfigRepositoryImpl
) : Consumer<String> {

    override fun accept(response: String) {
        // save the loaded ad config
        owner.settings.saveConfig(response)
        owner.logger.logConfigLoaded(owner.lastFetchTime)
    }
}
