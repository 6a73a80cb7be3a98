package app.ads.adblock

import android.os.Bundle
import analytics.core.EventListener
import analytics.core.event.AnalyticsEventImpl

/**
 * [AdBlockLogger] implementation that sends an analytics event.
 *
 * @param analytics Analytics events listener.
 */
class AnalyticsAdBlockLogger(
    private val analytics: EventListener
) : AdBlockLogger {

    /**
     * Every call creates a fresh event with an empty Bundle, so each detection is sent separately
     * with no parameters.
     */
    override fun logDetection() {
        val analyticsEvent = AnalyticsEventImpl("ad_block_detected", Bundle())
        analyticsEvent.send(analytics)
    }
}
