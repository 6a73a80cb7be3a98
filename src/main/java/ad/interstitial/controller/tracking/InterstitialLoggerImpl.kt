/*
 * Builds one analytics event per interstitial lifecycle step and dispatches it to di.analytics.
 * Every event carries the shared common info, the impression's own fields, the placement when
 * there is one, and a time_1s duration that ends at the current clock time. Expiry, a failed show
 * and the impression measure from the impression's load time. Click and close measure from
 * showTime, so onShown must run first for their durations to mean anything.
 */
package ad.interstitial.controller.tracking

import ad.impression.ImpressionData2
import app.ads.rewarded.tracking.deps.EventConfig
import app.ads.rewarded.tracking.deps.RewardedDependenciesImpl
import app.event.AnalyticsEvent.AnalyticsEventBuilder
import app.foreground.formatDuration
import timing.step.TimeStep

/**
 * The "ad_interstitial_*" events of one interstitial, built like the rewarded ad's: the shared
 * properties, the impression's, the placement and the time since the show.
 */
internal class InterstitialLoggerImpl(
    private val data: ImpressionData2,
    private val di: EventConfig,
) : InterstitialLogger {

    /**
     * Set by onShown; click and close measure time_1s from it.
     */
    private var showTime: Long = 0

    override fun onExpired() = send("ad_interstitial_expired", null, data.loadTime)

    override fun onShowFailed(placement: String) = send("ad_interstitial_viewFailed", placement, data.loadTime)

    override fun onShown(placement: String) {
        // Counted for the 7-day averages, as the banner's impressions are.
        (di as? RewardedDependenciesImpl)?.settings?.run { interstitialImpressions += 1 }
        // Kept here so that a later click or close on this ad can measure from the moment it was
        // shown.
        showTime = di.calendar.currentTimeMillis
        send("ad_interstitial_impression", placement, data.loadTime)
    }

    override fun onClicked(placement: String) {
        (di as? RewardedDependenciesImpl)?.settings?.run { interstitialClicks += 1 }
        // Until onShown has run, showTime is still 0, and formatDuration is handed that 0 as the
        // start.
        send("ad_interstitial_click", placement, showTime)
    }

    override fun onClosed(placement: String) = send("ad_interstitial_closed", placement, showTime)

    /**
     * A null placement leaves the placement property out of the event altogether, as in the expiry
     * event.
     */
    private fun send(name: String, placement: String?, since: Long) {
        AnalyticsEventBuilder(name).apply {
            di.commonInfo.fillEvent(this)
            data.fillEvent(this)
            placement?.let { putString("placement", it) }
            putString("time_1s", formatDuration(since, di.calendar.currentTimeMillis, TimeStep.STEP_1S))
        }.build().dispatchTo(di.analytics)
    }
}
