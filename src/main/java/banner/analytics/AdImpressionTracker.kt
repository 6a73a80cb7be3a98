/*
 * Reports what happens to one shown banner: impression and click events, each also incrementing a
 * counter in the persistent ad stats store. An instance is bound to one impression's data,
 * position and placement. onImpressionShown stores the show time that onClicked later measures
 * from, so the reported click time means time from show to click.
 */
package banner.analytics

import ad.impression.ImpressionData2
import e.a.a.banner.BannerPosition
import app.event.AnalyticsEvent
import app.foreground.formatDuration
import banner.analytics.deps.AnalyticsDependencies
import timing.step.TimeStep

class AdImpressionTracker(
    private val impressionData: ImpressionData2,
    private val position: BannerPosition,
    private val placement: String,
    di: AnalyticsDependencies
) : AdLifecycleListener {

    private val settings = di.settings
    private val clock = di.clock
    private val analytics = di.analytics
    private val commonInfo = di.commonInfo

    /**
     * Stays 0 until an impression is shown, so a click reported earlier passes 0 as the start.
     */
    private var impressionTime = 0L

    override fun onImpressionShown() {
        // The counter grows by one on every call, including repeated calls for the same
        // impression.
        settings.bannerImpressions = settings.bannerImpressions + 1
        impressionTime = clock.currentTimeMillis

        AnalyticsEvent.AnalyticsEventBuilder(EVENT_NAME_BANNER_IMPRESSION)
            .apply {
                commonInfo.fillEvent(this)
                impressionData.fillEvent(this)
                putString("place", position.key)
                putString("placement", placement)

                // Example: if the request was at 8,000 ms, the load at 10,000 ms and the show at
                // 13,500 ms, time_1s spans 3,500 ms and time_request_1s spans 2,000 ms, both
                // formatted with the 1-second step.
                val loadTime = impressionData.loadTime
                val currentTime = clock.currentTimeMillis

                // Measures from impressionData.loadTime to now, with the value passed as the start
                // argument.
                putString("time_1s", formatDuration(loadTime, currentTime, TimeStep.STEP_1S))
                // Measures from impressionData.time to impressionData.loadTime, both taken from
                // the impression data.
                putString("time_request_1s",
                    formatDuration(
                        impressionData.time,
                        impressionData.loadTime,
                        TimeStep.STEP_1S
                    ))
            }.build().dispatchTo(analytics)
    }

    override fun onClicked() {
        // The click counter also grows on every call, with no check that an impression was shown.
        settings.bannerClicks = settings.bannerClicks + 1

        AnalyticsEvent.AnalyticsEventBuilder(EVENT_NAME_BANNER_CLICK)
            .also(commonInfo::fillEvent)
            .also(impressionData::fillEvent)
            .apply {
                putString("placement", placement)
                putString("place", position.key)
                // Uses the time stored by onImpressionShown, not the load time used by the
                // impression event.
                putString(
                    "time_1s",
                    formatDuration(impressionTime, clock.currentTimeMillis, TimeStep.STEP_1S)
                )
            }.build().dispatchTo(analytics)
    }

    private companion object {
        private const val EVENT_NAME_BANNER_IMPRESSION = "ad_banner_impression"
        private const val EVENT_NAME_BANNER_CLICK = "ad_banner_click"
    }
}
