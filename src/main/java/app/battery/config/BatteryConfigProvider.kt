/*
 * Source of the battery consumption config that BatteryTracker requests from the config manager.
 */
package app.battery.config

import battery.consumption.BatteryConsumptionConfig

interface BatteryConfigProvider {
    fun getConsumptionConfig(): BatteryConsumptionConfig
}
