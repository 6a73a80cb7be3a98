package app.ads.averagestats

import analytics.core.EventListener
import app.event.AnalyticsEvent
import app.event.AnalyticsEvent2
import app.ads.config.AnalyticsConfig
import app.settings.AppSettings
import app.util.lazy.TimeProvider
import session.SessionTracker
import java.util.concurrent.TimeUnit

/**
 * Tracks Ads-related average stats.
 * On session state 102, within 7 days of the stored start timestamp, every average stat
 * that equals or exceeds its threshold (defined in config) is reported, each one only once.
 *
 * @param sessionTracker Session tracker that notifies about new user sessions.
 * @param initialConfig Configuration for adfire average stats. See [AnalyticsConfig] for details.
 * @param calendarProvider Time provider.
 * @param settings Adfire settings.
 * @param analytics Analytics events listener.
 */
class AverageStatsTracker(
    sessionTracker: SessionTracker,
    initialConfig: AnalyticsConfig,
    private val calendarProvider: TimeProvider,
    private val settings: AppSettings,
    private val analytics: EventListener
) {

    var config: AnalyticsConfig = initialConfig

    init {
        // Zero means no start time is stored, so the 7-day window starts at the first
        // construction.
        if (settings.baseTime == 0L) {
            settings.baseTime = calendarProvider.currentTimeMillis
        }

        // flatMap has no concurrency limit, so every session keeps its own inner subscription
        // instead of replacing earlier ones.
        sessionTracker
            .observeSessions()
            .flatMap(AverageStatsMapper(AsObservableFunction), false, Integer.MAX_VALUE)
            .doOnNext {
                when (it) {
                    102 -> reportStats()
                }
            }
            .subscribe()
    }

    private fun reportStats() {
        // The window includes its end. For example, a start at 0 ms still qualifies at exactly
        // 604800000 ms but not 1 ms later.
        val is7dAvgAllowedForReportAsAvg =
            calendarProvider.currentTimeMillis - settings.baseTime <= TimeUnit.DAYS.toMillis(7L)

        // After 7 days no further averages are ever reported, even if their thresholds are met
        // later.
        if (is7dAvgAllowedForReportAsAvg) {
            reportStat("ad_fire_avg_time_7d",
                settings.count,
                config.averageTimeSeconds7d)

            // interstitial and banner clicks are counted together
            reportStat("ad_fire_avg_click_7d",
                settings.interstitialClicks + settings.bannerClicks,
                config.averageClickCount7d)

            reportStat("ad_fire_avg_impression_7d",
                settings.interstitialImpressions,
                config.averageInterImpressionCount7d)

            reportStat("ad_fire_avg_banner_impression_7d",
                settings.bannerImpressions,
                config.averageBannerImpressionCount7d)
        }
    }

    private fun <T : Comparable<T>> reportStat(name: String, value: T, threshold: T) {
        // The reported flag is keyed by event name, so each stat fires at most once across
        // sessions.
        if (value >= threshold && !settings.isEnabled(name)) {
            // The event carries the threshold that was crossed, not the actual value.
            val event = AnalyticsEvent.AnalyticsEventBuilder(name)
                .putString("n", threshold)
                .build()
            (event as AnalyticsEvent2).dispatchTo(analytics)
            // The flag is set only after sending, so a failed send can leave it unset.
            settings.sendEvent(name)
        }
    }
}
