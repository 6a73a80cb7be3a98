package app.core.ads.analytics

import event.providers.EventPropertyProvider

/**
 * Screen and session tracking of the ads analytics: the common and orientation properties of its
 * events and the current screen name.
 */
interface AnalyticsController {

    val eventSink: EventPropertyProvider

    val logSink: EventPropertyProvider

    /**
     * The name is nullable, so implementations must accept null.
     */
    fun setScreenName(screenName: String?)
}
