/*
 * Performs one BidMachine rewarded post-bid load for a Single. subscribe creates a RewardedAd on
 * the params' activity, attaches a listener and loads with the requested price as a floor. When
 * the ad loads, it builds an ImpressionRecord and emits BidResult.Success holding a
 * BidMachineRewardedAd that takes over the SDK ad. When the load fails, it emits BidResult.Fail.
 */
package app.bidmachine.rewarded

import ads.session.AdNetwork
import app.ads.rewarded.tracking.AnalyticsEvent1
import ad.impression.ImpressionRecord
import app.ads.adapter.BidResult
import e.a.a.postbid.rewarded.RewardedPostBidParams
import app.foreground.MoneyConverter
import io.bidmachine.PriceFloorParams
import io.bidmachine.rewarded.RewardedAd
import io.bidmachine.rewarded.RewardedRequest
import io.bidmachine.rewarded.SimpleRewardedListener
import io.bidmachine.utils.BMError
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * price is both the floor sent to the auction and the price reported when the SDK returns no
 * auction result; start is the load start time stored in the record.
 */
internal class RewardedAuctionLoader<T : Any>(
    private val source: RewardedBidSource,
    private val params: RewardedPostBidParams,
    private val price: Double,
    private val start: Long
) : SingleOnSubscribe<T> {

    override fun subscribe(emitter: SingleEmitter<T>) {
        val rewarded = RewardedAd(params.activity)
        val listener = object : SimpleRewardedListener() {
            override fun onAdLoaded(ad: RewardedAd) {
                // The floor goes out through MoneyConverter.scaleUp and the SDK price comes back
                // through scaleDown; with no auction result, the caller's price is used unchanged.
                val auctionPrice =
                    ad.auctionResult?.price?.let(MoneyConverter::scaleDown) ?: price
                // Holds start and the calendar time at the load callback, so together they bound
                // the load.
                val record = ImpressionRecord(
                    source.adType,
                    params.impressionId,
                    auctionPrice,
                    start,
                    source.calendar.currentTimeMillis,
                    AdNetwork.BIDMACHINE_POSTBID,
                    source.provider.sellerId
                )
                val event = AnalyticsEvent1(record, source.logger)
                val result =
                    BidResult.Success(
                        adNetwork = source.provider.settings,
                        price = auctionPrice,
                        ad = BidMachineRewardedAd(
                            impressionData = record,
                            logger = event,
                            rewarded = rewarded,
                            sessionTracker = source.sessionTracker
                        )
                    )
                emitter.onSuccess(result as T)
            }

            // Load failures are delivered as a successful BidResult.Fail so one failed network
            // does not error the whole Single.
            override fun onAdLoadFailed(ad: RewardedAd, error: BMError) {
                emitter.onSuccess(
                    BidResult.Fail(
                        adNetwork = source.adNetwork,
                        error = error.message
                    ) as T
                )
            }
        }
        // The listener is attached before load starts, so a callback delivered synchronously inside
        // load is not missed.
        rewarded.setListener(listener)
        // Each subscription builds a new request, with a single floor taken from the caller's
        // price.
        RewardedRequest.Builder()
            .setPriceFloorParams(PriceFloorParams().addPriceFloor(MoneyConverter.scaleUp(price)))
            .build().let { rewarded.load(it) }
    }

}
