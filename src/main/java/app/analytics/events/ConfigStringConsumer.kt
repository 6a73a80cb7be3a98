/*
 * Applies a downloaded CSV to the manager with save set, so it is stored.
 */
package app.analytics.events

import io.reactivex.functions.Consumer

internal class ConfigStringConsumer(
    private val owner: ConfigFetchMapper
) : Consumer<String> {

    override fun accept(newConfigString: String) {
        owner.owner.applyConfig(newConfigString, true)
    }
}
