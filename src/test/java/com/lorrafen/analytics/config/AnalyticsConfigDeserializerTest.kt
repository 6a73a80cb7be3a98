/*
 * Checks how AnalyticsConfigDeserializer, registered with Gson for AnalyticsConfig, reads the
 * server events flag, the aggregation flush interval and the segment, and what each falls back to
 * when missing or out of range.
 */
package com.lorrafen.analytics.config

import app.analytics.config.AnalyticsConfig
import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Test

class AnalyticsConfigDeserializerTest {

    private fun parse(json: String): AnalyticsConfig =
        GsonBuilder().registerTypeAdapter(AnalyticsConfig::class.java, AnalyticsConfigDeserializer()).create().fromJson(json, AnalyticsConfig::class.java)

    @Test
    fun readsServerEventsFlushIntervalAndSegmentWithTheirDefaults() {
        val full = parse("{\"analytics\":{\"server_side_events\":{\"enabled\":1},\"event_aggregation\":{\"flush_interval\":3},\"segment\":\"whales\"}}")
        assertEquals(true, full.serverEventsConfig.isEnabled)
        // A flush interval of 3 is raised to 10, the lowest the deserializer lets through.
        assertEquals("at least 10 seconds", 10, full.aggregatorConfig.flushIntervalSec)
        assertEquals("whales", full.propertiesConfig.segment)

        // enabled 2 reads as false, so not every nonzero value turns server events on.
        val empty = parse("{\"analytics\":{\"server_side_events\":{\"enabled\":2}}}")
        assertEquals(false, empty.serverEventsConfig.isEnabled)
        assertEquals(180, empty.aggregatorConfig.flushIntervalSec)
        assertEquals(null, empty.propertiesConfig.segment)
        // With no analytics object at all, the flush interval still defaults to 180 and parsing
        // does not fail.
        assertEquals(180, parse("{}").aggregatorConfig.flushIntervalSec)
    }
}
