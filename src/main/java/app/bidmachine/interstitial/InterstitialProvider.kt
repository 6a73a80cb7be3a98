package app.bidmachine.interstitial

import android.content.Context
import bidmachine.BidMachineController
import app.ads.core.bidder.bidmachine.prebid.PrebidProvider
import app.bidmachine.prebid2.PreBidConfig

internal class InterstitialProvider(
        context: Context,
        private val bidMachineWrapper: BidMachineController
) : PrebidProvider(bidMachineWrapper, context) {

    /**
     * Read on every access, so a replaced controller config takes effect without rebuilding the
     * provider.
     */
    override val formatProvider: PreBidConfig
        get() = bidMachineWrapper.config.interstitialConfig
}
