/*
 * Reads RateConfig through Gson with RateConfigAdapter registered. It checks that the top-level
 * rate block is used over the one inside ads1, and that JSON with no rate block leaves the dialog
 * off.
 */
package com.lorrafen.rate.config

import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import rate.config.RateConfig

class RateConfigAdapterTest {

    private fun read(json: String): RateConfig = GsonBuilder()
        .registerTypeAdapter(RateConfig::class.java, RateConfigAdapter()).create()
        .fromJson(json, RateConfig::class.java)

    @Test
    fun theTopLevelRateWinsAndNoRateLeavesItOff() {
        val config = read("{\"rate\":{\"enabled\":1,\"limit\":5},\"ads1\":{\"rate\":{\"enabled\":1,\"limit\":9}}}")
        // Neither start nor interval is in the JSON, so 1 and 10 are the values the adapter fills
        // in; limit 5 comes from the top-level block, not the 9 in ads1.
        assertEquals("true 5 1 10", "${config.isEnabled} ${config.limit} ${config.start} ${config.interval}")
        assertEquals(false, read("{\"ads1\":{}}").isEnabled)
    }
}
