package app.bidmachine.rewarded2

import android.content.Context
import bidmachine.BidMachineController
import app.ads.core.bidder.bidmachine.prebid.PrebidProvider
import app.bidmachine.prebid2.PreBidConfig

internal class RewardedProvider(
        context: Context,
        private val bidMachineWrapper: BidMachineController)

    : PrebidProvider(bidMachineWrapper, context) {

    /**
     * Looked up on each access, so config changes are picked up live.
     */
    override val formatProvider: PreBidConfig
        get() = bidMachineWrapper.config.rewardedConfig
}
