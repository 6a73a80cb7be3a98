package app.ads.adblock

import android.os.Bundle
import analytics.core.EventListener
import app.event.AnalyticsEvent2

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
        val analyticsEvent = AnalyticsEvent2("ad_block_detected", Bundle())
        analyticsEvent.dispatchTo(analytics)
    }
}
