/*
 * Combines three injected interstitial sources into one AdapterSource by wrapping each source in
 * an adapter and exposing the adapters as a fixed list.
 */
package app.bid.providers

import amazon.interstitial.AmazonInterstitialAdapter
import amazon.interstitial.AmazonInterstitialProvider
import app.bid.adapter.BidAdapter
import app.bidmachine.interstitial.InterstitialAdapter
import app.bidmachine.interstitial.InterstitialProvider
import e.a.a.e0.d.prebid.interstitial.FacebookInterstitialAdapter
import e.a.a.e0.d.prebid.interstitial.FacebookInterstitialProvider
import bidding.AdapterSource

internal class MultiBidProvider(
    amazonBidProvider: AmazonInterstitialAdapter,
    bidMachineBidProvider: InterstitialProvider,
    facebookBidProvider: FacebookInterstitialProvider
) : AdapterSource {

    /**
     * Built once at construction, in the same order as the constructor parameters.
     */
    override val adapters: List<BidAdapter> = listOf(
        AmazonInterstitialProvider(amazonBidProvider),
        InterstitialAdapter(bidMachineBidProvider),
        FacebookInterstitialAdapter(facebookBidProvider)
    )
}
