package ad.impression.waterfall

import ads.session.AdFormat2
import ad.impression.ImpressionId
import analytics.core.EventListener
import com.app.analytics.event.AnalyticsEvent
import e.a.waterfall.WaterfallData

internal class WaterfallReporterImpl(
    private val adType: AdFormat2,
    private val analytics: EventListener
) : WaterfallReporter {

    /**
     * Writes the impression id, ad type and the attempts list serialized as a JSON string into one
     * "ad_attempt_waterfall" event.
     */
    override fun report(impressionId: ImpressionId, waterfallData: WaterfallData) {
        AnalyticsEvent.Builder("ad_attempt_waterfall").apply {
            impressionId.fillEvent(this)
            property("ad_type", adType)
            property(
                "waterfall",
                WaterfallJson.gson.toJson(
                    waterfallData.attempts,
                    WaterfallJson.attemptsType
                )
            )
        }.build().addTo(analytics)
    }
}
