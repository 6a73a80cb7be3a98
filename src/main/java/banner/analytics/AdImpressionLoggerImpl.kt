/*
 * Sends one analytics event for each banner load stage, filling the common properties before the
 * stage-specific data. onBannerRequested stores the request time, and the loaded and failed events
 * measure from it with a 1-second step, so a request must come first for a meaningful duration.
 * Attempt tracking is passed to the wrapped attemptLogger unchanged.
 */
package banner.analytics

import ad.attempt.data.ControllerAttemptData
import ad.impression.ImpressionData2
import ad.impression.ImpressionId
import app.event.AnalyticsEvent
import app.attempt.analytics.AttemptListener
import app.foreground.formatDuration
import banner.analytics.deps.AnalyticsDependencies
import timing.step.TimeStep

class AdImpressionLoggerImpl(private val attemptLogger: AttemptListener, di: AnalyticsDependencies):
    AdImpressionLogger {

    private val clock = di.clock
    private val analytics = di.analytics
    private val commonInfo = di.commonInfo

    /**
     * Starts at 0, so a loaded or failed event before any request passes 0 as the start to
     * formatDuration.
     */
    private var impressionStartMillis = 0L

    override fun onBannerLoaded(impressionData: ImpressionData2) {
        // The impression data fills the builder after the common info, in the same order as the
        // request event.
        AnalyticsEvent.AnalyticsEventBuilder(EVENT_NAME_BANNER_LOADED)
            .also(commonInfo::fillEvent)
            .also(impressionData::fillEvent)
            .apply {
                putString(
                    "time_1s",
                    formatDuration(impressionStartMillis, clock.currentTimeMillis, TimeStep.STEP_1S)
                )
            }.build().dispatchTo(analytics)
    }

    override fun onBannerFailed(impressionId: ImpressionId) {
        AnalyticsEvent.AnalyticsEventBuilder(EVENT_NAME_BANNER_FAILED)
            .also(commonInfo::fillEvent)
            .also(impressionId::fillEvent)
            .apply {
                putString(
                    "time_1s",
                    formatDuration(impressionStartMillis, clock.currentTimeMillis, TimeStep.STEP_1S)
                )
            }.build().dispatchTo(analytics)
    }

    override fun onBannerRequested(impressionId: ImpressionId) {
        // Each request overwrites the start time, so with overlapping requests the next loaded or
        // failed event measures from the latest request.
        impressionStartMillis = clock.currentTimeMillis

        AnalyticsEvent.AnalyticsEventBuilder(EVENT_NAME_BANNER_REQUEST)
            .apply {
                commonInfo.fillEvent(this)
                impressionId.fillEvent(this)
            }.build().dispatchTo(analytics)
    }

    override fun onBannerNeeded(placement: String) {
        AnalyticsEvent.AnalyticsEventBuilder(EVENT_NAME_BANNER_NEEDED)
            .apply {
                commonInfo.fillEvent(this)
                putString("placement", placement)
            }.build().dispatchTo(analytics)
    }

    /**
     * Delegates unchanged; this call builds no banner event.
     */
    override fun track(data: ControllerAttemptData) {
        attemptLogger.track(data)
    }

    private companion object {
        const val EVENT_NAME_BANNER_REQUEST = "ad_banner_request"
        const val EVENT_NAME_BANNER_LOADED = "ad_banner_loaded"
        const val EVENT_NAME_BANNER_FAILED = "ad_banner_failed"
        const val EVENT_NAME_BANNER_NEEDED = "ad_banner_needed"
    }
}
