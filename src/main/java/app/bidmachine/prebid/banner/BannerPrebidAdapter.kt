/*
 * Banner pre-bid config whose enabled flag comes from the wrapper's banner pre-bid settings;
 * BannerPrebidProvider uses it as its config and as its source of context.
 */
package app.bidmachine.prebid.banner

import android.content.Context
import bidmachine.BidMachineController as BidMachineWrapper
import app.ads.networks.bidmachine.prebid.BidMachinePreBidProvider
import app.bidmachine.prebid2.PreBidConfig

internal class BannerPrebidAdapter(
    context: Context,
    private val bidMachineWrapper: BidMachineWrapper
) : BidMachinePreBidProvider(bidMachineWrapper, context) {

    override fun getFormatProvider(): PreBidConfig {
        return bidMachineWrapper.getConfig().getPreBidBannerConfig()
    }
}
