/*
 * Holds the three AdMob post-bid mappers, one each for banner, interstitial and rewarded, each
 * defaulting to a new instance.
 */
package ads.mapping.postbid.admob

class AdMobPostBidConfig(
    val adMobPostBidBannerConfigMapper: AdMobPostBidBannerMapper = AdMobPostBidBannerMapper(),
    val adMobPostBidInterstitialConfigMapper: AdMobPostBidInterstitialMapper = AdMobPostBidInterstitialMapper(),
    val adMobPostBidRewardedConfigMapper: AdMobPostBidRewardedMapper = AdMobPostBidRewardedMapper()
)
