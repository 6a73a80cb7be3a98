/*
 * Binds the generic bid adapter to interstitial ads. It fixes the ad type to INTERSTITIAL, takes
 * InterstitialPostBidParams as auction input and yields an InterstitialController. Subclasses
 * choose the network provider type.
 */
package e.a.a.postbid.interstitial

import ads.session.AdType
import ad.interstitial.controller.InterstitialController
import app.ads.adapter.BaseBidAdapter
import app.ads.adapter.BidAdapter
import e.a.a.postbid.provider.PostBidProvider
import app.util.lazy.TimeProvider

abstract class InterstitialPostBidBase<ProviderT : PostBidProvider>(
    provider: ProviderT,
    calendar: TimeProvider,
) : BaseBidAdapter<InterstitialPostBidParams, InterstitialController, ProviderT>(
    adType = AdType.INTERSTITIAL,
    provider = provider,
    calendar = calendar,
), BidAdapter<InterstitialPostBidParams, InterstitialController>
