/*
 * Builds and sends analytics events for ad crashes ("ad_crash") and ANRs ("ad_anr"). Each method
 * fills an event builder from the given SafetyInfo, or puts type "no" when it is null. It then
 * builds the event and hands it to the EventListener.
 */
package app.safety.analytics

import app.safety.info.SafetyInfo
import app.safety.info.SafetyInfoImpl
import analytics.core.EventListener
import app.event.AnalyticsEvent
import event.providers.EventPropertyProvider

internal class SafetyEventReporterImpl(
    private val screenNameProvider: EventPropertyProvider,
    private val analytics: EventListener
) : SafetyEventReporter {

    override fun reportCrash(info: SafetyInfo?) {
        AnalyticsEvent
            .AnalyticsEventBuilder(name = "ad_crash")
            .apply {
                if (info != null) {
                    info.fillEvent(this)
                } else {
                    putString("type", "no")
                }
            }
            .build()
            .dispatchTo(analytics)
    }

    override fun reportAnr(info: SafetyInfo?) {
        AnalyticsEvent
            .AnalyticsEventBuilder(name = "ad_anr")
            .apply {
                // Only ANR events carry the properties from screenNameProvider; crash events get
                // none.
                screenNameProvider.fillEvent(this)
                if (info != null) {
                    (info as SafetyInfoImpl).fillEvent(this)
                } else {
                    putString("type", "no")
                }
            }
            .build()
            .dispatchTo(analytics)
    }

}
