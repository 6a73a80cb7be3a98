/*
 * Each log call builds a new "ad_close_click_ignored" event and sends it to the event listener.
 * The orientation provider fills the builder first, then the safety info adds its properties. No
 * state is kept, so every call produces its own event.
 */
package app.closeclick

import analytics.core.EventListener
import app.event.AnalyticsEvent
import event.providers.EventPropertyProvider
import app.safety.info.SafetyInfo

class CloseClickIgnoredLoggerImpl(
    private val analytics: EventListener,
    private val orientationInfoProvider: EventPropertyProvider,
    private val safetyInfo: SafetyInfo
) : CloseClickIgnoredLogger {
    override fun log() {
        AnalyticsEvent.AnalyticsEventBuilder(EVENT_TYPE_CLOSE_CLICK_IGNORED).apply {
            orientationInfoProvider.fillEvent(this)
            safetyInfo.fillEvent(this)
        }.build().dispatchTo(analytics)
    }

    private companion object {
        const val EVENT_TYPE_CLOSE_CLICK_IGNORED: String =
            "ad_close_click_ignored"
    }
}
