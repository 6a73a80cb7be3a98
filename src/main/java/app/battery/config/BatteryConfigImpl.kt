/*
 * Immutable config provider that returns the battery consumption config it was built with.
 */
package app.battery.config

import battery.consumption.BatteryConsumptionConfig

data class BatteryConfigImpl(
    private val consumptionConfig: BatteryConsumptionConfig
) : BatteryConfigProvider {

    override fun getConsumptionConfig(): BatteryConsumptionConfig {
        return consumptionConfig
    }
}
