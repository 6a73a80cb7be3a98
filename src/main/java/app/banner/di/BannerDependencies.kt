/*
 * Bundles in one constructor what banner code needs: app and activity state, session and network
 * tracking, pre-bid, mediator and post-bid sources, impression logging, retry and toggle state,
 * the starting config and a time source. It only stores them and has no logic or defaults.
 */
package app.banner.di

import android.content.Context
import android.content.res.Resources
import app.ads.banner.postbid.BannerPostBidSource
import app.ads.state.RetryStrategy
import app.ads.state.ToggleState
import app.lifecycle.activity.ActivityTracker
import app.lifecycle.appstate.ApplicationStateSource
import session.SessionTracker
import app.network.NetworkManager
import app.util.lazy.TimeProvider
import ads.mediator.BannerController
import banner.analytics.AdImpressionLogger
import banner.config.BannerConfig
import bidding.BidRequester

/**
 * Every property is a read-only val, so the set is fixed at construction.
 */
internal class BannerDependencies(
    val applicationTracker: ApplicationStateSource,
    val context: Context,
    val resources: Resources,
    val initialConfig: BannerConfig,
    val activityTracker: ActivityTracker,
    val sessionTracker: SessionTracker,
    val connectionManager: NetworkManager,
    val preBidManager: BidRequester,
    val mediatorBannerManager: BannerController,
    val postBidManager: BannerPostBidSource,
    val logger: AdImpressionLogger,
    val adRetryTimeout: RetryStrategy,
    val toggle: ToggleState,
    val calendar: TimeProvider
)
