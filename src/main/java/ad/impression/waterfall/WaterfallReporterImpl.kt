/*
 * Reports a waterfall as one "ad_attempt_waterfall" event carrying the impression id, the fixed ad
 * type and the attempts as a JSON string.
 */
package ad.impression.waterfall

import ads.session.AdType
import ad.impression.ImpressionId
import analytics.core.EventListener
import app.event.AnalyticsEvent
import e.a.waterfall.WaterfallData

internal class WaterfallReporterImpl(
    private val adType: AdType,
    private val analytics: EventListener
) : WaterfallReporter {

    override fun report(impressionId: ImpressionId, waterfallData: WaterfallData) {
        AnalyticsEvent.AnalyticsEventBuilder("ad_attempt_waterfall").apply {
            // The impression id goes in first, so its keys sit beside ad_type and waterfall in the
            // same event.
            impressionId.fillEvent(this)
            putString("ad_type", adType)
            // The attempts are passed with attemptsType so each one goes through the registered
            // adapter rather than Gson's default field mapping.
            putString(
                "waterfall",
                WaterfallJson.gson.toJson(
                    waterfallData.attempts,
                    WaterfallJson.attemptsType
                )
            )
        }.build().dispatchTo(analytics)
    }
}
