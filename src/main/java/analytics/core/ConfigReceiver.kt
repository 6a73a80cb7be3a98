package analytics.core

import app.analytics.config.AnalyticsConfig
import io.reactivex.functions.Consumer

/**
 * Hands each analytics config on: the flush interval to the aggregator, the server-events switch
 * to the analytics session and the segment, when set, to the analytics properties.
 */
internal class ConfigReceiver(private val analytics: AnalyticsManager) : Consumer<AnalyticsConfig> {

    override fun accept(config: AnalyticsConfig) {
        analytics.metricsReporter.config = config.aggregatorConfig
        analytics.consentHandler.configSubject.onNext(config.serverEventsConfig)
        // Only a set segment is written. Null keeps the segment stored before.
        config.propertiesConfig.segment?.let { analytics.settings.setProperty("segment", it) }
    }
}
