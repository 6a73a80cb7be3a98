/*
 * Holds the interstitial and rewarded prebid mappers, each defaulting to a new instance.
 */
package ads.mapping.fullscreen

class FullscreenMappers(
    val preBidInterstitialMapper: InterstitialMapper = InterstitialMapper(),
    val preBidRewardedMapper: RewardedMapper = RewardedMapper()
)
