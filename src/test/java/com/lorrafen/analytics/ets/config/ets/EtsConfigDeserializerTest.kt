/*
 * Checks that EtsConfigDeserializer reads the four ets settings into EtsConfigImpl, and that
 * missing values or values below their minimums fall back to the defaults.
 */
package com.lorrafen.analytics.ets.config.ets

import app.events.config.EtsConfig
import app.events.config.EtsConfigImpl
import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Test

class EtsConfigDeserializerTest {

    private fun parse(json: String): EtsConfig =
        GsonBuilder().registerTypeAdapter(EtsConfig::class.java, EtsConfigDeserializer()).create().fromJson(json, EtsConfig::class.java)

    @Test
    fun readsTheEtsSettingsAndFallsBackBelowTheirMinimums() {
        assertEquals(EtsConfigImpl(true, 7, 45L, 30), parse("{\"analytics\":{\"ets\":{\"ets_enable\":1,\"event_lt\":7,\"batch_tth\":45,\"batch_th\":30}}}"))
        // Each value is under its floor here: event_lt 0, batch_tth 29 and batch_th 24 become 20,
        // 60 and 50, and ets_enable 2 reads as false.
        assertEquals(EtsConfigImpl(false, 20, 60L, 50), parse("{\"analytics\":{\"ets\":{\"ets_enable\":2,\"event_lt\":0,\"batch_tth\":29,\"batch_th\":24}}}"))
        // An empty analytics object gives the same defaults as the values below the floors.
        assertEquals(EtsConfigImpl(false, 20, 60L, 50), parse("{\"analytics\":{}}"))
    }
}
