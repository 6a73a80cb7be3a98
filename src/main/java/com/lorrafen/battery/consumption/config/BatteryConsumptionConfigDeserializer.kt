/*
 * Reads the "consumption" object inside the element it receives into a
 * BatteryConsumptionConfigImpl. It treats "enabled" as a 0/1 flag and reads "interval" in seconds,
 * converting it to milliseconds. Missing keys keep the defaults of disabled and 300000 ms.
 */
package com.lorrafen.battery.consumption.config

import app.foreground.asIntOrNull
import app.foreground.asLongOrNull
import app.foreground.getOrNull
import battery.consumption.BatteryConsumptionConfig
import battery.consumption.BatteryConsumptionConfigImpl
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

internal class BatteryConsumptionConfigDeserializer : JsonDeserializer<BatteryConsumptionConfig> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): BatteryConsumptionConfig {
        val json = json as? JsonObject
        var enabled = DEFAULT_ENABLED
        var trackingInterval = DEFAULT_TRACKING_INTERVAL
        val consumptionJson = json?.getOrNull(CONSUMPTION_KEY)
        if (consumptionJson != null) {
            // Only 1 enables; any other number or a missing key disables.
            enabled = consumptionJson.asIntOrNull(ENABLED_KEY)?.toInt() == 1
            // The interval is given in seconds: 45 becomes 45000 ms and is kept, while 20 becomes
            // 20000 ms and later falls back to 300000.
            trackingInterval = consumptionJson.asLongOrNull(INTERVAL_KEY)
                ?.toLong()
                ?.let { TimeUnit.SECONDS.toMillis(it) }
                ?: DEFAULT_TRACKING_INTERVAL
        }
        return BatteryConsumptionConfigImpl(
            enabled = enabled,
            // 30 seconds is the minimum
            trackingInterval = if (trackingInterval < 30000L) {
                DEFAULT_TRACKING_INTERVAL
            } else {
                trackingInterval
            }
        )
    }

    private companion object {
        private const val CONSUMPTION_KEY = "consumption"
        private const val ENABLED_KEY = "enabled"
        private const val INTERVAL_KEY = "interval"
        private const val DEFAULT_ENABLED = false
        private const val DEFAULT_TRACKING_INTERVAL = 300000L
    }

}
