/*
 * Loads an AdMob rewarded ad for a post-bid request. It picks an ad unit that matches the
 * requested price, then hands loading to a RewardedAdSource, which emits a bid result. That source
 * reads the sessionTracker and adFormat fields when it builds the wrapper for the shown ad.
 */
package app.core.ads.networks.admob.postbid.rewarded

import app.core.ads.networks.admob.postbid.rewarded.di.AdMobRewardedDi
import app.ads.adapter.BidResult
import app.ads.rewarded.NativeAd
import e.a.a.postbid.rewarded.RewardedPostBidBase
import e.a.a.postbid.rewarded.RewardedPostBidParams
import io.reactivex.Single

/**
 * [AdMobPostBidProvider] can load Rewarded from AdMob.
 */
internal class AdMobPostBidProvider(
    di: AdMobRewardedDi
) : RewardedPostBidBase<AdMobRewardedAdapter>(di.adMobPostBidProvider, di.calendar) {

    val sessionTracker = di.sessionTracker
    val adFormat = di.loggerDi

    override fun loadInternal(
        params: RewardedPostBidParams,
        requestTime: Long
    ): Single<BidResult<NativeAd>> {
        // When no unit matches the price, a BidResult.Fail is returned at once with no SDK call.
        // Otherwise the unit's own price, not params.price, becomes the bid price.
        val adUnit = provider.findAdUnitForPrice(params.price)
        return if (adUnit == null) {
            Single.just(
                BidResult.Fail(
                    adNetwork = adNetwork,
                    error = "Unable to serve ad due to missing adUnit."
                )
            )
        } else {
            val (price, adUnitId) = adUnit
            Single.create(
                RewardedAdSource<BidResult<NativeAd>>(
                    di = this@AdMobPostBidProvider,
                    params = params,
                    adUnitId = adUnitId,
                    requestTime = requestTime,
                    bidPrice = price
                )
            )
        }
    }
}
