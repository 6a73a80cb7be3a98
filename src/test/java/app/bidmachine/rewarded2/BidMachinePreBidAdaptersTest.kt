/*
 * Builds a BidMachineControllerImpl with the first pre-bid config off, the next two on, and every
 * post-bid config off. It then requests one bid from the interstitial adapter and one from the
 * rewarded adapter. Each request is awaited through an RxJava test observer and must end in
 * BidResult.Success. The price must be BidMachine's 3.2 as a float, with the expected keyword
 * payload.
 */
package app.bidmachine.rewarded2

import app.bid.adapter.BidResult
import app.bidmachine.interstitial.InterstitialAdapter
import app.bidmachine.interstitial.InterstitialProvider
import app.bidmachine.prebid2.BidMachinePreBidConfigImpl
import bidmachine.BidMachineControllerImpl
import bidmachine.config.BidMachineConfigImpl
import bidmachine.config.CriteoConfigImpl
import bidmachine.postbid.config.BidMachinePostBidConfigImpl
import io.bidmachine.BidMachine
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BidMachinePreBidAdaptersTest {

    @Test
    fun theInterstitialAndRewardedPreBidsCarryTheAuctionPriceAndItsKeywordsWithTheFloorApplied() {
        val app = RuntimeEnvironment.getApplication()
        val off = BidMachinePostBidConfigImpl(false)
        val controller = BidMachineControllerImpl(BidMachineConfigImpl(true, CriteoConfigImpl(false, "", "", "", ""),
            BidMachinePreBidConfigImpl(false), BidMachinePreBidConfigImpl(true), BidMachinePreBidConfigImpl(true), off, off, off), app)
        // With BidMachine answering 3.2, each adapter is expected to produce a payload of
        // "bm_pf:4".
        BidMachine.bidPrice = 3.2
        for (adapter in listOf(InterstitialAdapter(InterstitialProvider(app, controller)), RewardedAdapter(RewardedProvider(app, controller)))) {
            // await blocks until the request completes, and single fails unless exactly one value
            // was emitted.
            val bid = (adapter.requestBid().test().await().values().single() as BidResult.Success).bid
            assertEquals(3.2f to "bm_pf:4", bid.price to bid.payload)
        }
    }
}
