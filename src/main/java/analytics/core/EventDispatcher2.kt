package analytics.core

import app.event.Event
import io.reactivex.functions.Consumer

internal class EventDispatcher2<T : Event>(private val analytics: AnalyticsManager) : Consumer<T> {

    override fun accept(customEvent: T) {
        // Aggregated events bump a per-name index in settings before being routed.
        if (customEvent.isAggregate()) {
            with(analytics.metricsReporter) {
                analytics.metricsReporter.settings.getEventIndex(customEvent.name)
            }
        }

        // Custom events are sent with no wait for consent; everything else waits for the consent
        // buffer.
        if (!customEvent.isGdprEvent()) {
            // Send custom event to trackers.
            analytics.customEventSubject.onNext(customEvent)
        } else {
            // Put non-custom event to buffer.
            // These events will be sent to trackers only when UserConsent is given
            analytics.customEventBuffer.onNext(customEvent)
        }
    }
}
