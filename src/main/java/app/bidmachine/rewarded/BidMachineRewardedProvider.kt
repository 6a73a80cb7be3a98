package app.bidmachine.rewarded

import app.ads.networks.bidmachine.BidMachineWrapper
import bidmachine.postbid.BidMachinePostBid
import bidmachine.postbid.config.PostBidConfig

/**
 * Rewarded post-bid provider whose configuration is read from the rewarded section of the wrapper
 * config.
 */
internal class BidMachineRewardedProvider(
    private val bidMachineWrapper: BidMachineWrapper
) : BidMachinePostBid(bidMachineWrapper) {

    /**
     * Read on every call, so config changes in the wrapper are seen immediately.
     */
    override fun getConfig(): PostBidConfig {
        return bidMachineWrapper.getConfig().getRewardedPostBidConfig()
    }
}
