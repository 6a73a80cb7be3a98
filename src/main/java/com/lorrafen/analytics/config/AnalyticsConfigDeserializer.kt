/*
 * Gson deserializer that builds an AnalyticsConfig from the root object by reading the nested
 * "analytics" object for three parts: a server-side events flag, an aggregator flush interval and
 * a segment string. Each part falls back to its own default when its key is missing. A root
 * without "analytics" yields all defaults: server events off, flush interval 180 and no segment.
 */
package com.lorrafen.analytics.config

import com.app.analytics.aggregator.config.EventAggregatorConfig as AggregatorConfig
import app.analytics.config.AnalyticsConfig
import app.foreground.asStringOrNull as getString
import app.foreground.getIntOrDefault
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import config.properties.PropertiesConfig
import serverevents.config.ServerEventsConfig
import java.lang.reflect.Type
import kotlin.math.max

internal class AnalyticsConfigDeserializer : JsonDeserializer<AnalyticsConfig> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AnalyticsConfig {
        // Throws if the root element is not a JSON object; only a missing "analytics" key takes
        // the default branch.
        val json = json.asJsonObject
        return when {
            json.has(ANALYTICS) -> {
                val analyticsJson = json.getAsJsonObject(ANALYTICS)

                // Only the integer 1 under "enabled" turns server-side events on; 0, 2 or a
                // missing key (read as 0) leave them off.
                val serverEventsConfig = if (analyticsJson.has(SERVER_SIDE_EVENTS)) {
                    val serverSideJson = analyticsJson.getAsJsonObject(SERVER_SIDE_EVENTS)
                    ServerEventsConfig(
                        serverSideJson.getIntOrDefault(ENABLED, 0) == 1
                    )
                } else {
                    ServerEventsConfig(false)
                }

                val aggregationJson = if (analyticsJson.has(EVENT_AGGREGATION)) {
                    analyticsJson.getAsJsonObject(EVENT_AGGREGATION)
                } else {
                    null
                }

                // The safe call sends a missing "event_aggregation" object to the default. A value
                // below 10 is raised to 10, so 4 becomes 10 and 300 stays 300.
                val aggregatorConfig = if (aggregationJson?.has(FLUSH_INTERVAL) == true) {
                    val flushInterval = aggregationJson.get(FLUSH_INTERVAL)
                    // 10 is the minimum
                    AggregatorConfig(max(flushInterval.asInt, 10))
                } else {
                    // Same 180 default as the branch used when "analytics" is absent.
                    AggregatorConfig(180)
                }

                // The segment is passed to PropertiesConfig as read, with no default applied.
                val segment = analyticsJson.getString(SEGMENT)
                val propertiesConfig = PropertiesConfig(segment)
                AnalyticsConfig(serverEventsConfig, aggregatorConfig, propertiesConfig)
            }
            else -> {
                AnalyticsConfig(
                    serverEventsConfig = ServerEventsConfig(false),
                    aggregatorConfig = AggregatorConfig(180),
                    propertiesConfig = PropertiesConfig(null)
                )
            }
        }
    }

    private companion object {
        private const val ANALYTICS = "analytics"
        private const val SERVER_SIDE_EVENTS = "server_side_events"
        private const val ENABLED = "enabled"
        private const val EVENT_AGGREGATION = "event_aggregation"
        private const val FLUSH_INTERVAL = "flush_interval"
        private const val SEGMENT = "segment"
    }

}
