package app.ads.facebook.rewarded

import ads.session.AdType
import e.a.a.e0.d.prebid.FacebookBidAdapter
import bidding.format.BidFormat

/**
 * Binds the shared bid adapter to the rewarded format and the rewarded-video bid format for the
 * given provider.
 */
class FacebookRewardedAdapter(provider: FacebookAdapter) :
    FacebookBidAdapter(AdType.REWARDED, BidFormat.REWARDED_VIDEO, provider)
