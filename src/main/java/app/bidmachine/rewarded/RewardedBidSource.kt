/*
 * Rewarded post-bid source for BidMachine built from RewardedDi. It passes the provider and
 * calendar to RewardedPostBidBase and exposes the logger and session tracker that
 * RewardedAuctionLoader reads.
 */
package app.bidmachine.rewarded

import app.ads.adapter.BidResult
import app.ads.rewarded.NativeAd
import app.ads.rewarded.tracking.deps.EventConfig
import app.bidmachine.rewarded.di.RewardedDi
import e.a.a.postbid.rewarded.RewardedPostBidBase
import e.a.a.postbid.rewarded.RewardedPostBidParams
import session.SessionTracker
import io.reactivex.Single

internal class RewardedBidSource constructor(
    di: RewardedDi
) : RewardedPostBidBase<BidMachineRewardedProvider>(
    provider = di.postBidProvider,
    calendar = di.calendar
) {

    val logger: EventConfig = di.loggerDi

    val sessionTracker: SessionTracker = di.sessionTracker

    override fun loadInternal(params: RewardedPostBidParams, start: Long): Single<BidResult<NativeAd>> {
        val price = params.price
        // Single.create is lazy: no ad is requested until something subscribes, and each
        // subscription runs a fresh load.
        return Single.create(
            RewardedAuctionLoader<BidResult<NativeAd>>(
                source = this,
                params = params,
                price = price,
                start = start
            )
        )
    }
}
