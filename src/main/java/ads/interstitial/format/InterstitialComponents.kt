/*
 * Groups the collaborators an interstitial ad flow depends on into one holder built in a single
 * constructor call, so they can be passed around as one object. It holds no logic, and each
 * property is a read-only reference fixed at construction. Some fields are named by role rather
 * than type: calendar holds a TimeProvider and callback holds an InterstitialState.
 */
package ads.interstitial.format

import ad.impression.id.ImpressionIdProvider
import ad.interstitial.controller.InterstitialState
import ad.interstitial.config.AdConfig
import ads.interstitial.log.EventLogger
import ads.mediator.InterstitialController
import e.a.a.postbid.interstitial.InterstitialPostBidProviderContract
import ads.session.TimestampSource
import app.ads.state.RetryStrategy
import app.ads.state.ToggleState
import app.lifecycle.activity.ActivityTracker
import app.lifecycle.appstate.ApplicationStateSource
import app.network.NetworkManager
import app.util.lazy.TimeProvider
import bidding.BidRequester

internal class InterstitialComponents(
        val toggle: ToggleState,
        val impressionIdHolder: ImpressionIdProvider,
        val retryTimeout: RetryStrategy,
        val initialConfig: AdConfig,
        val mediatorInterstitialManager: InterstitialController,
        val postBidManager: InterstitialPostBidProviderContract,
        val logger: EventLogger,
        val adStats: TimestampSource,
        val callback: InterstitialState,
        val preBidManager: BidRequester,
        val calendar: TimeProvider,
        val applicationTracker: ApplicationStateSource,
        val activityTracker: ActivityTracker,
        val connectionManager: NetworkManager
)
