/*
 * Checks how BatteryConfigDeserializer reads the consumption settings, which read reduces to the
 * enabled flag and the tracking interval in milliseconds. An interval of 60 seconds becomes 60000.
 * enabled 2 reads as false. An interval of 29, a missing consumption object or a missing battery
 * object each give 300000.
 */
package com.lorrafen.battery.config

import app.battery.config.BatteryConfigProvider
import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Test

class BatteryConfigDeserializerTest {

    private fun read(json: String) = GsonBuilder()
        .registerTypeAdapter(BatteryConfigProvider::class.java, BatteryConfigDeserializer()).create()
        .fromJson(json, BatteryConfigProvider::class.java).getConsumptionConfig()
        .let { "${it.isEnabled} ${it.getTrackingIntervalMillis()}" }

    @Test
    fun onlyOneEnablesAndShortOrMissingIntervalsTakeFiveMinutes() {
        assertEquals("true 60000", read("{\"battery\":{\"consumption\":{\"enabled\":1,\"interval\":60}}}"))
        assertEquals("false 300000", read("{\"battery\":{\"consumption\":{\"enabled\":2,\"interval\":29}}}"))
        assertEquals("false 300000", read("{\"battery\":{}}"))
        assertEquals("false 300000", read("{}"))
    }
}
