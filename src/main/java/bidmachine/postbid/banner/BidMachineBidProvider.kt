/*
 * Banner post-bid provider whose enabled flag comes from the controller's banner post-bid config,
 * read again on each access.
 */
package bidmachine.postbid.banner

import bidmachine.BidMachineController
import bidmachine.postbid.BidMachinePostBid
import bidmachine.postbid.config.PostBidConfig

internal class BidMachineBidProvider(
    bidMachineWrapper: BidMachineController
) : BidMachinePostBid(bidMachineWrapper) {

    override val config: PostBidConfig
        get() = wrapper.getConfig().getPostBidBannerConfig()

}
