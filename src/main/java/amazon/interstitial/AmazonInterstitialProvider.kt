/*
 * Binds the interstitial ad format to an interstitial adapter to form a bid request.
 */
package amazon.interstitial

import ads.amazon.bid.AmazonBidRequest
import ads.session.AdType as AdFormat2

class AmazonInterstitialProvider(provider: AmazonInterstitialAdapter) : AmazonBidRequest(
    AdFormat2.INTERSTITIAL,
    provider
)
