/*
 * Implements the ads analytics controller by delegating the base AnalyticsController members to
 * the given instance and holding ad trackers taken from a TrackingHubImpl. The current
 * AnalyticsConfig is seeded from the hub. It is pushed to the average stats tracker only when
 * bindListener receives a different value.
 */
package com.lorrafen.ads.analytics

import androidx.annotation.Keep
import app.core.ads.analytics.AdsAnalyticsController
import app.core.ads.analytics.AnalyticsController
import ad.impression.abtest.WaterfallController
import app.ads.adblock.AdBlockSessionTracker
import app.ads.averagestats.AverageStatsTracker
import app.ads.config.AnalyticsConfig
import app.ads.tracking.TrackingHub
import app.ads.tracking.TrackingHubImpl
import ads.revenue.DailyRevenueTracker

/**
 * Current implementation of [AdsAnalyticsController].
 */
internal class AdsAnalyticsControllerImpl(
    di: TrackingHub,
    private val analyticsController: AnalyticsController
) : AdsAnalyticsController,
    AnalyticsController by analyticsController {

    @Keep
    private val adBlockTracker: AdBlockSessionTracker

    @Keep
    private val abTestWaterfallTracker: WaterfallController

    @Keep
    private val revenueTracker: DailyRevenueTracker

    @Keep
    private val avgEventManager: AverageStatsTracker

    private var currentState: AnalyticsConfig

    init {
        // The cast requires the concrete TrackingHubImpl; any other TrackingHub implementation
        // makes construction throw ClassCastException.
        val hub = di as TrackingHubImpl
        adBlockTracker = hub.adBlockTracker
        abTestWaterfallTracker = hub.abTestWaterfallTracker
        revenueTracker = hub.revenueTracker
        avgEventManager = hub.avgEventManager
        currentState = hub.initialConfig
    }

    override fun bindListener(value: AnalyticsConfig) {
        // The equality check skips redundant updates, so binding an equal config leaves the
        // tracker untouched.
        if (currentState == value) return
        currentState = value
        avgEventManager.config = value
    }
}
