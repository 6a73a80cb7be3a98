package e.a.a.e0.d.prebid.interstitial

import ads.session.AdType as AdFormat2
import e.a.a.e0.d.prebid.FacebookBidAdapter
import e.j.x.d.c

/**
 * Interstitial bidder that pairs the interstitial format with the bidding kit's interstitial type.
 */
internal class FacebookInterstitialAdapter(provider: FacebookInterstitialProvider) :
    FacebookBidAdapter(AdFormat2.INTERSTITIAL, c.INTERSTITIAL, provider)
