/*
 * BidMachine post-bid provider for rewarded ads; its config is re-read from the wrapper's rewarded
 * post-bid settings on every access.
 */
package app.bidmachine.rewarded

import bidmachine.BidMachineController
import bidmachine.postbid.BidMachinePostBid
import bidmachine.postbid.config.PostBidConfig

internal class BidMachineRewardedProvider(
    private val bidMachineWrapper: BidMachineController
) : BidMachinePostBid(bidMachineWrapper) {

    override val config: PostBidConfig
        get() = bidMachineWrapper.getConfig().getPostBidRewardedConfig()
}
