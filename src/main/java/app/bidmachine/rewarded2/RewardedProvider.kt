/*
 * Acts as the rewarded adapter's config, reading the rewarded prebid config from the BidMachine
 * controller's current config each time it is asked.
 */
package app.bidmachine.rewarded2

import android.content.Context
import bidmachine.BidMachineController
import app.ads.networks.bidmachine.prebid.BidMachinePreBidProvider
import app.bidmachine.prebid2.PreBidConfig

internal class RewardedProvider(
        context: Context,
        private val bidMachineWrapper: BidMachineController)

    : BidMachinePreBidProvider(bidMachineWrapper, context) {

    override fun getFormatProvider(): PreBidConfig =
        bidMachineWrapper.getConfig().getPreBidRewardedConfig()
}
