package ad.impression.abtest

import analytics.core.EventListener
import com.app.analytics.event.AnalyticsEvent

class AbTestAnalyticsReporter(
    private val analytics: EventListener
) : WaterfallGroupListener {

    /**
     * Sends one "ab_waterfall" event whose "type" property carries the group.
     */
    override fun onGroupChanged(group: String) {
        AnalyticsEvent.Builder("ab_waterfall").property("type", group).build()
            .addTo(analytics)
    }
}
