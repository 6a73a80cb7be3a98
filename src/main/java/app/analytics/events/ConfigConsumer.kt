/*
 * Passes the CSV read at startup to applyConfig without saving it back to settings.
 */
package app.analytics.events

import io.reactivex.functions.Consumer

internal class ConfigConsumer(
    private val owner: EventConfigManager
) : Consumer<String> {

    override fun accept(csvString: String) {
        owner.applyConfig(csvString)
    }
}
