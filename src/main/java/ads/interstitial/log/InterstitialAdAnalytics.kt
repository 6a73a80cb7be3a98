package ads.interstitial.log

import ad.impression.ImpressionData2
import ad.impression.ImpressionId
import app.ads.rewarded.tracking.deps.EventConfig
import app.event.AnalyticsEvent.AnalyticsEventBuilder
import app.foreground.formatDuration
import timing.step.TimeStep

/**
 * The interstitial's "ad_interstitial_*" events, built like the rewarded ones: the shared
 * properties, then the impression's or the placement's.
 */
internal class InterstitialAdAnalytics(private val di: EventConfig) : EventLogger {

    /**
     * Set by onRequested, so onCached measures time_1s from the last request.
     */
    private var requestTime: Long = 0

    /**
     * Carries the placement but no impression id.
     */
    override fun onNeeded(placement: String) = send("ad_interstitial_needed") { putString("placement", placement) }

    override fun onRequested(impressionId: ImpressionId) {
        // Overwritten by each request. A request that fails and is retried restarts the
        // measurement.
        requestTime = di.calendar.currentTimeMillis
        send("ad_interstitial_request") { impressionId.fillEvent(this) }
    }

    override fun onCached(impressionData: ImpressionData2) = send("ad_interstitial_cached") {
        impressionData.fillEvent(this)
        // Example: a request at 10000 ms cached at 13500 ms gives a 3500 ms span, formatted in 1 s
        // steps.
        putString("time_1s", formatDuration(requestTime, di.calendar.currentTimeMillis, TimeStep.STEP_1S))
    }

    override fun onFailed(impressionId: ImpressionId) = send("ad_interstitial_failed") { impressionId.fillEvent(this) }

    /**
     * The shared properties are put first, then each event's own properties.
     */
    private fun send(name: String, fill: AnalyticsEventBuilder.() -> Unit) {
        AnalyticsEventBuilder(name).apply {
            di.commonInfo.fillEvent(this)
            fill()
        }.build().dispatchTo(di.analytics)
    }
}
