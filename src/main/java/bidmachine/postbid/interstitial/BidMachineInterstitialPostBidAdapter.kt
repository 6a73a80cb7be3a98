/*
 * Interstitial post-bid adapter that starts one BidMachine load per subscription through
 * InterstitialLoader, passing the requested price as the floor. Unlike the banner adapter, it
 * builds nothing until the Single is subscribed, because the loader creates the InterstitialAd
 * itself. The logger field feeds each loaded ad's InterstitialLoggerImpl.
 */
package bidmachine.postbid.interstitial

import app.ads.adapter.BidResult
import ad.interstitial.controller.InterstitialController
import ads.interstitial.di.InterstitialDi
import app.bidmachine.postbid.di.PostBidDi
import e.a.a.postbid.interstitial.InterstitialPostBidBase
import e.a.a.postbid.interstitial.InterstitialPostBidParams
import io.reactivex.Single

internal class BidMachineInterstitialPostBidAdapter(
    di: PostBidDi
) : InterstitialPostBidBase<BidMachineInterstitialPostBidProvider>(
    provider = di.postBidProvider,
    calendar = di.calendar
) {

    val logger: InterstitialDi = di.loggerDi

    override fun loadInternal(
        params: InterstitialPostBidParams,
        requestTime: Long
    ): Single<BidResult<InterstitialController>> =
        Single.create(
            InterstitialLoader<InterstitialController>(
                provider = this,
                params = params,
                price = params.price,
                requestTime = requestTime
            )
        )
}
