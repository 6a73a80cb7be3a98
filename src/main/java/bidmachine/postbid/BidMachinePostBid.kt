/*
 * Base for BidMachine post-bid providers: initialization state and seller id come from the shared
 * controller, and each subclass supplies the config that decides whether it is enabled.
 */
package bidmachine.postbid

import ads.session.AdNetwork
import bidmachine.BidMachineController
import bidmachine.postbid.config.PostBidConfig
import e.a.a.postbid.provider.PostBidProvider

internal abstract class BidMachinePostBid(
    val wrapper: BidMachineController
) : PostBidProvider {

    override val settings = AdNetwork.BIDMACHINE_POSTBID

    abstract val config: PostBidConfig

    val sellerId: String
        get() = wrapper.getSellerId()

    override val isInitialized: Boolean
        get() = wrapper.isInitialized()

    override val isEnabled: Boolean
        get() = config.isEnabled

}
