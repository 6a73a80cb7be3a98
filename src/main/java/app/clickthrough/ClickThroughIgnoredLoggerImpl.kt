/*
 * Each log call builds a new "ad_click_through_ignored" analytics event and dispatches it to the
 * event listener. The orientation provider fills the builder first, then the safety info adds its
 * properties. Nothing is cached between calls, so every call sends a separate event.
 */
package app.clickthrough

import analytics.core.EventListener
import app.event.AnalyticsEvent
import event.providers.EventPropertyProvider
import app.safety.info.SafetyInfo

class ClickThroughIgnoredLoggerImpl(
    private val analytics: EventListener,
    private val orientationInfoProvider: EventPropertyProvider,
    private val safetyInfo: SafetyInfo
) : ClickThroughIgnoredLogger {
    override fun log() {
        AnalyticsEvent.AnalyticsEventBuilder(EVENT_TYPE_CLICK_THROUGH_IGNORED).apply {
            orientationInfoProvider.fillEvent(this)
            safetyInfo.fillEvent(this)
        }.build().dispatchTo(analytics)
    }

    private companion object {
        const val EVENT_TYPE_CLICK_THROUGH_IGNORED: String =
            "ad_click_through_ignored"
    }
}
