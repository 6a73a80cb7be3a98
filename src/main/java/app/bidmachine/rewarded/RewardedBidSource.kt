package app.bidmachine.rewarded

import app.ads.controller.rewarded.tracking.config.EventConfig
import app.bidmachine.rewarded.di.RewardedDi
import e.a.a.postbid.rewarded.RewardedPostBidBase
import e.a.a.postbid.rewarded.RewardedPostBidParams
import app.lifecycle.session.SessionTracker
import io.reactivex.Single

/**
 * Post-bid source for BidMachine rewarded ads, wiring the provider, clock, logger and session
 * tracker from the DI container.
 */
internal class RewardedBidSource constructor(
    di: RewardedDi
) : RewardedPostBidBase(
    provider = di.postBidProvider,
    calendar = di.getFactory()
) {

    val logger: EventConfig = di.getLoggerDi()

    val sessionTracker: SessionTracker = di.getSessionTracker()

    /**
     * Each call creates a cold Single; the auction starts anew on every subscription, floored at
     * params.price.
     */
    override fun loadInternal(params: RewardedPostBidParams, start: Long): Single<*> {
        val price = params.price
        return Single.create(
            RewardedAuctionLoader<Any>(
                source = this,
                params = params,
                price = price,
                start = start
            )
        )
    }
}
