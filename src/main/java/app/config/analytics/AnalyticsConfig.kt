/*
 * Sends config load analytics events: success with milliseconds elapsed since a start time, or
 * failure with a reason. send fills each builder with common properties before building it and
 * passing it to analytics, which defaults to Analytics.
 */
package app.config.analytics

import analytics.core.Analytics
import analytics.core.EventListener
import android.os.SystemClock
import app.event.AnalyticsEvent
import event.providers.EventPropertyProvider

internal class AnalyticsConfig(
        val commonInfo: EventPropertyProvider,
        val analytics: EventListener = Analytics
) {
    /**
     * Reports a config that was loaded and saved, with the milliseconds since [startTime].
     */
    fun logConfigLoaded(startTime: Long) {
        // For example, startTime 1000 and an elapsedRealtime of 1450 give time 450.
        send(AnalyticsEvent.AnalyticsEventBuilder("config_loaded")
                .putLong("time", SystemClock.elapsedRealtime() - startTime))
    }

    fun logConfigLoadFailed(reason: String) {
        send(AnalyticsEvent.AnalyticsEventBuilder("config_load_failed").putString("reason", reason))
    }

    private fun send(builder: AnalyticsEvent.AnalyticsEventBuilder) {
        // Filled before build, so the built event carries the common properties.
        commonInfo.fillEvent(builder)
        analytics.onEvent(builder.build())
    }
}
