/*
 * Sends one analytics event, ad_broken_render, carrying orientation and safety properties, to the
 * injected listener each time log is called.
 */
package app.ad.telrotec

import analytics.core.EventListener
import app.event.AnalyticsEvent
import app.safety.info.SafetyInfo
import event.providers.EventPropertyProvider

internal class AnalyticsTelroTecLogger(
    private val analytics: EventListener,
    private val orientationInfoProvider: EventPropertyProvider,
    private val safetyInfo: SafetyInfo
) : TelroTecLogger {

    override fun log() {
        AnalyticsEvent.AnalyticsEventBuilder("ad_broken_render".toString())
            .apply {
                // Both providers fill the same builder before build is called.
                orientationInfoProvider.fillEvent(this)
                safetyInfo.fillEvent(this)
            }
            .build()
            .dispatchTo(analytics)
    }
}
