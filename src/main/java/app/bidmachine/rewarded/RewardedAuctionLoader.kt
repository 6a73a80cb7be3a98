package app.bidmachine.rewarded

import ads.session.AdNetwork
import app.ads.controller.rewarded.tracking.AnalyticsEvent
import ad.impression.ImpressionRecord
import app.ads.adapter.BidResult
import e.a.a.postbid.rewarded.RewardedPostBidParams
import app.ads.utils.scaleDown
import app.ads.utils.scaleUp
import io.bidmachine.PriceFloorParams
import io.bidmachine.rewarded.RewardedAd
import io.bidmachine.rewarded.RewardedRequest
import io.bidmachine.rewarded.SimpleRewardedListener
import io.bidmachine.utils.BMError
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Runs one BidMachine rewarded auction floored at the given price and always completes with a
 * BidResult, success or error.
 */
internal class RewardedAuctionLoader<T>(
    private val source: RewardedBidSource,
    private val params: RewardedPostBidParams,
    private val price: Double,
    private val start: Long
) : SingleOnSubscribe<T> {

    override fun subscribe(emitter: SingleEmitter<T>) {
        val rewarded = RewardedAd(params.activity)
        val listener = object : SimpleRewardedListener() {
            override fun onAdLoaded(ad: RewardedAd) {
                // Prefers the auction's actual price, scaled down to the caller's units; falls
                // back to the floor price when no result is present.
                val auctionPrice =
                    ad.auctionResult?.price?.scaleDown() ?: price
                // The record spans from the caller's start time to load completion and is tagged
                // as a BidMachine post-bid impression.
                val record = ImpressionRecord(
                    source.adType,
                    params.impressionId,
                    auctionPrice,
                    start,
                    source.calendar.now(),
                    AdNetwork.BIDMACHINE_POSTBID,
                    source.provider.getAdapterVersion()
                )
                val event = AnalyticsEvent(record, source.logger)
                val result =
                    BidResult.Success(
                        network = source.provider.adNetwork,
                        price = auctionPrice,
                        ad = BidMachineRewardedAd(
                            impressionData = record,
                            logger = event,
                            rewarded = rewarded,
                            sessionTracker = source.sessionTracker
                        )
                    )
                // The unchecked cast relies on the subscriber expecting a BidResult for T.
                emitter.onSuccess(result as T)
            }

            // Load failures are delivered as a successful BidResult.Error so one failed network
            // does not error the whole Single.
            override fun onAdLoadFailed(ad: RewardedAd, error: BMError) {
                emitter.onSuccess(
                    BidResult.Error(
                        network = source.adNetwork,
                        message = error.message
                    ) as T
                )
            }
        }
        // The floor is scaled up to the SDK's units; scaleUp and scaleDown must stay inverses for
        // prices to round-trip.
        RewardedRequest.Builder()
            .setPriceFloorParams(PriceFloorParams().addPriceFloor(price.scaleUp()))
            .build().let { rewarded.load(it) }
        // The listener is attached after load starts, so a callback delivered synchronously inside
        // load would be missed.
        rewarded.setListener(listener)
    }

}
