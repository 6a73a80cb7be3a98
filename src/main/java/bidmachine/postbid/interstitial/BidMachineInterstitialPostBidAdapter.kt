package bidmachine.postbid.interstitial

import app.ads.adapter.BidResult
import app.core.ads.controller.interstitial.InterstitialAd
import app.core.ads.controller.interstitial.analytics.di.InterstitialAnalyticsDependencies
import app.bidmachine.postbid.di.PostBidDi
import e.a.a.postbid.interstitial.InterstitialPostBidBase
import e.a.a.postbid.interstitial.InterstitialPostBidParams
import io.reactivex.Single

/**
 * Interstitial post-bid adapter; each subscription creates and loads a fresh interstitial, with no
 * container check.
 */
internal class BidMachineInterstitialPostBidAdapter(
    di: PostBidDi
) : InterstitialPostBidBase(
    provider = di.postBidProvider,
    timeProvider = di.timeProvider
) {

    val logger: InterstitialAnalyticsDependencies = di.analyticsDependencies

    /**
     * The Single is lazy, so nothing loads until it is subscribed to.
     */
    override fun loadInternal(
        params: InterstitialPostBidParams,
        timeoutMillis: Long
    ): Single<BidResult<InterstitialAd>> =
        Single.create(
            InterstitialLoader<InterstitialAd>(
                provider = this,
                params = params,
                price = params.price,
                timeoutMillis = timeoutMillis
            )
        )
}
