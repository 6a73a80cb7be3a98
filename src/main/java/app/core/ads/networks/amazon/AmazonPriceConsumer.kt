/*
 * Merges a finished price load into the shared state. Loaded prices are copied first and config
 * overrides second, so overrides win per slot; the state is then marked loaded.
 */
package app.core.ads.networks.amazon

import io.reactivex.functions.Consumer

internal class AmazonPriceConsumer constructor(private val manager: AmazonPriceState) : Consumer<Any> {

    override fun accept(loadedPrices: Any) {
        @Suppress("UNCHECKED_CAST")
        loadedPrices as Map<String, Float>
        manager.prices.putAll(loadedPrices)
        manager.prices.putAll(manager.overridePrices)

        manager.loaded = true
    }
}
