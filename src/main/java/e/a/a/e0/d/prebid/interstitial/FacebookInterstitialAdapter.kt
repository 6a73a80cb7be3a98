/*
 * Binds the Facebook bid adapter to the interstitial format on both the app and bidding kit sides.
 */
package e.a.a.e0.d.prebid.interstitial

import ads.session.AdType as AdFormat2
import e.a.a.e0.d.prebid.FacebookBidAdapter
import vendor.bidding.kit.data.AdData2

internal class FacebookInterstitialAdapter(provider: FacebookInterstitialProvider) :
    FacebookBidAdapter(AdFormat2.INTERSTITIAL, AdData2.INTERSTITIAL, provider)
