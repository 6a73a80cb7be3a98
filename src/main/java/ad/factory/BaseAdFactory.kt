/*
 * Builds a bid requester for the factory's ad type by nesting dependencies. A ControllerDiImpl
 * holds the context, clock, adapter source and an analytics-backed attempt logger. A
 * DelegatingControllerDi wraps it with the initial PreBid config, and a BidManagerWrapper wraps
 * that.
 */
package ad.factory

import ads.session.AdType
import android.content.Context
import analytics.core.EventListener
import app.util.lazy.TimeProvider
import bid.attempt.AnalyticsBidAttemptLogger
import bidding.AdapterSource
import bidding.BidManagerWrapper
import bidding.BidRequester
import controller.di.ControllerDiImpl
import controller.di.DelegatingControllerDi
import prebid.config.PreBidConfig

abstract class BaseAdFactory(
    val adType: AdType
) {
    /**
     * Each call builds a new dependency chain, and nothing is cached between calls.
     */
    internal fun createAdController(
        initialConfig: PreBidConfig,
        context: Context,
        analytics: EventListener,
        calendar: TimeProvider,
        defaultBidAdapterFactory: AdapterSource
    ): BidRequester {
        return BidManagerWrapper(
            DelegatingControllerDi(
                initialConfig = initialConfig,
                adType = adType,
                controllerDi = ControllerDiImpl(
                    context = context,
                    logger = AnalyticsBidAttemptLogger(analytics),
                    adapterFactory = defaultBidAdapterFactory,
                    calendar = calendar
                )
            )
        )
    }
}
