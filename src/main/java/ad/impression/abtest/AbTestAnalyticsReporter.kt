/*
 * Turns each waterfall group change into an "ab_waterfall" event whose "type" is the group,
 * dispatched to analytics.
 */
package ad.impression.abtest

import analytics.core.EventListener
import app.event.AnalyticsEvent

class AbTestAnalyticsReporter(
    private val analytics: EventListener
) : WaterfallGroupListener {

    override fun onGroupChanged(group: String) {
        AnalyticsEvent.AnalyticsEventBuilder("ab_waterfall").putString("type", group).build()
            .dispatchTo(analytics)
    }
}
