/*
 * Groups one CriteoConfigMapper and six BidMachine mappers (pre-bid and post-bid, each for banner,
 * interstitial and rewarded). Each parameter defaults to a fresh instance, so callers can pass
 * substitutes; the class holds no logic of its own.
 */
package ads.mapping.bidmachine

class BidMachineConfig(
    val criteoConfigMapper: CriteoConfigMapper = CriteoConfigMapper(),
    val preBidBannerMapper: BidMachinePreBidBannerMapper = BidMachinePreBidBannerMapper(),
    val preBidInterstitialMapper: BidMachinePreBidInterstitialMapper = BidMachinePreBidInterstitialMapper(),
    val preBidRewardedMapper: BidMachinePreBidRewardedMapper = BidMachinePreBidRewardedMapper(),
    val postBidBannerMapper: BidMachinePostBidBannerMapper = BidMachinePostBidBannerMapper(),
    val postBidInterstitialMapper: BidMachinePostBidInterstitialMapper = BidMachinePostBidInterstitialMapper(),
    val postBidRewardedMapper: BidMachinePostBidRewardedMapper = BidMachinePostBidRewardedMapper()
)
