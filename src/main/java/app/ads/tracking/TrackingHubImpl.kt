package app.ads.tracking

import event.providers.EventPropertyProvider
import ad.impression.abtest.WaterfallController
import app.ads.adblock.AdBlockSessionTracker
import app.ads.averagestats.AverageStatsTracker
import app.ads.config.AnalyticsConfig
import ads.revenue.DailyRevenueTracker

/**
 * Contains tracking-related processors.
 */
internal class TrackingHubImpl(
    val adBlockTracker: AdBlockSessionTracker,
    val abTestWaterfallTracker: WaterfallController,
    val revenueTracker: DailyRevenueTracker,
    val avgEventManager: AverageStatsTracker,
    val commonInfoProvider: EventPropertyProvider,
    val orientationInfoProvider: EventPropertyProvider,
    val initialConfig: AnalyticsConfig
) : TrackingHub
