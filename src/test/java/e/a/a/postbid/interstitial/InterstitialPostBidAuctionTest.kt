/*
 * Runs the interstitial post-bid auction over AdMob and BidMachine providers and checks which ad
 * wins for a given in-app price. The test builds every dependency itself: an EventConfig that
 * records only ad_interstitial_ event names, AdMob units priced 1.0 and 2.0, and BidMachine with
 * pre-bid off and post-bid on. winner starts one auction, idles the main looper so the providers
 * answer, and returns the single successful result. The provider's config is swapped near the end
 * to show the effect of a zero wait.
 */
package e.a.a.postbid.interstitial

import ad.impression.UuidImpressionId
import ad.interstitial.controller.InterstitialController
import ads.admob.AdMobConfigHolderImpl
import ads.admob.interstitial.AdMobInterstitialPostBidProvider
import ads.admob.postbid.config.AdMobPostBidConfigImpl
import ads.interstitial.di.InterstitialDi
import ads.mopub.di.mediator.InterstitialPostBidProviderDi
import ads.session.AdNetwork
import analytics.core.EventListener
import android.app.Activity
import android.os.Looper
import app.admob.config.AdMobConfigImpl
import app.ads.auction.AuctionResult
import app.ads.rewarded.tracking.deps.EventConfig
import app.bidmachine.prebid2.BidMachinePreBidConfigImpl
import app.event.AnalyticsEvent
import app.util.lazy.SystemTimeProvider
import bidmachine.BidMachineControllerImpl
import bidmachine.config.BidMachineConfigImpl
import bidmachine.config.CriteoConfigImpl
import bidmachine.postbid.config.BidMachinePostBidConfigImpl
import bidmachine.postbid.interstitial.BidMachineInterstitialPostBidProvider
import e.a.a.postbid.config.PostBidConfigImpl
import event.providers.CompositeEventPropertyProvider
import io.bidmachine.BidMachine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InterstitialPostBidAuctionTest {

    @Test
    fun theHighestBidAboveTheFloorIsShownAFailingNetworkIsSkippedAndALateOneMissesTheTimeout() {
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()
        // Only names with the ad_interstitial_ prefix are kept, so other events do not upset the
        // list assertion.
        val loggerDi = object : EventConfig {
            override val calendar = SystemTimeProvider()
            override val commonInfo = CompositeEventPropertyProvider(emptySet())
            override val analytics = object : EventListener {
                override fun onEvent(event: AnalyticsEvent) {
                    if (event.name.startsWith("ad_interstitial_")) events += event.name
                }
            }
        }
        // InterstitialDi calls go to the same logger object that is also handed out as loggerDi.
        val providerDi = object : InterstitialPostBidProviderDi, InterstitialDi by loggerDi {
            override val loggerDi: InterstitialDi = loggerDi
        }
        // The same price-to-unit map is given to all three AdMob formats below; the sorted map
        // orders the units by price.
        val adMobUnits = AdMobPostBidConfigImpl(true, sortedMapOf(1.0 to "admob-100", 2.0 to "admob-200"))
        val on = BidMachinePostBidConfigImpl(true)
        val preBidOff = BidMachinePreBidConfigImpl(false)
        val bidMachine = BidMachineConfigImpl(true, CriteoConfigImpl(false, "", "", "", ""), preBidOff, preBidOff, preBidOff, on, on, on)
        // BidMachine.bidPrice is a static, set to null here before any auction.
        BidMachine.bidPrice = null
        // 5000 is the wait that the later config sets to 0; the other three values stay the same
        // in every run.
        val provider = InterstitialPostBidProvider(InterstitialPostBidFactory(providerDi,
            AdMobInterstitialPostBidProvider(AdMobConfigHolderImpl(app, AdMobConfigImpl(true, adMobUnits, adMobUnits, adMobUnits))),
            BidMachineInterstitialPostBidProvider(BidMachineControllerImpl(bidMachine, app))
        ), PostBidConfigImpl(true, 5000, 0.5, 0.1))

        fun winner(inappPrice: Double): InterstitialController {
            val result = provider.createAd(activity, UuidImpressionId(), inappPrice).start().test()
            shadowOf(Looper.getMainLooper()).idle()
            // The cast throws unless the single emitted value is a Success, so a lost auction
            // fails the test here.
            return (result.values().single() as AuctionResult.Success).ad
        }

        // A 1.5 floor: BidMachine bids the floor, AdMob its 2.0 unit, and AdMob's ad is shown.
        val adMob = winner(1.4)
        // At 1.4 the floor is 1.5, and AdMob's 2.0 unit is the highest bid above it, so AdMob wins
        // with revenue 2.0.
        assertEquals(AdNetwork.ADMOB_POSTBID to 2.0, adMob.getAdData().network to adMob.getAdData().revenue)
        assertTrue(adMob.canShow("level_end"))
        assertEquals(listOf("ad_interstitial_impression", "ad_interstitial_closed"), events)
        // Above AdMob's units AdMob fails, and BidMachine serves at the 2.5 floor.
        val bidMachineAd = winner(2.4)
        // At 2.4 the 2.5 floor is above both AdMob units, at 1.0 and 2.0, so BidMachine's floor
        // bid wins with revenue 2.5.
        assertEquals(AdNetwork.BIDMACHINE_POSTBID to 2.5, bidMachineAd.getAdData().network to bidMachineAd.getAdData().revenue)
        // With no time to wait, only BidMachine's at-once answer is in before the timeout, though AdMob bids more.
        provider.config = PostBidConfigImpl(true, 0, 0.5, 0.1)
        // The same 1.4 price that AdMob won with a 5000 wait now goes to BidMachine.
        assertEquals(AdNetwork.BIDMACHINE_POSTBID, winner(1.4).getAdData().network)
    }
}
