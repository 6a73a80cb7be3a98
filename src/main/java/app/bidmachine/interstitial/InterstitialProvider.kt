/*
 * Serves as the interstitial adapter's config, taking the interstitial prebid config from the
 * BidMachine controller's current config on each call.
 */
package app.bidmachine.interstitial

import android.content.Context
import bidmachine.BidMachineController
import app.ads.networks.bidmachine.prebid.BidMachinePreBidProvider
import app.bidmachine.prebid2.PreBidConfig

internal class InterstitialProvider(
        context: Context,
        private val bidMachineWrapper: BidMachineController
) : BidMachinePreBidProvider(bidMachineWrapper, context) {

    override fun getFormatProvider(): PreBidConfig =
        bidMachineWrapper.getConfig().getPreBidInterstitialConfig()
}
