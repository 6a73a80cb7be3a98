/*
 * Binds the rewarded ad type and rewarded-video ad data to a Facebook bid adapter backed by the
 * given provider.
 */
package app.ads.facebook.rewarded

import ads.session.AdType
import e.a.a.e0.d.prebid.FacebookBidAdapter
import vendor.bidding.kit.data.AdData2

internal class FacebookRewardedAdapter(provider: FacebookAdapter) :
    FacebookBidAdapter(AdType.REWARDED, AdData2.REWARDED_VIDEO, provider)
