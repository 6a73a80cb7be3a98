/*
 * Forwards analytics events to Crashlytics as custom log lines, gated by a config flag that can be
 * swapped at runtime.
 */
package app.stability.crashlytics

import analytics.core.EventListener
import app.event.AnalyticsEvent
import app.stability.crashlytics.config.CrashlyticsConfig
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsLogger(
    config: CrashlyticsConfig = CrashlyticsConfig.DEFAULT
) : EventListener {

    /**
     * StabilityManager replaces this on each config update, and it is read on every event, so a
     * change applies from the next event.
     */
    var config: CrashlyticsConfig = config

    private val crashlytics = FirebaseCrashlytics.getInstance()

    override fun onEvent(event: AnalyticsEvent) {
        if (config.isAnalyticsLogsEnabled) {
            crashlytics.log(event.toCrashlyticsMsg())
        }
    }
}

/**
 * Formats the event as "name: key=value, key=value".
 */
private fun AnalyticsEvent.toCrashlyticsMsg(): String {
    return StringBuilder(name).apply {
        // Example: name "open" with keys a=1 and b=2 gives "open: a=1, b=2", in the data's key
        // iteration order; with no keys the result is just the name, with no colon.
        val iterator = data.keySet().iterator()
        if (iterator.hasNext()) {
            append(": ")
        }
        while (iterator.hasNext()) {
            val key = iterator.next()
            append(key)
            append('=')
            append(data[key])
            if (iterator.hasNext()) {
                append(", ")
            }
        }
    }.toString()
}
