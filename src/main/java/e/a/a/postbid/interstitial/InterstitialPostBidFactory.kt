/*
 * Builds a fixed set of interstitial post-bid adapters: one AdMob adapter and one BidMachine
 * adapter. Each wraps its own network provider together with the shared mediator dependencies.
 */
package e.a.a.postbid.interstitial

import ads.admob.interstitial.AdMobInterstitialPostBidAdapter
import ads.admob.interstitial.AdMobInterstitialPostBidProvider
import ads.admob.postbid.di.AdMobPostBidProviderDi
import bidmachine.postbid.interstitial.BidMachineInterstitialPostBidAdapter
import bidmachine.postbid.interstitial.BidMachineInterstitialPostBidProvider
import app.bidmachine.postbid.di.PostBidDi
import ads.mopub.di.mediator.InterstitialPostBidProviderDi
import app.ads.adapter.AdapterFactory

internal class InterstitialPostBidFactory(
    providerDi: InterstitialPostBidProviderDi,
    adMobPostBidProvider: AdMobInterstitialPostBidProvider,
    bidMachineBidProvider: BidMachineInterstitialPostBidProvider
) : AdapterFactory<InterstitialPostBidBase<*>> {

    /**
     * The set is built once, when the factory is constructed, so every read returns the same two
     * adapter instances. Both adapters receive the same providerDi object, so anything held there
     * is visible to both.
     */
    override val adapters: Set<InterstitialPostBidBase<*>> =
        setOf(
            AdMobInterstitialPostBidAdapter(
                AdMobPostBidProviderDi(
                    adMobPostBidProvider,
                    providerDi
                )
            ),
            BidMachineInterstitialPostBidAdapter(
                PostBidDi(
                    bidMachineBidProvider,
                    providerDi
                )
            )
        )
}
