/*
 * Interstitial post-bid provider whose enabled flag comes from the controller's interstitial
 * post-bid config, read again on each access.
 */
package bidmachine.postbid.interstitial

import bidmachine.BidMachineController
import bidmachine.postbid.BidMachinePostBid
import bidmachine.postbid.config.PostBidConfig

internal class BidMachineInterstitialPostBidProvider(
    bidMachineWrapper: BidMachineController
) : BidMachinePostBid(bidMachineWrapper) {

    override val config: PostBidConfig
        get() = wrapper.getConfig().getPostBidInterstitialConfig()

}
