/*
 * Base BidMachine pre-bid config: fixes the network and unit names for BaseAdConfig, takes
 * initialization from the wrapper, and leaves the choice of PreBidConfig that controls enablement
 * to subclasses.
 */
package app.ads.networks.bidmachine.prebid

import android.content.Context
import ads.session.AdNetwork
import app.bid.adapter.BaseAdConfig
import bidmachine.BidMachineController as BidMachineWrapper
import app.bidmachine.prebid2.PreBidConfig

internal abstract class BidMachinePreBidProvider(
    private val bidMachineWrapper: BidMachineWrapper,
    context: Context
) : BaseAdConfig(
    context = context,
    adNetwork = AdNetwork.BIDMACHINE,
    adGroupName = "BidMachine PreBid",
    adUnitName = "BidMachine PreBid"
) {

    val cacheKeyPrefix: String = "bm_pf"

    override val isInitialized: Boolean get() = bidMachineWrapper.isInitialized()

    /**
     * Evaluated through getFormatProvider on each access and never cached here.
     */
    override val isEnabled: Boolean get() = getFormatProvider().isEnabled

    abstract fun getFormatProvider(): PreBidConfig
}
