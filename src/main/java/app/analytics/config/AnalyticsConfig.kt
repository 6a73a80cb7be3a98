/*
 * Groups the server-events, aggregator and properties configurations into one immutable value,
 * with data-class equality and copy.
 */
package app.analytics.config

import com.app.analytics.aggregator.config.EventAggregatorConfig as AggregatorConfig
import config.properties.PropertiesConfig
import serverevents.config.ServerEventsConfig

internal data class AnalyticsConfig(
    val serverEventsConfig: ServerEventsConfig,
    val aggregatorConfig: AggregatorConfig,
    val propertiesConfig: PropertiesConfig
)
