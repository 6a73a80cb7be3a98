/*
 * Rewarded counterpart of the interstitial base. It fixes the ad type to REWARDED, takes
 * RewardedPostBidParams and yields a NativeAd. Because the class is internal, subclasses must live
 * in this module.
 */
package e.a.a.postbid.rewarded

import ads.session.AdType
import app.ads.rewarded.NativeAd
import app.ads.adapter.BaseBidAdapter
import app.ads.adapter.BidAdapter
import e.a.a.postbid.provider.PostBidProvider
import app.util.lazy.TimeProvider

internal abstract class RewardedPostBidBase<ProviderT : PostBidProvider>(
    provider: ProviderT,
    calendar: TimeProvider,
) : BaseBidAdapter<RewardedPostBidParams, NativeAd, ProviderT>(
    adType = AdType.REWARDED,
    provider = provider,
    calendar = calendar,
), BidAdapter<RewardedPostBidParams, NativeAd>
