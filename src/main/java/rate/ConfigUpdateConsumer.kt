/*
 * Receives each config object from RateManager's config stream, swaps it into the manager and logs
 * the new values.
 */
package rate

import io.reactivex.functions.Consumer
import rate.config.RateConfigData
import rate.module.RateModule

internal class ConfigUpdateConsumer(
    private val manager: RateManager
) : Consumer<RateConfigData> {

    override fun accept(t: RateConfigData) {
        manager.config = t
        RateModule.d("Rate config updated ${manager.config}")
    }
}
