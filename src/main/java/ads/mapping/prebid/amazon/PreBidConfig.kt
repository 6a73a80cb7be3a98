/*
 * Holds the three Amazon pre-bid mappers for banner, interstitial and rewarded, each defaulting to
 * a new instance.
 */
package ads.mapping.prebid.amazon

class PreBidConfig(
    val preBidBannerMapper: PreBidBannerMapper = PreBidBannerMapper(),
    val preBidInterstitialMapper: PreBidInterstitialMapper = PreBidInterstitialMapper(),
    val preBidRewardedMapper: PreBidRewardedMapper = PreBidRewardedMapper()
)
