package ads.config

import ads.session.AdNetwork
import ads.session.AdType
import ads.session.BidType

/**
 * Tells whether the network takes part in the bid type of the format: the config, the format's
 * section and its bid-type section are on (a missing flag counts as on, 0 as off) and the pre-bid or
 * post-bid section lists the network's key.
 */
fun AdsConfigDto?.isEnabled(adType: AdType, bidType: BidType, network: AdNetwork): Boolean {
    // A null config or an explicit 0 turns everything off. A null top-level flag counts as on.
    if (this == null || isEnabled == 0) return false
    val formatFlag: Int?
    val preBid: PreBidConfig?
    val postBid: PostBidConfig?
    val mediatorFlag: Int?
    when (adType) {
        AdType.BANNER -> bannerConfig.let {
            formatFlag = it?.isEnabled; preBid = it?.preBidConfig; postBid = it?.postBidConfig
            mediatorFlag = it?.mediatorConfig?.isEnabled
        }
        AdType.INTERSTITIAL -> interstitialConfig.let {
            formatFlag = it?.isEnabled; preBid = it?.preBidConfig; postBid = it?.postBidConfig
            mediatorFlag = it?.mediatorConfig?.isEnabled
        }
        AdType.REWARDED -> rewardedConfig.let {
            formatFlag = it?.isEnabled; preBid = it?.preBidConfig; postBid = it?.postBidConfig
            mediatorFlag = it?.mediatorConfig?.isEnabled
        }
        // Native ads never take part in any bid type.
        AdType.NATIVE -> return false
    }
    // Only an explicit 0 disables the format. A missing format section leaves the flag null, which
    // passes.
    if (formatFlag == 0) return false
    return when (bidType) {
        // Pre-bid and post-bid need their section and its network list. A missing list counts as
        // empty.
        BidType.PREBID -> preBid != null && preBid.isEnabled != 0 && network.key in preBid.networks.orEmpty()
        BidType.POSTBID -> postBid != null && postBid.isEnabled != 0 && network.key in postBid.networks.orEmpty()
        // The mediator needs no section: a missing mediator config gives null, which counts as on.
        BidType.MEDIATOR -> mediatorFlag != 0
    }
}
