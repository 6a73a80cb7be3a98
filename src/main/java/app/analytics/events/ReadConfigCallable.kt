/*
 * Supplies the startup CSV: the saved download when it matches the running app version, otherwise
 * the bundled asset.
 */
package app.analytics.events

import app.util.readAndClose
import app.util.versionName
import java.util.concurrent.Callable

internal class ReadConfigCallable(
    private val owner: EventConfigManager
) : Callable<String> {

    override fun call(): String {
        // A version change clears the saved CSV and records the new version, so an older build's
        // download is not reused.
        if (owner.settings.cachedAppVersion != owner.context.versionName()) {
            owner.settings.apply {
                configString = ""
                cachedAppVersion = owner.context.versionName()
            }
        }

        val cachedConfig = owner.settings.configString
        // An empty saved string falls back to the asset; if the asset is missing, open throws and
        // ErrorConsumer receives the error.
        val csvString = if (cachedConfig.isNotEmpty()) {
            cachedConfig
        } else {
            val inputStream = owner.context
                .assets
                .open(owner.eventsFilename)
            inputStream.readAndClose()
        }
        return csvString
    }
}
