/*
 * Carries the rewarded flow's dependencies together as one value so they can be passed around as a
 * unit. It holds toggle and retry state, configuration, ad sources, bidding, event tracking, and
 * network, activity and app-state sources. It does no work of its own.
 */
package app.ads.rewarded2

import ad.impression.id.ImpressionIdProvider
import e.a.a.lanvitec.LanviTecAdSource
import ads.mediator.RewardedController
import e.a.a.postbid.rewarded.RewardedPostBidProviderContract
import app.ads.rewarded.OpenAdStateMachine
import app.ads.rewarded.config.RewardedConfig
import app.ads.rewarded.tracking.RewardedEvents
import app.ads.state.RetryStrategy
import app.ads.state.ToggleState
import app.lifecycle.activity.ActivityTracker
import app.lifecycle.appstate.ApplicationStateSource
import app.network.NetworkManager
import app.util.lazy.TimeProvider
import bidding.BidRequester

/**
 * Every property is a val set once at construction. The holder neither creates nor disposes the
 * objects it carries.
 */
internal class RewardedComponents(
        val toggle: ToggleState,
        val impressionIdHolder: ImpressionIdProvider,
        val retryTimeout: RetryStrategy,
        val initialConfig: RewardedConfig,
        val mediatorRewardedManager: RewardedController,
        val postBidManager: RewardedPostBidProviderContract,
        val lanviTecRewardedManager: LanviTecAdSource,
        val logger: RewardedEvents,
        val callback: OpenAdStateMachine,
        val preBidManager: BidRequester,
        val connectionManager: NetworkManager,
        val calendar: TimeProvider,
        val activityTracker: ActivityTracker,
        val applicationTracker: ApplicationStateSource
)
