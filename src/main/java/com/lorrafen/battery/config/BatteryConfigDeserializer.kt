/*
 * Builds a BatteryConfigImpl by handing the root's "battery" object to
 * BatteryConsumptionConfigDeserializer, which looks inside it for a "consumption" object. When the
 * root is not an object or has no "battery" key, a disabled consumption config with a 300000 ms
 * (five-minute) interval is used.
 */
package com.lorrafen.battery.config

import app.battery.config.BatteryConfigImpl
import battery.consumption.BatteryConsumptionConfigImpl
import app.foreground.getOrNull
import com.lorrafen.battery.consumption.config.BatteryConsumptionConfigDeserializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type

/**
 * Defaults to a new consumption deserializer; a different instance can be passed to change how the
 * nested settings are read.
 */
internal class BatteryConfigDeserializer(
    private val batteryConsumptionConfigDeserializer: BatteryConsumptionConfigDeserializer = BatteryConsumptionConfigDeserializer()
) : JsonDeserializer<BatteryConfigImpl> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): BatteryConfigImpl {
        val json = json as? JsonObject
        val batteryJson = json?.getOrNull(BATTERY_KEY)
        val consumptionConfig = batteryJson?.let {
            // typeOfT and context are forwarded unchanged; the nested deserializer never uses
            // them.
            batteryConsumptionConfigDeserializer.deserialize(it, typeOfT, context)
        } ?: BatteryConsumptionConfigImpl(
            enabled = DEFAULT_CONSUMPTION_ENABLED,
            trackingInterval = DEFAULT_TRACKING_INTERVAL
        )
        return BatteryConfigImpl(
            consumptionConfig = consumptionConfig
        )
    }

    private companion object {
        private const val BATTERY_KEY = "battery"
        private const val DEFAULT_CONSUMPTION_ENABLED = false
        /**
         * Equals the nested deserializer's own 300000 ms default, so both fallback paths give the
         * same interval.
         */
        private const val DEFAULT_TRACKING_INTERVAL = 300000L
    }

}
