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
    private val adBlockTracker: AdBlockSessionTracker,
    private val abTestWaterfallTracker: WaterfallController,
    private val revenueTracker: DailyRevenueTracker,
    private val avgEventManager: AverageStatsTracker,
    private val commonInfoProvider: EventPropertyProvider,
    private val orientationInfoProvider: EventPropertyProvider,
    private val initialConfig: AnalyticsConfig
) : TrackingHub
